/*
 * Formats dates, and calendars by their time, with a pattern; all other values fall back to Text.
 */
package valdetor.iui.table2.tabledata;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import valdetor.util.DateUtil;

/**
 * A date in the Oasis standard, "yyyy-MM-dd". Null gives "", other data its text.
 */
public class Date {

    public String getValue(Object o) {
        return format(DateUtil.OASIS_DATE, o);
    }

    static String format(String strFormat, Object o) {
        if (o instanceof Calendar) {
            // A Calendar is reduced to its Date, so its own time zone is not used; the formatter's
            // default zone is.
            o = ((Calendar) o).getTime();
        }
        if (o instanceof java.util.Date) {
            // A new formatter is made per call, so calls share no formatter state.
            return new SimpleDateFormat(strFormat).format((java.util.Date) o);
        }
        return new Text().getValue(o);
    }
}

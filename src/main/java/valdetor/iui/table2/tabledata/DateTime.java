/*
 * Formats dates and calendars with the date-time pattern through Date.format, and others through
 * Text.
 */
package valdetor.iui.table2.tabledata;

import valdetor.util.DateUtil;

/**
 * A date and time in the Oasis standard, "yyyy-MM-dd HH:mm:ss". Null gives "", other data its
 * text.
 */
public class DateTime {

    public String getValue(Object o) {
        return Date.format(DateUtil.OASIS_DATE_TIME, o);
    }
}

/*
 * Parses text in the two pattern constants strictly, with a new formatter per call.
 */
package valdetor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The Oasis standard forms of dates as text: "yyyy-MM-dd" and "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtil {

    public static final String OASIS_DATE = "yyyy-MM-dd";
    public static final String OASIS_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public static Date parseOasisDateStandard(String str) throws ParseException {
        return parse(OASIS_DATE, str);
    }

    public static Date parseOasisDateTimeStandard(String str) throws ParseException {
        return parse(OASIS_DATE_TIME, str);
    }

    static Date parse(String strFormat, String str) throws ParseException {
        if (str == null) {
            // Null gives a ParseException at offset 0 rather than a NullPointerException, so
            // callers handle one exception type.
            throw new ParseException("null date", 0);
        }
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);
        // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
        // into the next year.
        sdf.setLenient(false);
        return sdf.parse(str.trim());
    }
}

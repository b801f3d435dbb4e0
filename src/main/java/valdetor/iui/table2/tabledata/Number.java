/*
 * Formats numbers with the default locale's number format, created per call, and sends other
 * values, null included, to Text.
 */
package valdetor.iui.table2.tabledata;

import java.text.NumberFormat;

/**
 * A number with grouping, such as "1,234". Null gives "", other data its text.
 */
public class Number {

    public String getValue(Object o) {
        if (o instanceof java.lang.Number) {
            return NumberFormat.getNumberInstance().format(o);
        }
        return new Text().getValue(o);
    }
}

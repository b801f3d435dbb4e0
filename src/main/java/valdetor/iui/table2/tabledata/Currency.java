/*
 * Formats numbers with the default locale's currency format, fetched anew on each call, and passes
 * anything else to Text.
 */
package valdetor.iui.table2.tabledata;

import java.text.NumberFormat;

/**
 * A number in the currency format, such as "$1,234.50". Null gives "", other data its text.
 */
public class Currency {

    public String getValue(Object o) {
        if (o instanceof java.lang.Number) {
            return NumberFormat.getCurrencyInstance().format(o);
        }
        return new Text().getValue(o);
    }
}

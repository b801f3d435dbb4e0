/*
 * Formats numbers as percentages through Styles.P2Format100 and other values through Text.
 */
package valdetor.iui.table2.tabledata;

import java.math.BigDecimal;

import valdetor.util.Styles;

/**
 * A number that is already a percentage: 12.5 gives "12.50%". Null gives "", other data its text.
 */
public class Percent {

    public String getValue(Object o) {
        if (o instanceof java.lang.Number) {
            // The number's text becomes the BigDecimal, so a Double 12.5 arrives as exactly 12.5.
            return Styles.getInstance().P2Format100(new BigDecimal(o.toString()));
        }
        return new Text().getValue(o);
    }
}

/*
 * Keeps one lazily created shared instance that formats BigDecimal values for display, here as a
 * percentage with grouping and exactly two decimals.
 */
package valdetor.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Shared display formats.
 */
public class Styles {

    static Styles styles = null;

    public static Styles getInstance() {
        if (styles == null) {
            styles = new Styles();
        }
        return styles;
    }

    /**
     * A percentage with two decimals, the value already multiplied by 100: 12.5 gives "12.50%".
     * Null gives "".
     */
    public String P2Format100(BigDecimal bd) {
        if (bd == null) {
            return "";
        }
        // The pattern groups thousands and always shows two decimals, so 1234.5 becomes
        // "1,234.50%". The separators follow the default locale.
        return new DecimalFormat("#,##0.00").format(bd) + "%";
    }
}

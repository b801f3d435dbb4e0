/*
 * Parses user-facing number text into BigDecimal; convert delegates to a parser that strips the
 * default locale's formatting symbols.
 */
package valdetor.math;

import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;

import valdetor.util.NString;

/**
 * BigDecimal helpers.
 */
public class BDMath {

    /**
     * Reads a number as the fields show it: "1234.5", "12.50%", "1,234" or "-5".
     * Null for null, blank or unparsable text.
     */
    public static BigDecimal convert(String str) {
        return convertFromDecimalFormat(str);
    }

    /**
     * Reads a number as a DecimalFormat of the default locale prints it: currency symbols, grouping
     * and "%" are dropped, "(5)" and "-5" are negative. Null for null, blank or unparsable text,
     * such as a "-" inside the number.
     */
    public static BigDecimal convertFromDecimalFormat(String str) {
        if (NString.blank(str)) {
            return null;
        }
        DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance();
        str = str.trim().replace(dfs.getCurrencySymbol(), "").trim();
        // The sign is read from the first character only, before the other symbols are dropped, so
        // "(5)" and "-5" both give -5.
        boolean bNegative = str.startsWith("(") || str.startsWith("-");
        // A minus anywhere but first fails, so "5-" gives null.
        if (str.lastIndexOf('-') > 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Keeps digits, turns the locale's decimal separator into ".", fails on any letter and
        // drops everything else, such as grouping marks, "%" and brackets: "1,234.50" gives
        // 1234.50 where "." is the separator.
        for (char ch : str.toCharArray()) {
            if (Character.isDigit(ch)) {
                sb.append(ch);
            } else if (ch == dfs.getDecimalSeparator()) {
                sb.append('.');
            } else if (Character.isLetter(ch)) {
                return null;
            }
        }
        try {
            BigDecimal bd = new BigDecimal(sb.toString());
            return bNegative ? bd.negate() : bd;
        } catch (NumberFormatException ex) {
            // Reached when nothing numeric is left, as for "%", or when two decimal separators
            // remain.
            return null;
        }
    }
}

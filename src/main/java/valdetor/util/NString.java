/*
 * Static string helpers for blankness, trimming, splitting, character removal, literal
 * replacement, equality and yes-no flags.
 */
package valdetor.util;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Null-safe string helpers.
 */
public class NString {

    /**
     * True for null or white space.
     */
    public static boolean blank(String str) {
        // trim removes every char up to the space, so tabs and newlines count as blank.
        return str == null || str.trim().isEmpty();
    }

    public static boolean isBlank(String str) {
        return blank(str);
    }

    public static String trim(String str) {
        return (str == null) ? null : str.trim();
    }

    /**
     * Splits on any of the delimiter chars. Empty tokens are skipped.
     */
    public static String[] tokenize(String str, String strDelims) {
        ArrayList<String> al = new ArrayList<>();
        // With ";," as delimiters, "a;;b,c" gives a, b and c.
        StringTokenizer st = new StringTokenizer(str, strDelims);
        while (st.hasMoreTokens()) {
            al.add(st.nextToken());
        }
        return al.toArray(new String[al.size()]);
    }

    /**
     * Drops every char of strChars from str.
     */
    public static String removeChars(String str, String strChars) {
        StringBuilder sb = new StringBuilder();
        for (char ch : str.toCharArray()) {
            // removeChars("1,234", ",") gives "1234".
            if (strChars.indexOf(ch) < 0) {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    /**
     * Literal replacement of every occurrence.
     */
    public static String replaceAll(String str, String strFind, String strReplace) {
        // Unlike String.replaceAll, the find text is not a regex: replacing "." in "a.b" with "-"
        // gives "a-b".
        return str.replace(strFind, strReplace);
    }

    public static boolean equals(String str1, String str2) {
        // Two nulls are equal; null and any string are not.
        return (str1 == null) ? str2 == null : str1.equals(str2);
    }

    /**
     * "Y" (any case) is true.
     */
    public static boolean convertStringToBoolean(String str) {
        // Trims first, so " y " is true, while null and "N" are false.
        return "Y".equalsIgnoreCase(trim(str));
    }
}

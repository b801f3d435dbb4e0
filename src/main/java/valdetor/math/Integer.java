/*
 * Parses trimmed text as an int, throwing NumberFormatException for text such as "12.5" or for
 * values beyond the int range.
 */
package valdetor.math;

/**
 * Integer parsing of trimmed text.
 */
public class Integer {

    public static int parse(String str) throws Exception {
        return java.lang.Integer.parseInt(str.trim());
    }
}

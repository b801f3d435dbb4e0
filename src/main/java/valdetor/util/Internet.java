/*
 * Turns HTML into plain text with regular expressions.
 */
package valdetor.util;

/**
 * Web text helpers.
 */
public class Internet {

    /**
     * Plain text of HTML: tags dropped, the common entities decoded.
     */
    public static String killTags(String strHTML) {
        String str = strHTML.replaceAll("(?s)<head>.*?</head>", "").replaceAll("<[^>]*>", "");
        // &amp; is decoded last so "&amp;lt;" gives "&lt;" rather than "<".
        return str.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&amp;", "&");
    }
}

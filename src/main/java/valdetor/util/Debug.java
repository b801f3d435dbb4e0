/*
 * A shared logger, created on first use, that writes stack traces and messages to standard error.
 */
package valdetor.util;

/**
 * Logs failures to standard error.
 */
public class Debug {

    static Debug debug = null;

    public static Debug getInstance() {
        if (debug == null) {
            debug = new Debug();
        }
        return debug;
    }

    public void log(Throwable ex) {
        ex.printStackTrace();
    }

    public void log(String strMessage) {
        System.err.println(strMessage);
    }
}

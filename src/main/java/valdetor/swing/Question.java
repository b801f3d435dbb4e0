/*
 * Asks a question through Question_simple, passing the message, default and any extra arguments,
 * and returns its answer unchanged.
 */
package valdetor.swing;

import valdetor.swing.msg.Question_simple;

/**
 * Question a user
 *
 *
 */
public class Question {

    /**
     * Show's a question dialog
     */
    public static String question(java.awt.Component cmp, String strTitle, String strMessage, String strDefault, String... args) {
        return Question_simple.activate(cmp, strTitle, strMessage, strDefault, args);
    }
}

/*
 * Shows message dialogs through Message_simple. For an exception, the registered handlers get the
 * first chance. Only if none traps it is the stack trace logged and shown as the message text.
 */
package valdetor.swing;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import valdetor.swing.msg.Message_simple;
import valdetor.util.Debug;

/**
 * Show's a message dialog
 *
 *
 */
public class Message {

    /**
     * The handlers are shared by every caller and are asked in the order they were added.
     */
    static List<MessageExeptionHandler> vMEH = new ArrayList<>();

    public static void addMEH(MessageExeptionHandler meh) {
        vMEH.add(meh);
    }

    public static void removeMEH(MessageExeptionHandler meh) {
        vMEH.remove(meh);
    }

    /**
     * Show's a message dialog
     */
    public static void msg(java.awt.Component cmp, String strTitle, String strMessage) {
        Message_simple.activate(cmp, strTitle, strMessage);
    }

    /**
     * Show's a message dialog
     */
    public static void msg(java.awt.Component cmp, String strTitle, Exception ex) {
        for (int nIndex = 0; nIndex < vMEH.size(); nIndex++) {
            MessageExeptionHandler meh = vMEH.get(nIndex);

            // The first handler that returns true ends the call, so later handlers and the default
            // dialog are skipped.
            if (meh.trap(cmp, strTitle, ex)) {
                return;
            }
        }
        StringWriter sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw));
        String str = sw.toString();

        Debug.getInstance().log(ex);

        msg(cmp, strTitle, str);
    }
}

package valdetor.swing;

/**
 * Trap a message exception
 *
 *
 */
public interface MessageExeptionHandler {

    /**
     * Trap a message exception
     *
     */
    public boolean trap(java.awt.Component cmp, String strTitle, Exception ex);
}

package valdetor.swing;

import javax.swing.JMenuItem;

/**
 * Simple class to pump out PopUp Menu items
 *
 *
 * @see IPopUpMenuSource
 */
public abstract class PopUpMenuSource implements IPopUpMenuSource {

    public PopUpMenuSource() {
    }

    /**
     * Create a menu item from an item
     */
    public JMenuItem createMenuItem(Object item) {
        // Items must be Strings or this throws ClassCastException. Subclasses override both
        // methods for other item types.
        return new JMenuItem((String) item);
    }

    /**
     * Get the text associated with an item
     */
    public String getText(Object item) {
        return (String) item;
    }
}

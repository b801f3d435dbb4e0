package valdetor.swing;

public class Locate {

    /**
     * Traverse up through the panel and find it's parent window.
     * @param comp The component to find a window for.
     */
    public static java.awt.Window locateWindow(java.awt.Component comp) {
        // Returns comp itself if it is a Window. Returns null when no ancestor is a Window.
        for (; comp != null; comp = comp.getParent()) {
            if (comp instanceof java.awt.Window) {
                return (java.awt.Window) comp;
            }
        }
        return null;
    }
}

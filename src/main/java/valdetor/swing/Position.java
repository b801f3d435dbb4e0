/*
 * Places windows. The two centring methods walk up from a component to its enclosing dialog or
 * frame and set its location, and maxWindowOnScreen fills a device's usable area.
 * centerWindowOnWindow falls back to screen centring when no parent is given, and to maximising
 * when a resizable target is larger than the parent's screen. main opens a small frame with one
 * button for trying them.
 */
package valdetor.swing;

/**
 * Positions a top level container section
 *
 */
public class Position {

    /**
     * Centers a top level container on the primary display area of the computers screen.
     * 
     * @param target
     */
    public static void centerWindowOnScreen(java.awt.Component target) {
        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        java.awt.Component targetWindow = null;

        // The walk stops at the first JDialog, JFrame or JWindow; without one, the topmost
        // ancestor is used.
        for (; target != null; target = target.getParent()) {
            targetWindow = target;
            if (targetWindow instanceof javax.swing.JDialog ||
                    targetWindow instanceof javax.swing.JFrame ||
                    targetWindow instanceof javax.swing.JWindow) {
                break;
            }
        }

        java.awt.Dimension frameSize = targetWindow.getSize();

        // Capping the size keeps the computed origin from going negative, so a window larger than
        // the screen is placed at 0 on that axis.
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }

        // Example: a 1920x1080 screen and an 800x600 window give the location (560, 240).
        targetWindow.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

    }

    /**
     * Centers on or near the centered component;
     * @param target
     * @param parent
     */
    public static void centerWindowOnWindow(java.awt.Component target, java.awt.Component parent) {
        java.awt.Component parentWindow = null;
        java.awt.Component targetWindow = null;
        boolean bResizeable = false;

        for (; parent != null; parent = parent.getParent()) {
            parentWindow = parent;
            if (parentWindow instanceof javax.swing.JDialog || parentWindow instanceof javax.swing.JFrame) {
                break;
            }
        }

        for (; target != null; target = target.getParent()) {
            targetWindow = target;
            if (targetWindow instanceof javax.swing.JDialog) {
                javax.swing.JDialog dlg = (javax.swing.JDialog) targetWindow;
                bResizeable = dlg.isResizable();
                break;
            } else if (targetWindow instanceof javax.swing.JFrame) {
                javax.swing.JFrame frm = (javax.swing.JFrame) targetWindow;
                bResizeable = frm.isResizable();
                break;
            }
        }

        if (parentWindow == null) {
            // target is null once the walk above has passed the top, so the window found is used.
            centerWindowOnScreen(targetWindow);
        } else {
            java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
            int nZX = 0;
            int nZY = 0;

            if (parentWindow.getGraphicsConfiguration() != null && //can be null when component is not visible
                    parentWindow.getGraphicsConfiguration().getDevice() != null &&
                    parentWindow.getGraphicsConfiguration().getDevice().getDefaultConfiguration() != null &&
                    parentWindow.getGraphicsConfiguration().getDevice().getDefaultConfiguration().getBounds() != null) {

                // The parent's device bounds replace the default screen size. Their origin is kept
                // to shift coordinates when there are several monitors.
                java.awt.Rectangle r = parentWindow.getGraphicsConfiguration().getDevice().getDefaultConfiguration().getBounds();

                screenSize = r.getSize();//we could be on double monitors. In that case we get the bounds of the active screen
                nZX = r.x;
                nZY = r.y;
            }

            if (((targetWindow.getWidth() > screenSize.getWidth()) ||
                    targetWindow.getHeight() > screenSize.getHeight()) && bResizeable) {
                maxWindowOnScreen(targetWindow);
            } else {
                // The target is centred on the parent, shifted into device-relative coordinates,
                // clamped into the device and shifted back. Example: device at x 1920 and width
                // 1920, parent at x 1950 and width 200, target width 400. This gives 1850, then
                // -70, clamped to 0, then 1920, so the target sits at the device's left edge.
                int x = parentWindow.getX() + (parentWindow.getWidth() - targetWindow.getWidth()) / 2;
                int y = parentWindow.getY() + (parentWindow.getHeight() - targetWindow.getHeight()) / 2;

                x -= nZX;
                y -= nZY;

                if (x < 0) {
                    x = 0;
                } else if (x + targetWindow.getWidth() > screenSize.getWidth()) {
                    x = ((int) screenSize.getWidth()) - targetWindow.getWidth();
                }

                if (y < 0) {
                    y = 0;
                } else if (y + targetWindow.getHeight() > screenSize.getHeight()) {
                    y = ((int) screenSize.getHeight()) - targetWindow.getHeight();
                }

                x += nZX;
                y += nZY;

                targetWindow.setLocation(x, y);
            }
        }

    }

    public static void maxWindowOnScreen(java.awt.Component target) {
        java.awt.GraphicsConfiguration gc = target.getGraphicsConfiguration();
        // The device bounds minus the screen insets give the usable area. Example: a 1920x1080
        // device at (0, 0) with a 40 pixel bottom inset gives location (0, 0) and size 1920x1040.
        java.awt.Rectangle rDev = gc.getBounds();
        java.awt.Insets iDev = java.awt.Toolkit.getDefaultToolkit().getScreenInsets(gc);

        java.awt.Component targetWindow = null;
        // Only a JDialog stops this walk; otherwise the topmost ancestor, such as a frame, is
        // moved and resized.
        for (; target != null; target = target.getParent()) {
            targetWindow = target;
            if (targetWindow instanceof javax.swing.JDialog) {
                break;
            }
        }
        targetWindow.setLocation(rDev.x + iDev.left, rDev.y + iDev.top);
        targetWindow.setSize(rDev.width - iDev.left - iDev.right, rDev.height - iDev.top - iDev.bottom);
    }

    /**
     * Opens a 100x100 frame with one button whose listener is an Action built on the frame.
     */
    public static void main(String[] args) {
        javax.swing.JFrame frm = new javax.swing.JFrame();
        javax.swing.JButton btn = new javax.swing.JButton("TEST ME");
        btn.addActionListener(new Action(frm));
        frm.getContentPane().add(btn);
        frm.setSize(100, 100);
        frm.setVisible(true);

    }
}

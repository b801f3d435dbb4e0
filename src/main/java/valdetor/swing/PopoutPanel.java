/*
 * A panel that, once it sits in a JTabbedPane, lets a Ctrl+right click on that pane move its tab
 * into its own dialog, and puts it back when the dialog closes. Component and container events
 * call insertListeners, which binds to the parent tab pane once. doPopout moves the panel out, and
 * the dialog's closing handler returns it. The panel pops out only while it is the selected tab of
 * the pane it is bound to.
 */
package valdetor.swing;

public class PopoutPanel extends javax.swing.JPanel {
    /**
     * This is the tab pane the panel binds to; it is set once and not changed, so the panel always
     * returns there.
     */
    javax.swing.JTabbedPane tabs = null;
    String strTabName;
    String strWindowTitle = "Window";
    javax.swing.JDialog dlg = null;
    javax.swing.JTabbedPane tab2 = null;

    /**
     * Creates new form PopoutPanel
     */
    public PopoutPanel() {
        initComponents();
    }

    boolean doPopout() {
        // These checks fail while the panel is in the dialog, so clicks on the original pane then
        // do nothing.
        if (getParent() == tabs && tabs.getSelectedComponent() == this) {
            int n = tabs.getSelectedIndex();
            strTabName = tabs.getTitleAt(n);
            java.awt.Window w = Locate.locateWindow(tabs);
            if (w instanceof javax.swing.JFrame) {
                javax.swing.JFrame f = (javax.swing.JFrame) w;
                strWindowTitle = f.getTitle();
            }

            // The size is read before the panel is removed because it becomes the dialog size.
            java.awt.Dimension d = getSize();

            tabs.remove(this);

            dlg = new javax.swing.JDialog(w);
            dlg.setTitle(strWindowTitle + " - " + strTabName);
            tab2 = new javax.swing.JTabbedPane();
            dlg.getContentPane().add(tab2, java.awt.BorderLayout.CENTER);
            tab2.addTab(strTabName, this);
            dlg.setSize(d);
            Position.centerWindowOnWindow(dlg, w);
            dlg.addWindowListener(new java.awt.event.WindowAdapter() {

                @Override
                public void windowClosing(java.awt.event.WindowEvent we) {
                    tab2.remove(PopoutPanel.this);
                    // addTab appends, so the panel comes back as the last tab rather than at its
                    // old position.
                    tabs.addTab(strTabName, PopoutPanel.this);
                    we.getWindow().dispose();
                }

                @Override
                public void windowClosed(java.awt.event.WindowEvent we) {
                }
            });

            dlg.setVisible(true);
            return true;
        }
        return false;
    }

    void insertListeners() {
        // The tabs == null test makes the binding happen only once, even though shown and added
        // events can fire many times.
        if (tabs == null && getParent() instanceof javax.swing.JTabbedPane) {
            tabs = (javax.swing.JTabbedPane) getParent();
            tabs.addMouseListener(new java.awt.event.MouseAdapter() {

                @Override
                public void mouseClicked(java.awt.event.MouseEvent evt) {
                    // right click with Ctrl held pops the tab out into its own dialog; the click is
                    // consumed then, so the listener of the tab selected next skips it
                    if (!evt.isConsumed() && evt.getButton() == java.awt.event.MouseEvent.BUTTON3 && (evt.getModifiers() & java.awt.event.InputEvent.CTRL_MASK) > 0 && doPopout()) {
                        evt.consume();
                    }
                }
            });
        }
    }

    private void initComponents() {

        addComponentListener(new java.awt.event.ComponentAdapter() {

            @Override
            public void componentShown(java.awt.event.ComponentEvent evt) {
                shown(evt);
            }
        });
        addContainerListener(new java.awt.event.ContainerAdapter() {

            @Override
            public void componentAdded(java.awt.event.ContainerEvent evt) {
                added(evt);
            }
        });

    }

    private void added(java.awt.event.ContainerEvent evt) {
        insertListeners();
    }

    private void shown(java.awt.event.ComponentEvent evt) {
        insertListeners();
    }

}

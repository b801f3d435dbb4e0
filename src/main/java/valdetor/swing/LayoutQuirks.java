/*
 * Re-lays out a component by walking up its parents on the Swing event thread, stopping at a
 * JScrollPane, whose viewport is validated, or a JFrame, whose content pane is validated.
 */
package valdetor.swing;

import java.awt.Component;

public class LayoutQuirks {

    public static void revalidate(final Component cmp) {
        javax.swing.SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                revalidateI(cmp);
            }
        });
    }

    static void revalidateI(Component cmp) {
        if (cmp instanceof javax.swing.JScrollPane) {
            javax.swing.JScrollPane sp = (javax.swing.JScrollPane) cmp;
            sp.getViewport().invalidate();
            sp.getViewport().validate();
            sp.repaint();
        } else if (cmp instanceof javax.swing.JFrame) {
            javax.swing.JFrame frm = (javax.swing.JFrame) cmp;
            frm.getContentPane().invalidate();
            frm.getContentPane().validate();
            frm.getContentPane().repaint();
        } else if (cmp.getParent() != null) {
            // Each level is queued again through revalidate; a root that is neither type ends the
            // walk with nothing done.
            revalidate(cmp.getParent());
        }
    }
}

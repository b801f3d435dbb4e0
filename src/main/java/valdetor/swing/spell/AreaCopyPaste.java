package valdetor.swing.spell;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Shows a context menu for a JTextArea on right click, holding
 * Copy and Paste items together with the spell checker's suggestions.
 * <p/>
 * The constructor registers itself as mouse listener of the given area.
 */
public class AreaCopyPaste extends MouseAdapter
{
    public static final int MAX_SUGGESTIONS = 10;

    JTextArea tf;
    BackgroundChecker bc;
    JPopupMenu popup = null;
    JMenuItem miCopy = null;
    JMenuItem miPaste = null;

    /**
     * @param tf the JTextArea you wish to listen to
     */
    public AreaCopyPaste(JTextArea tf, BackgroundChecker bc) {
        this.tf = tf;
        this.bc = bc;
        tf.addMouseListener(this);
    }

    /**
     * Gives the existing component the ability to have
     * copy & paste functionality upon invocation of a
     * right mouse click
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        // Only a right click on an enabled area opens the menu.
        if (tf.isEnabled() && (e.getButton() == MouseEvent.BUTTON3)) {
            // Any earlier popup is hidden and a new menu is built on each click. The suggestions
            // then match the current click position.
            if (popup != null) {
                popup.setVisible(false);
                popup = null;
            }
            popup = new JPopupMenu();
            miCopy = new JMenuItem();
            miPaste = new JMenuItem();
            try {
                this.jbInit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // If the checker returns no item, no popup is shown at all, not even Copy and Paste.
            final JMenuItem mi = bc.createPopupMenu(e.getX(), e.getY(), MAX_SUGGESTIONS, "Ignore All", "Add",
                    "(No suggestions)");
            if (mi != null) {
                popup.add(mi);
                tf.requestFocus();
                // Paste is disabled for read-only areas. Its handler checks editable and enabled
                // again when it runs.
                miPaste.setEnabled(tf.isEditable());

                // The popup is shown through invokeLater, so it opens after the current mouse
                // event and the focus request have been handled.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        popup.show(tf, e.getX(), e.getY());
                    }
                });
            }
        }
    }

    private void jbInit() throws Exception {
        miCopy.setText("Copy");
        miCopy.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                miCopy_actionPerformed(e);
            }
        });
        miPaste.setText("Paste");
        miPaste.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                miPaste_actionPerformed(e);
            }
        });
        popup.add(miCopy);
        popup.add(miPaste);
    }

    void miCopy_actionPerformed(ActionEvent e) {
        tf.copy();
    }

    void miPaste_actionPerformed(ActionEvent e) {
        if (tf.isEditable() && tf.isEnabled())
            tf.paste();
    }

}

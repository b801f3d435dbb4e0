/*
 * Adds a right-click popup menu with Copy and Paste to a JEditorPane. Other clicks are forwarded
 * to the nearest ancestor that listens for mouse events. The constructor registers this adapter on
 * the pane. Each right click on an enabled pane builds a fresh popup in jbInit and shows it at the
 * click point. Copy places the pane's whole text on the system clipboard, while Paste uses the
 * pane's own paste method.
 */
package valdetor.swing.cp;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Create a JEditorPane copy paste launcher
 */
public class EditorPaneCopyPaste extends MouseAdapter
{
    JEditorPane tf = null;
    /**
     * A new menu is built on every right click, and the previous one is hidden first.
     */
    JPopupMenu popup = null;
    JMenuItem miCopy = null;
    JMenuItem miPaste = null;
    public EditorPaneCopyPaste(JEditorPane tf)
    {
        this.tf = tf;
        this.tf.addMouseListener(this);
    }
    public void mouseClicked(MouseEvent e)
    {
        // Right clicks on a disabled pane are forwarded instead of opening the menu.
        if(tf.isEnabled() && e.getButton() == MouseEvent.BUTTON3)
        {
            if(popup != null){popup.setVisible(false); popup = null;}
            popup = new JPopupMenu();
            miCopy = new JMenuItem();
            miPaste = new JMenuItem();
            try
            {
                jbInit();
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            this.tf.requestFocus();
            // Paste is disabled for a non-editable pane, so a read-only pane offers only Copy.
            this.miPaste.setEnabled(tf.isEditable());
            popup.show(this.tf, e.getX(), e.getY());
        }
        else
        {
            dispatchUp(e);
        }
    }
    /**
     * Sends the same event object to the first ancestor that has a mouse listener, then stops. If
     * no ancestor qualifies, nothing happens.
     */
    void dispatchUp(MouseEvent e)
    {
        Container cmp = tf.getParent();
        while(cmp != null)
        {
            if(hasMouseListener(cmp))
            {
                cmp.dispatchEvent(e);
                break;
            }
            cmp = cmp.getParent();
        }        
    }
    boolean hasMouseListener(Component cmp)
    {
        return (cmp.getMouseListeners() != null && cmp.getMouseListeners().length > 0);
    } 
    private void jbInit() throws Exception
    {
        miCopy.setText("Copy");
        miCopy.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                miCopy_actionPerformed(e);
            }
        });
        miPaste.setText("Paste");
        miPaste.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                miPaste_actionPerformed(e);
            }
        });
        popup.add(miCopy);
        popup.add(miPaste);
    }
    void miCopy_actionPerformed(ActionEvent e)
    {
        // Copy ignores the selection and takes everything getText returns. For a pane with a
        // styled content type, that is the document in that type's format.
        Clipboard clip  = Toolkit.getDefaultToolkit().getSystemClipboard();
        // A null owner means nothing is told when another program later replaces the clipboard
        // contents.
        clip.setContents(new StringSelection(this.tf.getText()), null);
    }
    void miPaste_actionPerformed(ActionEvent e)
    {
        // Checks again because the pane may change state while the menu is open.
        if(tf.isEditable() && tf.isEnabled()){this.tf.paste();}
    }
}

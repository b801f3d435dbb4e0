/*
 * Adds a right-click popup menu with Copy and Paste to a JTextArea. Any other click is forwarded
 * to the nearest ancestor that listens for mouse events. The constructor registers this adapter on
 * the area. Each right click on an enabled area builds a new popup, fills it in jbInit and shows
 * it at the click point. Both items call the area's own copy and paste methods.
 */
package valdetor.swing.cp;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;

/**
 * Create a JTextArea copy paste launcher
 */
public class AreaCopyPaste extends MouseAdapter
{
    JTextArea tf = null;
    /**
     * A new menu is built on every right click. The earlier menu is hidden first, so this listener
     * never leaves two menus open at once.
     */
    JPopupMenu popup = null;
    JMenuItem miCopy = null;
    JMenuItem miPaste = null;
    public AreaCopyPaste(JTextArea tf)
    {
        this.tf = tf;
        this.tf.addMouseListener(this);
    }
    public void mouseClicked(MouseEvent e)
    {
        // A right click on a disabled area goes to the else branch and is forwarded like any other
        // click.
        if(tf.isEnabled() && e.getButton() == MouseEvent.BUTTON3)
        {
            if(popup != null){popup.setVisible(false); popup = null;}
            popup = new JPopupMenu();
            miCopy = new JMenuItem();
            miPaste = new JMenuItem();
            try
            {
                // If building the items throws, the trace is printed and the menu is still shown,
                // possibly incomplete.
                jbInit();
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            this.tf.requestFocus();
            // A read-only area gets a greyed-out Paste item, while Copy stays available.
            this.miPaste.setEnabled(tf.isEditable());
            popup.show(this.tf, e.getX(), e.getY());
        }
        else
        {
            dispatchUp(e);
        }
    }
    /**
     * Starts at the parent and walks up the tree. The event goes to the first ancestor that has at
     * least one mouse listener, then the walk stops. If no ancestor has one, the event is dropped.
     * The same event object is sent, so its source and coordinates still refer to the area.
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
        // JTextComponent.copy puts only the selected text on the clipboard.
        this.tf.copy();
    }
    void miPaste_actionPerformed(ActionEvent e)
    {
        // Editable and enabled are checked again here because the area's state may have changed
        // while the menu was open.
        if(tf.isEditable() && tf.isEnabled()){this.tf.paste();}
    }
}

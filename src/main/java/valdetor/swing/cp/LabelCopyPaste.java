/*
 * Adds a right-click popup menu with a single Copy item to a JLabel. It implements the full
 * MouseListener interface, so presses, releases, enters, exits and non-right clicks are all passed
 * up to the nearest ancestor that listens for mouse events. Copy puts the label's entire text on
 * the system clipboard. A flag keeps forwarding from running again while a forward is already
 * under way.
 */
package valdetor.swing.cp;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Create a JLabel copy paste launcher
 */
public class LabelCopyPaste implements MouseListener
{
    JLabel tf = null;
    JPopupMenu popup = null;
    JMenuItem miCopy = null;
    /**
     * Set only while dispatchUp is forwarding an event. If that event comes back into any of this
     * listener's methods, it is ignored instead of being forwarded again.
     */
    boolean bInDispatch = false;
    public LabelCopyPaste(JLabel tf)
    {
        this.tf = tf;
        this.tf.addMouseListener(this);
    }
    public void mouseClicked(MouseEvent e)
    {
        // A right click on a disabled label is forwarded like any other event.
        if(tf.isEnabled() && e.getButton() == MouseEvent.BUTTON3)
        {
            // A new menu is built on every right click, and the previous one is hidden first.
            if(popup != null){popup.setVisible(false); popup = null;}
            popup = new JPopupMenu();
            miCopy = new JMenuItem();
            try
            {
                jbInit();
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            this.tf.requestFocus();
            this.popup.show(this.tf, e.getX(), e.getY());
        }
        else
        {
            dispatchUp(e);
        }
    }
    /**
     * Sends the same event object to the first ancestor that has a mouse listener. The finally
     * block clears the flag even when that ancestor's handling throws, so later events are still
     * forwarded.
     */
    void dispatchUp(MouseEvent e)
    {
        if(!bInDispatch)
        {
            try
            {
                bInDispatch = true;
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
            finally
            {
                bInDispatch = false;
            }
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
        popup.add(miCopy);
    }
    void miCopy_actionPerformed(ActionEvent e)
    {
        Clipboard clip  = Toolkit.getDefaultToolkit().getSystemClipboard();
        // The whole label text is copied, and a null owner means no notice is given when the
        // clipboard is later overwritten.
        clip.setContents(new StringSelection(this.tf.getText()), null);
    }
    /**
     * Presses, releases, enters and exits are all forwarded, so ancestors keep receiving the mouse
     * events that the label's listener would otherwise hold.
     */
    public void mousePressed(MouseEvent e)
    {
        dispatchUp(e);
    }
    public void mouseReleased(MouseEvent e)
    {
        dispatchUp(e);
    }
    public void mouseEntered(MouseEvent e)
    {
        dispatchUp(e);
    }
    public void mouseExited(MouseEvent e)
    {
        dispatchUp(e);
    }
}

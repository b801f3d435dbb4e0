/*
 * Runs a suggestion popup for the component behind an IPopUpMenuModel: init() hooks document, key
 * and mouse listeners into the model, and each document change asks the model for matching items.
 * A null list hides the popup; any other list replaces the popup with a new one whose first item
 * is highlighted. Enter clicks the highlighted item, and the arrow keys move the highlight. A
 * clicked item's object goes to the model's setText, and a true result hides the popup. The popup
 * field is shared by all handlers, and null there means no popup.
 */
package valdetor.swing.popupmenu;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;

import valdetor.swing.popupmenu.model.IPopUpMenuModel;
import valdetor.util.Debug;

public class PopUpMenu {

    /**
     * Null whenever no popup is built or after hidePopup; the key handling ignores keys while it
     * is null.
     */
    private JPopupMenu popup = null;
    private IPopUpMenuModel menuModel;

    public PopUpMenu(IPopUpMenuModel model) {
        this.menuModel = model;
    }

    public void init() {
        menuModel.setDocumentListener(new DocumentListener());
        menuModel.setKeyListener(new KeyListener());
        menuModel.setMouseListener(new Clicked());
    }

    /**
     * Hides the popup when the component is clicked
     *
     */
    public class Clicked extends java.awt.event.MouseAdapter {
        /**
         * Starts at 0, so the first click always hides the popup; clicks at t and t+3000 ms hide
         * only on the first.
         */
        long nLast = 0;
        public void mouseClicked( MouseEvent e ) {
            long nThis = System.currentTimeMillis();

            // only hide if more than 5 seconds passed since the previous click
            if ( (nThis - nLast) > 5000 )
                PopUpMenu.this.hidePopup();
            nLast = nThis;
        }
    }

    /**
     * Called on any change of the document
     */
    private void adjustPopup() {
        // An empty list is not treated like null: it builds and shows a popup with no items.
        List<Object> newItems = menuModel.adjustPopup();
        if (newItems == null) {
            if (popup != null) {
                hidePopup();
            }
        }
        else {
            try {
                popup = new JPopupMenu();
                popup.setBackground(new Color(244, 244, 244));
                for (int i = 0; i < newItems.size(); i++) {
                    JMenuItem mi = menuModel.getMenuSource().createMenuItem(newItems.get(i));
                    mi.addActionListener(new MenuItemListener(newItems.get(i)));
                    popup.add(mi);
                    if (i == 0) {
                        mi.setArmed(true);                // this highlights the item
                    }
                }
                // Showing runs later on the event thread; the null check skips the show if
                // hidePopup ran in between.
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        if (popup != null) {
                            // The popup is placed relative to the component, at the model's width
                            // and height as x and y offsets.
                            popup.show(menuModel.getComponent(), menuModel.getWidth(), menuModel.getHeight());
                            // Focus goes back to the model's component after the popup is shown.
                            menuModel.doRequestFocusOnly();
                        }
                    }
                });
            }
            catch (Exception ex) {
                Debug.getInstance().log(ex);
            }
        }
    }

    /**
     * Clicks every armed item; the arrow keys keep at most one armed.
     */
    private void acceptSelected() {
        if ((popup != null) && (popup.isVisible())) {
            // search for selected (possibly) component
            for( Component cmp :  popup.getComponents() ) {
                if (cmp instanceof JMenuItem) {
                    JMenuItem mi = (JMenuItem) cmp;

                    // if it is highlighted, select it
                    if (mi.isArmed()) {
                        mi.doClick();
                    }

                }
            }
        }
    }
    
    

     /**
     * Handles the document updates as with real text
     */
    public class DocumentListener implements javax.swing.event.DocumentListener {

        public void changedUpdate(DocumentEvent e) {
            adjustPopup();
        }

        public void insertUpdate(DocumentEvent e) {
            adjustPopup();
        }

        public void removeUpdate(DocumentEvent e) {
            adjustPopup();
        }
    }

     /**
     * Basically deal only with special conditions above and beyond the field
     *
     */
    public class KeyListener implements java.awt.event.KeyListener {

        public void keyTyped(KeyEvent e) {
        }

        public void keyPressed(KeyEvent e) {
            //------------------------------
            // Take care of our popup
            //------------------------------
            if (popup != null) {
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_ENTER:
                        acceptSelected();
                        // Consuming Enter keeps the component from also handling it.
                        e.consume();
                        break;
                    case KeyEvent.VK_DOWN:
                        if ((popup != null) && (popup.isVisible())) {
                            // search for selected (possibly) component
                            for (int nIndex = 0; nIndex < popup.getComponentCount() - 1; nIndex++) {
                                if (popup.getComponent(nIndex) instanceof JMenuItem) {
                                    JMenuItem mi = (JMenuItem) popup.getComponent(nIndex);

                                    // if it is highlighted, highlight the next item instead
                                    if (mi.isArmed()) {
                                        mi.setArmed(false);
                                        // Casting the next component is sound because adjustPopup
                                        // adds only JMenuItems.
                                        mi = (JMenuItem) popup.getComponent(nIndex + 1);
                                        mi.setArmed(true);
                                        break;
                                    }

                                }
                            }
                            e.consume();
                        }
                        break;

                    case KeyEvent.VK_UP:
                        if ((popup != null) && (popup.isVisible())) {
                            // search for selected (possibly) component
                            for (int nIndex = popup.getComponentCount() - 1; nIndex > 0; nIndex--) {
                                if (popup.getComponent(nIndex) instanceof JMenuItem) {
                                    JMenuItem mi = (JMenuItem) popup.getComponent(nIndex);

                                    // if it is highlighted, highlight the previous item instead
                                    if (mi.isArmed()) {
                                        mi.setArmed(false);
                                        mi = (JMenuItem) popup.getComponent(nIndex - 1);
                                        mi.setArmed(true);
                                        break;
                                    }

                                }
                            }
                            e.consume();
                        }
                        break;
                }
            }
        }

        public void keyReleased(KeyEvent e) {
        }
    }

    /**
     * Listens on a menu item and passes its object to the model
     */
    public class MenuItemListener implements ActionListener {

        Object o;

        MenuItemListener(Object o) {
            this.o = o;
        }

        public void actionPerformed(ActionEvent e) {
            // A false result leaves the popup open, for example when the model gets no usable text
            // for the item.
            boolean bRC = menuModel.setText(o);
            if (bRC) {
                hidePopup();
            }
        }
    }

    public void hidePopup() {
        if (popup != null) {
            popup.setVisible(false);
            popup.revalidate();
            popup.repaint();
        }
        // Cleared even when already null, so the key handling and any pending show both see no
        // popup.
        popup = null;
    }

    /**
     * True only while a popup exists and is visible.
     */
    public boolean isPopupAcive() {
        return ((popup != null) && (popup.isVisible()));
    }
    
}

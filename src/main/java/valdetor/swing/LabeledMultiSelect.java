/*
 * A labelled selection field: an HTML pane lists the chosen strings in bold, separated by
 * semicolons, with Add and Clear buttons beside it. Moving the caret in the pane takes the word
 * under the caret and starts a helper thread, which builds a popup of similar entries from the
 * model on the event thread. The arrow keys move the armed item and Enter clicks it, which adds
 * its text to the model and redraws the pane. update() keeps the model in step with the shadow set
 * alSelected, deselecting what the set lacks and adding what the model lacks. setModel must run
 * before the pane is edited, because most paths use dm without a null check.
 */
package valdetor.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Utilities;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import valdetor.iui.DefaultMultiSelectModel;
import valdetor.iui.IMultiSelectModel;
import valdetor.iui.IMultiSelectModelWithBrowse;
import valdetor.swing.layout.IVerticalLayout;
import valdetor.util.Debug;
import valdetor.util.Internet;
import valdetor.util.NString;

public class LabeledMultiSelect extends javax.swing.JPanel implements IVerticalLayout {

    /**
     * Owns the available and selected strings; null until setModel is called.
     */
    IMultiSelectModel dm;

    HashSet<String> alPredicates = new HashSet<>();
    
    /**
     * When true, setModelValues puts a line break after each entry, so entries appear one per
     * line.
     */
    boolean bAddNewLine = false;

    /**
     * Popup menu for selecting strings from the model
     */
    JPopupMenu popup;

    /**
     * Upper bound handed to getSimilarList, so a popup never asks for more entries than this.
     */
    int nMaxPopupCount = 32;
    /**
     * Minimum length of the typed word before a popup is requested.
     */
    int nMinPopupMatch = 1;

    /**
     * Separate thread for displaying a popupmenu
     */
    Thread th;

    int count = 1;
    
    /**
     * Local <i>shadow</i> copy of all selected elements
     */
    HashSet<String> alSelected = new HashSet<>();

    /**
     * Demo with 17 available entries, 2 of them preselected; the model is attached after the panel
     * is added, then the frame is packed and shown.
     */
    public static void main(String[] args) {
        JFrame frm = new JFrame();
        LabeledMultiSelect ms = new LabeledMultiSelect();
        DefaultMultiSelectModel dm = new DefaultMultiSelectModel();
        
        dm.addAvailable("New");
        dm.addAvailable("Quoted");
        dm.addAvailable("Submitted");
        dm.addAvailable("Buy");
        dm.addAvailable("Design");
        dm.addAvailable("Order Pending");
        dm.addAvailable("Ordered");
        dm.addAvailable("Closed");
        dm.addAvailable("Lost");
        
        dm.addAvailable("Lost 1");
        dm.addAvailable("Lost 2");
        dm.addAvailable("Lost 3");
        dm.addAvailable("Lost 4");
        dm.addAvailable("Lost 5");
        dm.addAvailable("Lost 6");
        dm.addAvailable("Lost 7");
        
        dm.addAvailable("Abandoned");
        
        dm.addSelected("Quoted");
        dm.addSelected("Submitted");

        frm.getContentPane().add(ms);
        ms.setModel(dm);
        frm.pack();
        frm.setVisible(true);
    }

    /**
     * Creates new form LabeledMultiSelect
     */
    public LabeledMultiSelect() {
        initComponents();
    }

    public void setMaxPopupCount(int _c) {
        nMaxPopupCount = _c;
    }

    public int getMaxPopupCount() {
        return nMaxPopupCount;
    }

    public void setMinPopupMatch(int _c) {
        nMinPopupMatch = _c;
    }

    public int getMinPopupMatch() {
        return nMinPopupMatch;
    }

    /**
     * Renders the model's current selection at once, and shows the Add button only for models that
     * also support browsing.
     */
    public void setModel(IMultiSelectModel dm) {
        this.dm = dm;

        setModelValues();
        
        cmdAdd.setVisible(dm instanceof IMultiSelectModelWithBrowse);
    }

    public IMultiSelectModel getModel() {
        return dm;
    }

    /**
     * Logs and returns null when no model is set; otherwise returns the model's own values string.
     */
    public String getModelValues() {
        if (dm == null) {
            Debug.getInstance().log("Null model for LabeldMultiSelect: " + getName());
            return null;
        }

        return dm.getValues();
    }

    /**
     * Set values to selected box
     *
     * @param _text values to pass to the model
     */
    public void setValues(String _text) {
        // Without a model the call is ignored.
        if (dm != null) {
            dm.setValues(_text);
            // As with Clear, or the next update() would add the replaced values back.
            alSelected.clear();
            setModelValues();
        }
    }

    public void setAddNewLine(boolean bAddNewLine) {
        this.bAddNewLine = bAddNewLine;
    }
    
    public boolean getAddNewLine() {
        return bAddNewLine;
    }
    
    /**
     * Each selected entry is also copied into alSelected, so the shadow set grows here but is
     * never cleared here. For example, with Quoted and Submitted selected the body becomes two
     * bold spans, each followed by ";&nbsp;". A fresh document replaces the pane's content each
     * time.
     */
    public void setModelValues() {
        StringBuilder sb = new StringBuilder();
        sb.append("<html><body>");
        
        for (String selected : dm.getSelectedList()) {
            alSelected.add(selected);

            sb.append("<span style='font-weight: bold'>");
            sb.append(selected);
            sb.append("</span>;&nbsp;");

            if (bAddNewLine) sb.append("<BR>"); 
        }
        sb.append("</body></html>");

        // Switches the pane to its HTML kit so the new HTMLDocument is shown as markup.
        ep.setContentType("text/html; charset=utf-8");
        HTMLEditorKit htmlKit = new HTMLEditorKit();
        HTMLDocument htmlDoc = (HTMLDocument) htmlKit.createDefaultDocument();

        try {
            // The document is new and empty, so the insert offset is 0. Failures are only logged,
            // and the pane still receives the document.
            htmlKit.insertHTML(htmlDoc, htmlDoc.getLength(), sb.toString(), 0, 0, null);
        } catch (BadLocationException ex) {
            Debug.getInstance().log(ex);
        } catch (IOException ex) {
            Debug.getInstance().log(ex);
        }

        ep.setDocument(htmlDoc);
    }

    public void setCaption(String text) {
        lblCaption.setText(text);
    }

    public void setCaptionColor(Color color) {
        lblCaption.setForeground(color);
    }

    public void setCaptionWidth(int width) {
        // The preferred height is the caption's own, so its text is not clipped.
        Dimension dim = new Dimension(width, lblCaption.getPreferredSize().height);
        lblCaption.setPreferredSize(dim);
    }

    public String getCaption() {
        return lblCaption.getText();
    }

    /**
     * Run on the event thread through invokeAndWait; each run replaces the popup field with a new
     * menu.
     */
    public class UpdatePopup implements Runnable {

        String strPattern;

        public UpdatePopup(String _s) {
            strPattern = _s;
        }

        @Override
        public void run() {
            popup = new JPopupMenu();
            PopupMenu mFirst = null;
            
            // The upper-case copy is only used to test for the prefix; the pattern keeps its case
            // for the lookup.
            String strT = strPattern.toUpperCase();
            boolean bOmit = false;
            
            if (dm.getAllowOmit() && strT.startsWith("OMIT ")) {
                // 5 is the length of "OMIT ". For "-lost" the lookup uses "lost" and each item is
                // shown as "OMIT " plus the match.
                strPattern = strPattern.substring(5, strPattern.length()).trim();
                bOmit = true;
            } else if (dm.getAllowOmit() && strT.startsWith("-")) {
                strPattern = strPattern.substring(1, strPattern.length()).trim();
                bOmit = true;
            }
            
            for (String strI : dm.getSimilarList(strPattern, nMaxPopupCount)) {
                if (bOmit) strI = "OMIT " + strI;
                
                PopupMenu m = new PopupMenu(strI);
                
                if (mFirst == null) mFirst = m;
                
                popup.add(m);
            }

            // The first item is armed so that Enter can accept it without an arrow key. With no
            // matches nothing is armed, but the empty menu is still shown.
            if (mFirst != null) mFirst.setArmed(true);
            
            popup.show(ep, 0, ep.getHeight());
            // Focus goes back to the pane so that key presses keep reaching pressedKey while the
            // popup is open.
            ep.requestFocus();
        }
    }

    /**
     * Guards update() against re-entry; the deferred redraw also holds it while setModelValues
     * replaces the document.
     */
    boolean bInUpdate = false;
    
    /**
     * Entries are compared after trimming and collapsing double spaces. Model entries missing from
     * the shadow set are deselected, and shadow entries the model lacks are offered to the model.
     * If any are accepted, the pane is redrawn later. If all are refused, one leftover reopens the
     * popup.
     */
    public void update() {
        if (bInUpdate) return;
        bInUpdate = true;

        String strHTML = ep.getText();
        String strText = Internet.killTags(strHTML);
        strText = NString.removeChars(strText, "\n");

        HashSet<String> hsOnScreen = new HashSet<>();

        // collect the locally selected entries, collapsing double spaces
        for (String strT : alSelected) {
            strT = strT.trim();
            strT = NString.replaceAll(strT, "  ", " ");
            hsOnScreen.add(strT);
        }

        // did we drop something?
        if (!alSelected.isEmpty()) {
            removeItemsNoLongerSelected(hsOnScreen);
        }
        
        // keep only entries the model does not have yet
        for (String strT : dm.getSelectedList()) {
            hsOnScreen.remove(strT);
        }

        // update model with any new values
        boolean bAdded = false;
        for (String strT : hsOnScreen) {
            // The non-short-circuit |= offers every entry, even after one has been accepted.
            bAdded |= dm.addSelected(strT.trim());
        }
        
        if (bAdded) {
            // The redraw is deferred to the event queue and not done inside the current update.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    bInUpdate = true;
                    setModelValues();
                    bInUpdate = false;
                }
            });
        } else if (!hsOnScreen.isEmpty()) {
            // HashSet order is unspecified, so which leftover seeds the popup is arbitrary.
            String strT = hsOnScreen.iterator().next().trim();
            
            disablePopup();

            if (strT.length() >= nMinPopupMatch) {
                updatePopup(strT);
            }
        }
        
        bInUpdate = false;
    }

    /**
     * Matching is exact, so a model entry is kept only if its string equals one in the normalised
     * set.
     */
    private void removeItemsNoLongerSelected(Set<String> hsOnScreen) {
        // deselect model entries that are no longer in the set
        for (String selected : dm.getSelectedList()) {
            if (!hsOnScreen.contains(selected)) {
                dm.removeItemFromSelectedList(selected);
            }
        }
    }

    /**
     * Disables the current popup menu
     */
    public void disablePopup() {
        // Nulling the field makes later popup != null checks treat it as gone; calling with no
        // popup does nothing.
        if (popup != null) {
            popup.setVisible(false);
            popup = null;
        }
    }

    /**
     * Accepts the selected item (if there is one)
     */
    public void acceptSelected() {
        // Does nothing while the popup is hidden. The arrow keys move a single armed mark, so
        // normally one item is clicked, which runs PopupMenu.actionPerformed.
        if (popup != null && popup.isVisible()) {
            for (Component cmp : popup.getComponents()) {
                if (cmp instanceof JMenuItem) {
                    JMenuItem mi = (JMenuItem) cmp;
                    if (mi.isArmed()) mi.doClick();
                }
            }
        }
    }

    /**
     * Adds its own text to the model's selection when clicked. The popup closes and the pane is
     * redrawn only when the model accepts it, so a refused choice leaves the popup open.
     */
    public class PopupMenu extends javax.swing.JMenuItem implements ActionListener {

        public PopupMenu(String _s) {
            super(_s);
            addActionListener(this);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            boolean bAdded = dm.addSelected(getText());
            if (bAdded) {
                disablePopup();
                setModelValues();
            }
        }
    }

    /**
     * Clears the panel first so components are not added twice. Vertical puts the caption above,
     * the pane in the centre and the buttons in a row below. Horizontal is a right-aligned row
     * with stacked buttons, matching initComponents. validate applies the change at once.
     */
    @Override
    public void setVerticalLayout(boolean bVertical) {
        removeAll();

        if (bVertical) {
            setLayout(new java.awt.BorderLayout());
            add(lblCaption, BorderLayout.NORTH);
            add(jScrollPane1, BorderLayout.CENTER);
            jPanel1.setLayout(new java.awt.FlowLayout());
            add(jPanel1, BorderLayout.PAGE_END);
        } else {
             setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
            add(lblCaption);
            add(jScrollPane1);
            jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.Y_AXIS));
            add(jPanel1);
        }
        
        invalidate();
        validate();
    }
    
    /**
     * Returns the live pane, not a copy.
     */
    public JEditorPane getEditorPane() {
        return ep;
    }
    
    /**
     * Builds the children and wires the caret, key and button listeners, starting in the
     * horizontal arrangement.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lblCaption = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        ep = new javax.swing.JEditorPane();
        jPanel1 = new javax.swing.JPanel();
        cmdAdd = new javax.swing.JButton();
        cmdClear = new javax.swing.JButton();

        setOpaque(false);
        setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        add(lblCaption);

        // The pane's scroll area prefers 300 by 50 pixels.
        jScrollPane1.setPreferredSize(new java.awt.Dimension(300, 50));

        ep.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(javax.swing.event.CaretEvent evt) {
                LabeledMultiSelect.this.update(evt);
            }
        });
        ep.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                LabeledMultiSelect.this.pressed(evt);
            }
        });
        jScrollPane1.setViewportView(ep);

        add(jScrollPane1);

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.Y_AXIS));

        cmdAdd.setText("Add");
        cmdAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                LabeledMultiSelect.this.cmdAddActionPerformed(evt);
            }
        });
        jPanel1.add(cmdAdd);

        cmdClear.setText("Clear");
        cmdClear.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                LabeledMultiSelect.this.cmdClearActionPerformed(evt);
            }
        });
        jPanel1.add(cmdClear);

        add(jPanel1);

    }// </editor-fold>//GEN-END:initComponents

    private void pressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_pressed
        pressedKey(evt);
    }//GEN-LAST:event_pressed

    /**
     * Tab moves focus out of the pane, and Enter accepts the armed item. Up and Down move the
     * armed mark and consume the event so the caret stays put. The Up loop stops at index 1 and
     * the Down loop before the last item, so the mark never leaves the menu. For example, with
     * index 0 armed, Up finds nothing to move.
     */
    void pressedKey(java.awt.event.KeyEvent evt) {
        switch (evt.getKeyCode()) {
            case KeyEvent.VK_TAB:
                ep.transferFocus();
                break;
            case KeyEvent.VK_ENTER:
                acceptSelected();
                break;
            case KeyEvent.VK_UP:
                if (popup != null && popup.isVisible()) {
                    for (int nIndex = popup.getComponentCount() - 1; nIndex > 0; nIndex--) {
                        if (popup.getComponentAtIndex(nIndex) instanceof JMenuItem) {
                            JMenuItem mi = (JMenuItem) popup.getComponentAtIndex(nIndex);

                            if (mi.isArmed()) {
                                mi.setArmed(false);

                                // The neighbour is cast directly; this holds because UpdatePopup
                                // only adds PopupMenu items.
                                mi = (JMenuItem) popup.getComponentAtIndex(nIndex - 1);
                                mi.setArmed(true);

                                break;
                            }
                        }
                    }

                    evt.consume();
                }
                break;
            case KeyEvent.VK_DOWN:
                if (popup != null && popup.isVisible()) {
                    for (int nIndex = 0; nIndex < popup.getComponentCount() - 1; nIndex++) {
                        if (popup.getComponentAtIndex(nIndex) instanceof JMenuItem) {
                            JMenuItem mi = (JMenuItem) popup.getComponentAtIndex(nIndex);

                            if (mi.isArmed()) {
                                mi.setArmed(false);

                                mi = (JMenuItem) popup.getComponentAtIndex(nIndex + 1);
                                mi.setArmed(true);

                                break;
                            }
                        }
                    }

                    evt.consume();
                }
                break;
            default:
                break;
        }
    }

    
    /**
     * Reads the word around the caret using the text word boundaries, so a caret in "Order
     * Pending" yields "Order" or "Pending", not the whole entry. A blank word leaves any open
     * popup in place. Exceptions are logged and the event is dropped.
     */
    private void update(javax.swing.event.CaretEvent evt) {//GEN-FIRST:event_update

        try {
            int nStart = Utilities.getWordStart(ep, ep.getCaretPosition());
            int nEnd = Utilities.getWordEnd(ep, ep.getCaretPosition());
            String strText = ep.getText(nStart, nEnd - nStart);

            if (!NString.blank(strText)) {
                disablePopup();

                if (strText.length() >= nMinPopupMatch) {
                    updatePopup(strText);
                }
            }
        } catch (Exception ex) {
            Debug.getInstance().log(ex);
        }
    }//GEN-LAST:event_update

    /**
     * At most one helper thread is alive; requests that arrive while it runs are dropped, not
     * queued.
     */
    void updatePopup(String _s) {
        if (th == null || !th.isAlive()) {
            // The popup is built and shown on the event thread; this thread waits until it is.
            th = new Thread(() -> {
                try {
                    SwingUtilities.invokeAndWait(new UpdatePopup(_s));
                } catch (Exception ex) {
                    Debug.getInstance().log(ex);
                }
            }, "Multi select popup");
            th.start();
        }
    }
    
    /**
     * The shadow set is cleared as well; otherwise a later update() would add the old entries
     * back. The pane gets an empty document from its current kit.
     */
    private void cmdClearActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdClearActionPerformed
        for (String selected : getModel().getSelectedList()) {
            getModel().removeItemFromSelectedList(selected);
        }
        alSelected.clear();  // just in case
        ep.setDocument(ep.getEditorKit().createDefaultDocument());
    }//GEN-LAST:event_cmdClearActionPerformed

    /**
     * Non-blank items not yet in the shadow set are added to it. The guard is then reset so
     * update() runs, pushing them into the model and redrawing the pane.
     */
    private void cmdAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdAddActionPerformed
        ArrayList<String> chosen = LabeledMultiSelect_dialog.activate(this, dm);
        for (String item : chosen) {
            if (!NString.blank(item) && !alSelected.contains(item)) {
                alSelected.add(item);
            }
        }
        
        bInUpdate = false;
        update();
    }//GEN-LAST:event_cmdAddActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cmdAdd;
    private javax.swing.JButton cmdClear;
    /**
     * Shows the selection and takes typing; its caret and key events drive the popup.
     */
    private javax.swing.JEditorPane ep;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lblCaption;
    // End of variables declaration//GEN-END:variables
}

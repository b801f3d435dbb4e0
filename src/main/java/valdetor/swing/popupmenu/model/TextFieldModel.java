package valdetor.swing.popupmenu.model;

import java.awt.Component;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentListener;

import valdetor.swing.IPopUpMenuSource;
import valdetor.util.Debug;
import valdetor.util.NString;

/**
 * Works with the IPopUpMenuSource and JTextField, returning a single selected item and stop the whole
 * menu from applying continuously. If you must be able to accept multiple items as source,
 * then either extend this class or use another
 *
 * @see MultiSelectPopUpMenuModel
 */
public class TextFieldModel extends AbstractPopUpMenuModel {

    /**
     * Protected so subclasses can change the field's text directly.
     */
    protected JTextField tf;
    /**
     * The last text used to look up matching items, so the same text
     * is not looked up again.
     */
    String strLast=null;

    public TextFieldModel(JTextField tf, IPopUpMenuSource source) {
        super(source);
        this.tf = tf;
    }

    @Override
    public List<Object> adjustPopup() {
        // Returns null, which hides the popup, for blank text and for text equal to the previous
        // lookup since the text was last blank.
        String text = tf.getText();
        if (!NString.isBlank(text)) {
            if (strLast==null || (!strLast.equals(text))) {
                // Saved before the lookup; getWidth relies on it being set whenever a popup was
                // built.
                strLast=text;
                List<Object> matchingObjects = menuSource.getMatching(strLast);
                return matchingObjects;
            }
        }
        else {
            // Blank text forgets the lookup, so typing the same text again shows the popup again.
            strLast=null;
        }
        return null;
    }

    @Override
    public void setMouseListener(MouseListener mouseListener) {
        tf.addMouseListener(mouseListener);
    }

    @Override
    public void setDocumentListener(DocumentListener documentListener) {
         tf.getDocument().addDocumentListener(documentListener);
    }

    @Override
    public void setKeyListener(KeyListener keyListener) {
          tf.addKeyListener(keyListener);
    }

    @Override
    public void doRequestFocusOnly() {
          tf.requestFocus();
    }
    
    /**
     * Move focus and caret
     */
    @Override
    public void doRequestFocus() {
        //--------
        // Move focus and caret to far right
        //--------
        final int nLength = tf.getText().length();
        // Length and caret are captured before the focus change so they can be compared once
        // pending updates have run.
        final int nCSR = tf.getCaretPosition();
        tf.requestFocus();
        // If the text grew meanwhile, the caret goes to the end; otherwise it returns to where it
        // was. For example, "ab" with caret 1 that becomes "abcd" puts the caret at 4.
        SwingUtilities.invokeLater( new Runnable() { public void run() {
            try { 
                int nNewLength = tf.getText().length();
                // if length is longer, move to end
                if ( nLength < nNewLength )
                    tf.setCaretPosition(nNewLength);
                else                // else stay in mid
                    tf.setCaretPosition(nCSR);
            }
            catch ( Exception ex ) {Debug.getInstance().log( ex );}
        }});
    }

    @Override
    public int getWidth() {
        // 8 px per character of the looked-up text. For example, "abc" gives 24.
        return 8 * strLast.length();
    }

    @Override
    public int getHeight() {
        // Using the field's height places the popup just below it.
        return tf.getHeight();
    }

    @Override
    public boolean setText(Object text) {
        String strV = menuSource.getText(text);            // convert to text
        // A null conversion leaves the field unchanged and keeps the popup open.
        if (strV != null) {
            // The document events from setText can build a new popup. PopUpMenu hides it because
            // this returns true.
            tf.setText(strV);
            return true;
        }
        return false;
    }
    @Override
    public IPopUpMenuSource getMenuSource() {
        return this.menuSource;
    }

    @Override
    public Component getComponent() {
        return tf;
    }
    
}

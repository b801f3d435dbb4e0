/*
 * Extends the document of an editable combo's editor so that typing completes to a list item.
 * insertString does the completion, replaceText swaps the whole text while bSetting is held, and
 * setText and verifySelection push a value into the combo's selection. Subclasses widen what
 * verifySelection accepts by overriding isValid.
 */
package valdetor.swing.combo.document;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

import valdetor.swing.combo.date.TimeframeCombo;
import valdetor.util.Debug;

/**
 * Document for the editor of a combo: typed text is filled in with the first item that starts
 * with it, the filled part selected so that further typing replaces it.
 */
public class ComboAutoFillDocument extends PlainDocument	{
	JComboBox cmb;
	// Set while the document changes its own text, so that no fill-in happens.
	boolean bSetting = false;

	public ComboAutoFillDocument(JComboBox cmb)	{
		this.cmb = cmb;
	}

	/**
	 * True while the event being handled is an arrow key, as when moving through the list.
	 */
	public boolean causedByArrow()	{
		// Checks both the main arrow keys and the keypad arrows.
		AWTEvent e = EventQueue.getCurrentEvent();
		if (!(e instanceof KeyEvent)) return false;
		int nKey = ((KeyEvent)e).getKeyCode();
		return nKey == KeyEvent.VK_UP || nKey == KeyEvent.VK_DOWN || nKey == KeyEvent.VK_KP_UP || nKey == KeyEvent.VK_KP_DOWN;
	}

	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException	{
		// The text is inserted first so that the search below sees the whole current text.
		super.insertString(offs, str, a);
		if (bSetting) return;
		String strText = getText(0, getLength());
		for (int nIndex=0; nIndex<cmb.getItemCount(); nIndex++)	{
			String strItem = String.valueOf(cmb.getItemAt(nIndex));
			// The first item in list order that is longer than the text and starts with it,
			// ignoring case, wins; an item equal to the text is skipped, so it is not filled
			// again. With "This Month" listed, typing "th" makes the text "This Month".
			if (strItem.length() > strText.length() && strItem.toLowerCase().startsWith(strText.toLowerCase()))	{
				replaceText(strItem);
				JTextComponent editor = (JTextComponent)cmb.getEditor().getEditorComponent();
				// Only the editor that uses this document gets its caret moved.
				if (editor.getDocument() == this)	{
					// The caret goes to the end and is then moved back to just after the typed
					// text, so "is Month" is selected and the next key replaces it; the typed case
					// is replaced by the item's.
					editor.setCaretPosition(getLength());
					editor.moveCaretPosition(offs + str.length());
				}
				return;
			}
		}
	}

	void replaceText(String strText)	{
		bSetting = true;
		try	{
			remove(0, getLength());
			super.insertString(0, strText, null);
		} catch (BadLocationException ex)	{
			Debug.getInstance().log(ex);
		} finally	{
			bSetting = false;
		}
	}

	/**
	 * Puts strText in the editor and makes it the combo's value, adding it to the list when no item
	 * holds it.
	 */
	public void setText(String strText)	{
		replaceText(strText);
		for (int nIndex=0; nIndex<cmb.getItemCount(); nIndex++)	{
			// Case-sensitive here, unlike verifySelection, so "this month" would be added as a new
			// item beside "This Month".
			if (strText.equals(cmb.getItemAt(nIndex)))	{
				cmb.setSelectedIndex(nIndex);
				return;
			}
		}
		cmb.addItem(strText);
		cmb.setSelectedItem(strText);
	}

	/**
	 * Accepts an item of the combo, ignoring case, or a text that isValid accepts, and makes it the
	 * combo's value at once, so the caller of the verifier reads it; beeps otherwise.
	 */
	public boolean verifySelection(JComponent input, TimeframeCombo combo)	{
		String strText = ((JTextComponent)input).getText();
		JComboBox cmbItems = combo.getCMB();
		for (int nIndex=0; nIndex<cmbItems.getItemCount(); nIndex++)	{
			// The item found is selected with its own case, not the typed one.
			if (String.valueOf(cmbItems.getItemAt(nIndex)).equalsIgnoreCase(strText))	{
				select(cmbItems, cmbItems.getItemAt(nIndex));
				return true;
			}
		}
		if (isValid(strText))	{
			select(cmbItems, strText);
			return true;
		}
		Toolkit.getDefaultToolkit().beep();
		return false;
	}

	// Only a change is selected: selecting fires the combo's action (a picker entry opens its picker).
	void select(JComboBox cmbItems, Object item)	{
		if (!item.equals(cmbItems.getSelectedItem())) cmbItems.setSelectedItem(item);
	}

	/**
	 * A text that is not an item. None is valid here.
	 */
	protected boolean isValid(String strText)	{
		return false;
	}
}

/*
 * Drives LabeledMultiSelect2 with typed keys. Items chosen from the popup are added to its value
 * and shown as entries with delete buttons, and a blank item is not taken.
 */
package valdetor.swing.labelmultiselect2;

import static org.junit.jupiter.api.Assertions.*;
import static valdetor.swing.Ui.*;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import valdetor.swing.IPopUpMenuSource;
import valdetor.swing.PopUpMenuSource;
import valdetor.swing.TextField;
import valdetor.swing.Ui;
import valdetor.swing.removablelink.DeleteButtonImage;

class LabeledMultiSelect2Test {
	JFrame frm;
	LabeledMultiSelect2 ms = new LabeledMultiSelect2();

	/**
	 * The popup source is set before showing, so the component uses it from the start.
	 */
	TextField show(IPopUpMenuSource source) throws Exception {
		edt(() -> ms.setPopUpMenuSource(source));
		frm = Ui.show(ms);
		edt(() -> frm.setSize(400, 300));
		waitFor(ms::isShowing);
		return find(ms, TextField.class, tf -> true);
	}

	/**
	 * Returns null when no entry carries the label.
	 */
	DeleteButtonImage deleteButton(String strLabel) {
		return find(ms, DeleteButtonImage.class, del -> ((JLabel) del.getParent().getComponent(0)).getText().equals(strLabel));
	}

	@AfterEach
	void close() throws Exception { disposeAll(); }

	@Test
	void acceptedItemsBecomeRemovableEntries() throws Exception {
		TextField tf = show(fruits());
		// In the first pass, Enter takes apple and the extra Enter hits the emptied field. The
		// second pass takes apple again. In the third, Down moves to apricot before Enter.
		for (int nKey : new int[] { KeyEvent.VK_ENTER, KeyEvent.VK_ENTER, KeyEvent.VK_DOWN }) {
			edt(() -> type(tf, "a"));
			waitFor(() -> items(shownPopup()).equals("[apple] apricot"));
			edt(() -> {
				key(tf, nKey, 0);
				key(tf, KeyEvent.VK_ENTER, 0);
			});
			// Lets queued work finish before checking that the field was cleared and the popup
			// closed.
			edt(() -> {});
			assertEquals("", tf.getText());
			assertNull(shownPopup());
		}
		// the second apple is a duplicate; each "a" after a clear looks up again
		assertEquals(List.of("apple", "apricot"), ms.getValue());
		// Validating lays out the new entries so the delete button has a size and can be clicked.
		edt(() -> frm.validate());
		DeleteButtonImage del = deleteButton("apple");
		assertTrue(del.isShowing() && del.getWidth() > 0);
		edt(() -> click(del, MouseEvent.BUTTON1, 0, 1));
		assertEquals(List.of("apricot"), ms.getValue());
		assertNull(deleteButton("apple"));
	}

	@Test
	void blankItemIsRefused() throws Exception {
		// The source offers only a blank item, whatever is typed.
		TextField tf = show(new PopUpMenuSource() {
			public List<Object> getMatching(String str) { return List.of(" "); }
		});
		edt(() -> type(tf, "x"));
		waitFor(() -> items(shownPopup()).equals("[ ]"));
		edt(() -> key(tf, KeyEvent.VK_ENTER, 0));
		assertEquals(List.of(), ms.getValue());
		assertEquals("x", tf.getText());
		// Refused: the value stays empty, the typed text remains and the popup stays open.
		assertTrue(tf.isShowing() && shownPopup().isVisible());
	}
}

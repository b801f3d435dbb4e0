/*
 * Tests the completion popup of text fields: matching a fruit list as text is typed, moving the
 * highlight with arrow keys, accepting by Enter or click, and hiding on blank text, focus loss or
 * a click. The placeholder is detected by scanning painted pixels for one exact colour. The same
 * keyboard behaviour is then checked for the separate menu attached to a plain JTextField.
 */
package valdetor.swing;

import static org.junit.jupiter.api.Assertions.*;
import static valdetor.swing.Ui.*;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CompletionTest {
	private static <T extends JTextField> T show(T tf) throws Exception {
		// Twenty columns give the field a real width, and the wait lets popup tests begin only
		// once the field is on screen.
		tf.setColumns(20);
		Ui.show(tf);
		waitFor(tf::isShowing);
		return tf;
	}

	private static boolean hasPlaceholderInk(JTextField tf) throws Exception {
		BufferedImage bi = paint(tf);
		for (int nX = 0; nX < bi.getWidth(); nX++) {
			for (int nY = 0; nY < bi.getHeight(); nY++) {
				// The mask drops the alpha byte, so only the red, green and blue channels are
				// compared.
				if ((bi.getRGB(nX, nY) & 0xFFFFFF) == 0x424447) {
					return true;
				}
			}
		}
		return false;
	}

	@AfterEach
	void close() throws Exception { disposeAll(); }

	@Test
	void textFieldCompletesFromSourceAndShowsPlaceholder() throws Exception {
		TextField tf = show(new TextField());
		edt(() -> {
			tf.setPlaceholder("Fruit");
			tf.setPopUpMenuSource(fruits());
			type(tf, "ap");
		});
		// items lists the popup entries with the highlighted one in brackets, so both fruits
		// starting with "ap" are shown and the first is highlighted.
		waitFor(() -> items(shownPopup()).equals("[apple] apricot"));
		edt(() -> key(tf, KeyEvent.VK_DOWN, 0));
		assertEquals("apple [apricot]", items(shownPopup()));
		// Up from the second item returns the highlight to the first.
		edt(() -> key(tf, KeyEvent.VK_UP, 0));
		assertEquals("[apple] apricot", items(shownPopup()));
		edt(() -> {
			key(tf, KeyEvent.VK_DOWN, 0);
			key(tf, KeyEvent.VK_ENTER, 0);
		});
		// The empty edt call lets the events that Enter queued run before the field is checked.
		edt(() -> {});
		assertEquals("apricot", tf.getText());
		assertFalse(tf.isPopupActive());
		// a click on an item accepts it too
		edt(() -> tf.setText("b"));
		waitFor(() -> items(shownPopup()).equals("[banana]"));
		edt(() -> ((JMenuItem) shownPopup().getComponent(0)).doClick());
		edt(() -> {});
		assertEquals("banana", tf.getText());
		assertFalse(tf.isPopupActive());
		// blank text shows nothing and the placeholder
		assertFalse(hasPlaceholderInk(tf));
		edt(() -> tf.setText(""));
		edt(() -> {});
		assertFalse(tf.isPopupActive());
		assertTrue(hasPlaceholderInk(tf));
	}

	@Test
	void retypedTextReopensAndFocusLossOrClickHides() throws Exception {
		TextField tf = show(new TextField());
		edt(() -> {
			tf.setPopUpMenuSource(fruits());
			type(tf, "b");
		});
		waitFor(tf::isPopupActive);
		// Backspace empties the field, which hides the popup, and typing again must reopen it.
		edt(() -> key(tf, KeyEvent.VK_BACK_SPACE, 0));
		edt(() -> {});
		assertFalse(tf.isPopupActive());
		edt(() -> type(tf, "b"));
		waitFor(tf::isPopupActive);
		// a temporary focus loss keeps the popup, a permanent one hides it
		for (boolean bTemporary : new boolean[] { true, false }) {
			assertTrue(tf.isPopupActive());
			edt(() -> {
				for (FocusListener listener : tf.getFocusListeners()) {
					listener.focusLost(new FocusEvent(tf, FocusEvent.FOCUS_LOST, bTemporary));
				}
			});
		}
		assertFalse(tf.isPopupActive());
		edt(() -> tf.setText("ba"));
		waitFor(tf::isPopupActive);
		// A plain click in the field hides the open popup at once.
		edt(() -> click(tf, MouseEvent.BUTTON1, 0, 1));
		assertFalse(tf.isPopupActive());
	}

	@Test
	void autoCompleteMenuCompletesAnyTextField() throws Exception {
		JTextField tf = show(new JTextField());
		// The menu is attached to an existing field, and its popup field is read directly; it
		// becomes null once a choice is accepted.
		TextField_AutoCompleteMenu acm = new TextField_AutoCompleteMenu(tf, fruits());
		edt(() -> type(tf, "ap"));
		waitFor(() -> items(acm.popup).equals("[apple] apricot"));
		edt(() -> key(tf, KeyEvent.VK_DOWN, 0));
		assertEquals("apple [apricot]", items(acm.popup));
		edt(() -> key(tf, KeyEvent.VK_UP, 0));
		assertEquals("[apple] apricot", items(acm.popup));
		edt(() -> {
			key(tf, KeyEvent.VK_DOWN, 0);
			key(tf, KeyEvent.VK_ENTER, 0);
		});
		edt(() -> {});
		assertEquals("apricot", tf.getText());
		assertNull(acm.popup);
	}
}

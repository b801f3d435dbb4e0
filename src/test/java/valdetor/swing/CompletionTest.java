package valdetor.swing;

import static org.junit.jupiter.api.Assertions.*;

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
		tf.setColumns(20);
		Ui.show(tf);
		Ui.waitFor(tf::isShowing);
		return tf;
	}

	/** Whether the placeholder's grey shows in the painted field. */
	private static boolean hasPlaceholderInk(JTextField tf) throws Exception {
		BufferedImage bi = Ui.paint(tf);
		for (int nX = 0; nX < bi.getWidth(); nX++) {
			for (int nY = 0; nY < bi.getHeight(); nY++) {
				if ((bi.getRGB(nX, nY) & 0xFFFFFF) == 0x424447) {
					return true;
				}
			}
		}
		return false;
	}

	@AfterEach
	void close() throws Exception {
		Ui.disposeAll();
	}

	@Test
	void textFieldCompletesFromSourceAndShowsPlaceholder() throws Exception {
		TextField tf = show(new TextField());
		Ui.edt(() -> {
			tf.setPlaceholder("Fruit");
			tf.setPopUpMenuSource(Ui.fruits());
			Ui.type(tf, "ap");
		});
		Ui.waitFor(() -> Ui.items(Ui.shownPopup()).equals("[apple] apricot"));
		Ui.edt(() -> Ui.key(tf, KeyEvent.VK_DOWN, 0));
		assertEquals("apple [apricot]", Ui.items(Ui.shownPopup()));
		Ui.edt(() -> Ui.key(tf, KeyEvent.VK_UP, 0));
		assertEquals("[apple] apricot", Ui.items(Ui.shownPopup()));
		Ui.edt(() -> {
			Ui.key(tf, KeyEvent.VK_DOWN, 0);
			Ui.key(tf, KeyEvent.VK_ENTER, 0);
		});
		Ui.edt(() -> {});
		assertEquals("apricot", tf.getText());
		assertFalse(tf.isPopupActive());
		// a click on an item accepts it too
		Ui.edt(() -> tf.setText("b"));
		Ui.waitFor(() -> Ui.items(Ui.shownPopup()).equals("[banana]"));
		Ui.edt(() -> ((JMenuItem) Ui.shownPopup().getComponent(0)).doClick());
		Ui.edt(() -> {});
		assertEquals("banana", tf.getText());
		assertFalse(tf.isPopupActive());
		// blank text shows nothing and the placeholder
		assertFalse(hasPlaceholderInk(tf));
		Ui.edt(() -> tf.setText(""));
		Ui.edt(() -> {});
		assertFalse(tf.isPopupActive());
		assertTrue(hasPlaceholderInk(tf));
	}

	@Test
	void retypedTextReopensAndFocusLossOrClickHides() throws Exception {
		TextField tf = show(new TextField());
		Ui.edt(() -> {
			tf.setPopUpMenuSource(Ui.fruits());
			Ui.type(tf, "b");
		});
		Ui.waitFor(tf::isPopupActive);
		Ui.edt(() -> Ui.key(tf, KeyEvent.VK_BACK_SPACE, 0));
		Ui.edt(() -> {});
		assertFalse(tf.isPopupActive());
		Ui.edt(() -> Ui.type(tf, "b"));
		Ui.waitFor(tf::isPopupActive);
		// a temporary focus loss keeps the popup, a permanent one hides it
		for (boolean bTemporary : new boolean[] { true, false }) {
			assertTrue(tf.isPopupActive());
			Ui.edt(() -> {
				for (FocusListener listener : tf.getFocusListeners()) {
					listener.focusLost(new FocusEvent(tf, FocusEvent.FOCUS_LOST, bTemporary));
				}
			});
		}
		assertFalse(tf.isPopupActive());
		Ui.edt(() -> tf.setText("ba"));
		Ui.waitFor(tf::isPopupActive);
		Ui.edt(() -> Ui.click(tf, MouseEvent.BUTTON1, 0, 1));
		assertFalse(tf.isPopupActive());
	}

	@Test
	void autoCompleteMenuCompletesAnyTextField() throws Exception {
		JTextField tf = show(new JTextField());
		TextField_AutoCompleteMenu acm = new TextField_AutoCompleteMenu(tf, Ui.fruits());
		Ui.edt(() -> Ui.type(tf, "ap"));
		Ui.waitFor(() -> Ui.items(acm.popup).equals("[apple] apricot"));
		Ui.edt(() -> Ui.key(tf, KeyEvent.VK_DOWN, 0));
		assertEquals("apple [apricot]", Ui.items(acm.popup));
		Ui.edt(() -> Ui.key(tf, KeyEvent.VK_UP, 0));
		assertEquals("[apple] apricot", Ui.items(acm.popup));
		Ui.edt(() -> {
			Ui.key(tf, KeyEvent.VK_DOWN, 0);
			Ui.key(tf, KeyEvent.VK_ENTER, 0);
		});
		Ui.edt(() -> {});
		assertEquals("apricot", tf.getText());
		assertNull(acm.popup);
	}
}

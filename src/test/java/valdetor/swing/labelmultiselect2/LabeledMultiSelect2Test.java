package valdetor.swing.labelmultiselect2;

import static org.junit.jupiter.api.Assertions.*;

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

	TextField show(IPopUpMenuSource source) throws Exception {
		Ui.edt(() -> ms.setPopUpMenuSource(source));
		frm = Ui.show(ms);
		Ui.edt(() -> frm.setSize(400, 300));
		Ui.waitFor(ms::isShowing);
		return Ui.find(ms, TextField.class, tf -> true);
	}

	/** The delete button beside the entry labelled strLabel, or null. */
	DeleteButtonImage deleteButton(String strLabel) {
		return Ui.find(ms, DeleteButtonImage.class, del -> ((JLabel) del.getParent().getComponent(0)).getText().equals(strLabel));
	}

	@AfterEach
	void close() throws Exception {
		Ui.disposeAll();
	}

	@Test
	void acceptedItemsBecomeRemovableEntries() throws Exception {
		TextField tf = show(Ui.fruits());
		for (int nKey : new int[] { KeyEvent.VK_ENTER, KeyEvent.VK_ENTER, KeyEvent.VK_DOWN }) {
			Ui.edt(() -> Ui.type(tf, "a"));
			Ui.waitFor(() -> Ui.items(Ui.shownPopup()).equals("[apple] apricot"));
			Ui.edt(() -> {
				Ui.key(tf, nKey, 0);
				Ui.key(tf, KeyEvent.VK_ENTER, 0);
			});
			Ui.edt(() -> {});
			assertEquals("", tf.getText());
			assertNull(Ui.shownPopup());
		}
		// the second apple is a duplicate; each "a" after a clear looks up again
		assertEquals(List.of("apple", "apricot"), ms.getValue());
		Ui.edt(() -> frm.validate());
		DeleteButtonImage del = deleteButton("apple");
		assertTrue(del.isShowing() && del.getWidth() > 0);
		Ui.edt(() -> Ui.click(del, MouseEvent.BUTTON1, 0, 1));
		assertEquals(List.of("apricot"), ms.getValue());
		assertNull(deleteButton("apple"));
	}

	@Test
	void blankItemIsRefused() throws Exception {
		TextField tf = show(new PopUpMenuSource() {
			public List<Object> getMatching(String str) { return List.of(" "); }
		});
		Ui.edt(() -> Ui.type(tf, "x"));
		Ui.waitFor(() -> Ui.items(Ui.shownPopup()).equals("[ ]"));
		Ui.edt(() -> Ui.key(tf, KeyEvent.VK_ENTER, 0));
		assertEquals(List.of(), ms.getValue());
		assertEquals("x", tf.getText());
		assertTrue(tf.isShowing() && Ui.shownPopup().isVisible());
	}
}

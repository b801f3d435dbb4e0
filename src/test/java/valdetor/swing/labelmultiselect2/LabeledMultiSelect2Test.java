package valdetor.swing.labelmultiselect2;

import static org.junit.jupiter.api.Assertions.*;
import static valdetor.swing.CompletionTest.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import valdetor.swing.IPopUpMenuSource;
import valdetor.swing.PopUpMenuSource;
import valdetor.swing.TextField;
import valdetor.swing.removablelink.DeleteButtonImage;

class LabeledMultiSelect2Test
{
	JFrame frm;
	LabeledMultiSelect2 ms = new LabeledMultiSelect2();

	/** The first k in c, for a delete button the one beside the label strLabel. */
	static <T> T find(Container c, Class<T> k, String strLabel)
	{	for (Component x : c.getComponents())
		{	if (k.isInstance(x) && (strLabel == null || ((JLabel) ((Container) x.getParent()).getComponent(0)).getText().equals(strLabel)))
				return k.cast(x);
			T t = x instanceof Container ? find((Container) x, k, strLabel) : null;
			if (t != null) return t;
		}
		return null;
	}

	TextField show(IPopUpMenuSource source) throws Exception
	{	edt(() -> {
			frm = new JFrame();
			ms.setPopUpMenuSource(source);
			frm.getContentPane().add(ms);
			frm.setSize(400, 300);
			frm.setVisible(true);
		});
		waitFor(ms::isShowing);
		return find(ms, TextField.class, null);
	}

	@AfterEach
	void close() throws Exception
	{	edt(() -> { MenuSelectionManager.defaultManager().clearSelectedPath(); frm.dispose(); });
	}

	@Test
	void acceptedItemsBecomeRemovableEntries() throws Exception
	{	TextField tf = show(fruits());
		for (int nKey : new int[] { KeyEvent.VK_ENTER, KeyEvent.VK_ENTER, KeyEvent.VK_DOWN })
		{	edt(() -> type(tf, "a"));
			waitFor(() -> items(shown()).equals("[apple] apricot"));
			edt(() -> { press(tf, nKey); press(tf, KeyEvent.VK_ENTER); });
			edt(() -> {});
			assertEquals("", tf.getText());
			assertNull(shown());
		}
		// the second apple is a duplicate; each "a" after a clear looks up again
		assertEquals(List.of("apple", "apricot"), ms.getValue());
		edt(() -> frm.validate());
		DeleteButtonImage del = find(ms, DeleteButtonImage.class, "apple");
		assertTrue(del.isShowing() && del.getWidth() > 0);
		edt(() -> del.dispatchEvent(new MouseEvent(del, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
		assertEquals(List.of("apricot"), ms.getValue());
		assertNull(find(ms, DeleteButtonImage.class, "apple"));
	}

	@Test
	void blankItemIsRefused() throws Exception
	{	TextField tf = show(new PopUpMenuSource() {
			public List<Object> getMatching(String str)
			{	return List.of(" ");	}
		});
		edt(() -> type(tf, "x"));
		waitFor(() -> items(shown()).equals("[ ]"));
		edt(() -> press(tf, KeyEvent.VK_ENTER));
		assertEquals(List.of(), ms.getValue());
		assertEquals("x", tf.getText());
		assertTrue(tf.isShowing() && shown().isVisible());
	}
}

package valdetor.swing;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.*;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

public class CompletionTest
{
	JFrame frm;

	/** A caller's source: the fruits starting with the typed text. */
	public static PopUpMenuSource fruits()
	{	return new PopUpMenuSource() {
			public List<Object> getMatching(String str)
			{	List<Object> al = new ArrayList<>();
				for (String s : new String[] { "apple", "apricot", "banana" })
					if (s.startsWith(str)) al.add(s);
				return al;
			}
		};
	}

	public static void edt(Runnable r) throws Exception
	{	SwingUtilities.invokeAndWait(r);
	}

	public static void waitFor(BooleanSupplier b) throws Exception
	{	long nEnd = System.currentTimeMillis() + 5000;
		boolean[] ab = new boolean[1];
		while (System.currentTimeMillis() < nEnd)
		{	edt(() -> ab[0] = b.getAsBoolean());
			if (ab[0]) return;
			Thread.sleep(20);
		}
		fail("condition not met");
	}

	public static void type(JComponent c, String str)
	{	for (char ch : str.toCharArray())
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch));
	}

	public static void press(JComponent c, int nKey)
	{	c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, nKey, KeyEvent.CHAR_UNDEFINED));
	}

	/** The texts of the shown popup's items, the armed one in brackets. */
	public static String items(JPopupMenu p)
	{	StringBuilder sb = new StringBuilder();
		if (p != null && p.isVisible())
			for (Component c : p.getComponents())
			{	JMenuItem mi = (JMenuItem) c;
				sb.append(mi.isArmed() ? "[" + mi.getText() + "]" : mi.getText()).append(' ');
			}
		return sb.toString().trim();
	}

	public static JPopupMenu shown()
	{	MenuElement[] ame = MenuSelectionManager.defaultManager().getSelectedPath();
		return ame.length > 0 && ame[0] instanceof JPopupMenu ? (JPopupMenu) ame[0] : null;
	}

	<T extends JTextField> T show(T tf) throws Exception
	{	edt(() -> {
			frm = new JFrame();
			tf.setColumns(20);
			frm.getContentPane().add(tf);
			frm.pack();
			frm.setVisible(true);
		});
		waitFor(tf::isShowing);
		return tf;
	}

	@AfterEach
	void close() throws Exception
	{	edt(() -> { MenuSelectionManager.defaultManager().clearSelectedPath(); if (frm != null) frm.dispose(); });
	}

	@Test
	void textFieldCompletesFromSourceAndShowsPlaceholder() throws Exception
	{	TextField tf = show(new TextField());
		edt(() -> { tf.setPlaceholder("Fruit"); tf.setPopUpMenuSource(fruits()); type(tf, "ap"); });
		waitFor(() -> items(shown()).equals("[apple] apricot"));
		edt(() -> press(tf, KeyEvent.VK_DOWN));
		assertEquals("apple [apricot]", items(shown()));
		edt(() -> press(tf, KeyEvent.VK_UP));
		assertEquals("[apple] apricot", items(shown()));
		edt(() -> { press(tf, KeyEvent.VK_DOWN); press(tf, KeyEvent.VK_ENTER); });
		edt(() -> {});
		assertEquals("apricot", tf.getText());
		assertFalse(tf.isPopupActive());
		// a click on an item accepts it too
		edt(() -> tf.setText("b"));
		waitFor(() -> items(shown()).equals("[banana]"));
		edt(() -> ((JMenuItem) shown().getComponent(0)).doClick());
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
	void retypedTextReopensAndFocusLossOrClickHides() throws Exception
	{	TextField tf = show(new TextField());
		edt(() -> { tf.setPopUpMenuSource(fruits()); type(tf, "b"); });
		waitFor(tf::isPopupActive);
		edt(() -> press(tf, KeyEvent.VK_BACK_SPACE));
		edt(() -> {});
		assertFalse(tf.isPopupActive());
		edt(() -> type(tf, "b"));
		waitFor(tf::isPopupActive);
		// a temporary focus loss keeps the popup, a permanent one hides it
		for (boolean bTemporary : new boolean[] { true, false })
		{	assertTrue(tf.isPopupActive());
			edt(() -> {
				for (FocusListener l : tf.getFocusListeners())
					l.focusLost(new FocusEvent(tf, FocusEvent.FOCUS_LOST, bTemporary));
			});
		}
		assertFalse(tf.isPopupActive());
		edt(() -> { tf.setText("ba"); });
		waitFor(tf::isPopupActive);
		edt(() -> tf.dispatchEvent(new MouseEvent(tf, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
		assertFalse(tf.isPopupActive());
	}

	static boolean hasPlaceholderInk(JTextField tf) throws Exception
	{	BufferedImage bi = new BufferedImage(tf.getWidth(), tf.getHeight(), BufferedImage.TYPE_INT_RGB);
		edt(() -> tf.paint(bi.getGraphics()));
		for (int x = 0; x < bi.getWidth(); x++)
			for (int y = 0; y < bi.getHeight(); y++)
				if ((bi.getRGB(x, y) & 0xFFFFFF) == 0x424447) return true;
		return false;
	}

	@Test
	void autoCompleteMenuCompletesAnyTextField() throws Exception
	{	JTextField tf = show(new JTextField());
		TextField_AutoCompleteMenu ac = new TextField_AutoCompleteMenu(tf, fruits());
		edt(() -> type(tf, "ap"));
		waitFor(() -> items(ac.popup).equals("[apple] apricot"));
		edt(() -> press(tf, KeyEvent.VK_DOWN));
		assertEquals("apple [apricot]", items(ac.popup));
		edt(() -> press(tf, KeyEvent.VK_UP));
		assertEquals("[apple] apricot", items(ac.popup));
		edt(() -> { press(tf, KeyEvent.VK_DOWN); press(tf, KeyEvent.VK_ENTER); });
		edt(() -> {});
		assertEquals("apricot", tf.getText());
		assertNull(ac.popup);
	}
}

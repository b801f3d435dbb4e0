package valdetor.swing;

import static org.junit.jupiter.api.Assertions.*;
import static valdetor.swing.Ui.*;

import java.awt.*;
import java.awt.datatransfer.*;
import java.awt.event.*;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.*;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.*;

class ClipboardTest {
	static final Clipboard CLIP = Toolkit.getDefaultToolkit().getSystemClipboard();

	@AfterEach
	void close() throws Exception { disposeAll(); }

	static String clip() {
		try { return (String) CLIP.getData(DataFlavor.stringFlavor); } catch (Exception ex) { return null; }
	}

	static void setClip(String str) throws Exception {
		edt(() -> CLIP.setContents(new StringSelection(str), null));
		waitFor(() -> str.equals(clip()));
	}

	static void click(Component c, int nButton) {
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 2, 2, 1, false, nButton));
	}

	/** Right-clicks c and presses the item of its menu. */
	static void menu(Component c, String strItem) throws Exception {
		edt(() -> click(c, MouseEvent.BUTTON3));
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				AbstractButton b = find(w, JMenuItem.class, m -> m.isShowing() && strItem.equals(m.getText()));
				if (b != null) { if (b.isEnabled()) b.doClick(); else throw new IllegalStateException(strItem + " disabled"); return true; }
			}
			return false;
		});
	}

	@Test
	void copyPasteMenusCopyPasteAndPassOtherClicksUp() throws Exception {
		JLabel lbl = new JLabel("label text");
		JTextField tf = new JTextField("field text");
		JTextArea ta = new JTextArea("area text");
		JEditorPane ep = new JEditorPane("text/plain", "pane text");
		List<Integer> up = new ArrayList<>();
		edt(() -> {
			JFrame frm = new JFrame();
			JPanel p = new JPanel(new GridLayout(4, 1));
			p.addMouseListener(new MouseAdapter() { public void mouseClicked(MouseEvent e) { up.add(e.getButton()); } });
			p.add(lbl); p.add(tf); p.add(ta); p.add(ep);
			CopyPasteMenu.addCopyPasteMenu(lbl);
			CopyPasteMenu.addCopyPasteMenu(tf);
			CopyPasteMenu.addCopyPasteMenu(ta);
			CopyPasteMenu.addCopyPasteMenu(ep);
			frm.add(p); frm.setSize(300, 300); frm.setVisible(true);
		});
		menu(lbl, "Copy");
		waitFor(() -> "label text".equals(clip()));
		menu(ep, "Copy");
		waitFor(() -> "pane text".equals(clip()));
		edt(() -> tf.selectAll());
		menu(tf, "Copy");
		waitFor(() -> "field text".equals(clip()));
		for (JTextComponent t : new JTextComponent[] { tf, ta, ep }) {
			setClip("<pasted>");
			edt(() -> t.setCaretPosition(0));
			menu(t, "Paste");
			waitFor(() -> t.getText().startsWith("<pasted>"));
		}
		edt(() -> { ep.setEditable(false); for (Component c : new Component[] { lbl, tf, ta, ep }) click(c, MouseEvent.BUTTON1); });
		assertEquals(List.of(1, 1, 1, 1), up);
		assertThrows(IllegalStateException.class, () -> menu(ep, "Paste"));
	}

	static final SimpleDateFormat YMD = new SimpleDateFormat("yyyy-MM-dd");

	static JTable table() {
		Class<?>[] cls = { Boolean.class, BigDecimal.class, istad.swing.jtable.DateEditor.class, String.class };
		DefaultTableModel m = new DefaultTableModel(new Object[][] {
			{ true, new BigDecimal("1"), null, "a" }, { false, new BigDecimal("2"), null, "b" }, { null, null, null, "c" } },
			new Object[] { "B", "N", "D", "T" }) {
			public Class<?> getColumnClass(int c) { return cls[c]; }
		};
		JTable t = new JTable(m);
		t.setCellSelectionEnabled(true);
		return t;
	}

	static void select(JTable t, int r0, int r1, int c0, int c1) {
		t.setRowSelectionInterval(r0, r1);
		t.setColumnSelectionInterval(c0, c1);
	}

	@Test
	void tableCopyPasteConvertsByColumnClass() throws Exception {
		TableCopyPaste tcp = TableCopyPaste.getInstance();
		JTable t = edt(() -> table());
		edt(() -> { select(t, 0, 1, 0, 1); tcp.copy(t); });
		waitFor(() -> "true\t1\nfalse\t2\n".equals(clip()));

		setClip("TRUE\t($1,234.50)\t2024-03-05\thello");
		edt(() -> { select(t, 2, 2, 0, 0); tcp.paste(t); });
		assertEquals(Boolean.TRUE, t.getValueAt(2, 0));
		assertEquals(new BigDecimal("-1234.50"), t.getValueAt(2, 1));
		assertEquals("2024-03-05", YMD.format(t.getValueAt(2, 2)));
		assertEquals("hello", t.getValueAt(2, 3));
		assertTrue(t.isCellSelected(2, 0));
		edt(() -> {
			for (String[] in : new String[][] { { "3/5/24", "2024-03-05" }, { "03/06/2024", "2024-03-06" }, { "20240307", "2024-03-07" }, { "030824", "2024-03-08" } }) {
				select(t, 0, 0, 2, 2);
				tcp.setPaste(t, in[0]);
				assertEquals(in[1], YMD.format(t.getValueAt(0, 2)), in[0]);
			}
			select(t, 0, 0, 1, 2);
			tcp.setPaste(t, "12%\tnot a date");
			assertEquals(new BigDecimal("12"), t.getValueAt(0, 1));
			assertNull(t.getValueAt(0, 2));
			tcp.setPaste(t, "abc");
			assertNull(t.getValueAt(0, 1));
			// one line goes into every selected row; several lines run down from the lead row
			select(t, 0, 2, 3, 3);
			tcp.setPaste(t, "x\n");
			assertEquals(List.of("x", "x", "x"), List.of(t.getValueAt(0, 3), t.getValueAt(1, 3), t.getValueAt(2, 3)));
			select(t, 0, 0, 3, 3);
			tcp.setPaste(t, "p\r\nq\r\n");
			assertEquals(List.of("p", "q", "x"), List.of(t.getValueAt(0, 3), t.getValueAt(1, 3), t.getValueAt(2, 3)));
			tcp.setPaste(t, "m\n\nn");
			assertEquals(Arrays.asList("m", null, "n"), Arrays.asList(t.getValueAt(0, 3), t.getValueAt(1, 3), t.getValueAt(2, 3)));
			select(t, 1, 1, 3, 3);
			tcp.fillDown(t);
			assertEquals("m", t.getValueAt(1, 3));
			select(t, 2, 2, 1, 1);
			tcp.lineFillDown(t);
			assertEquals(List.of("false", "2", "m"), List.of(t.getValueAt(2, 0), t.getValueAt(2, 1).toString(), t.getValueAt(2, 3)));
			assertTrue(t.isCellSelected(2, 1));
		});
		waitFor(() -> "false\t2\t\tm\n".equals(clip()));
	}

	@Test
	void tableCopyPasteListenersMayTakeOver() throws Exception {
		TableCopyPaste tcp = TableCopyPaste.getInstance();
		List<String> seen = new ArrayList<>();
		TableCopyPasteListener l = new TableCopyPasteListener() {
			public boolean paste(JTable table, String str) { seen.add(str); return true; }
			public boolean copy(JTable table) { seen.add("copied"); return true; }
		};
		tcp.addListener(l);
		try {
			JTable t = edt(() -> table());
			setClip("zzz");
			edt(() -> { select(t, 0, 0, 3, 3); tcp.paste(t); tcp.copy(t); });
			assertEquals(List.of("zzz", "copied"), seen);
			assertEquals("a", t.getValueAt(0, 3));
		} finally {
			tcp.removeListener(l);
		}
	}
}

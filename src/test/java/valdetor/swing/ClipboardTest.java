/*
 * Drives the copy-paste support end to end through the real system clipboard. It covers popup
 * menus on labels and text components, and table copy, paste and fill-down with conversion by
 * column class. Helpers write the clipboard and read it back before going on. disposeAll runs
 * after each test so shown windows do not leak between tests.
 */
package valdetor.swing;

import static org.junit.jupiter.api.Assertions.*;
import static valdetor.swing.Ui.*;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ClipboardTest {
	static final Clipboard CLIP = Toolkit.getDefaultToolkit().getSystemClipboard();

	@AfterEach
	void close() throws Exception { disposeAll(); }

	static String clip() {
		try {
			// Any failure, such as non-text contents or a busy clipboard, yields null, so callers'
			// equality checks stay false instead of throwing.
			return (String) CLIP.getData(DataFlavor.stringFlavor);
		} catch (Exception ex) {
			return null;
		}
	}

	static void setClip(String str) throws Exception {
		// The contents are set inside edt, then read back until they match, so a later paste never
		// sees the previous contents.
		edt(() -> CLIP.setContents(new StringSelection(str), null));
		waitFor(() -> str.equals(clip()));
	}

	/** Right-clicks cmp and presses the item of its menu. */
	static void menu(Component cmp, String strItem) throws Exception {
		// Button 3 with one click asks for the component's popup menu. Every window is then
		// searched for the item, because a popup may sit in its own heavyweight window.
		edt(() -> click(cmp, MouseEvent.BUTTON3, 0, 1));
		waitFor(() -> {
			for (Window wnd : Window.getWindows()) {
				// Only a showing item with exactly this text counts, so items of menus closed
				// earlier are not matched.
				AbstractButton btn = find(wnd, JMenuItem.class, mi -> mi.isShowing() && strItem.equals(mi.getText()));
				if (btn != null) {
					// A disabled item throws rather than retrying. The last check of the first
					// test relies on this to show that Paste is refused on a read-only pane.
					if (!btn.isEnabled()) {
						throw new IllegalStateException(strItem + " disabled");
					}
					btn.doClick();
					return true;
				}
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
		List<Integer> alUp = new ArrayList<>();
		// The panel's own listener records the button number of every click that reaches it from
		// its children.
		JPanel pnl = edt(() -> {
			JPanel pnlAll = new JPanel(new GridLayout(4, 1));
			pnlAll.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent evt) { alUp.add(evt.getButton()); }
			});
			pnlAll.add(lbl);
			pnlAll.add(tf);
			pnlAll.add(ta);
			pnlAll.add(ep);
			CopyPasteMenu.addCopyPasteMenu(lbl);
			CopyPasteMenu.addCopyPasteMenu(tf);
			CopyPasteMenu.addCopyPasteMenu(ta);
			CopyPasteMenu.addCopyPasteMenu(ep);
			return pnlAll;
		});
		show(pnl);
		// The label has no selection, yet Copy puts its whole text on the clipboard.
		menu(lbl, "Copy");
		waitFor(() -> "label text".equals(clip()));
		// The editor pane also copies its whole text although nothing in it was selected.
		menu(ep, "Copy");
		waitFor(() -> "pane text".equals(clip()));
		// The field's text is selected first, so copying the selection yields the whole field
		// text.
		edt(() -> tf.selectAll());
		menu(tf, "Copy");
		waitFor(() -> "field text".equals(clip()));
		// For each editable component the clipboard is reset and the caret moved to the start, so
		// a successful paste shows as a prefix of the text.
		for (JTextComponent tc : new JTextComponent[] { tf, ta, ep }) {
			setClip("<pasted>");
			edt(() -> tc.setCaretPosition(0));
			menu(tc, "Paste");
			waitFor(() -> tc.getText().startsWith("<pasted>"));
		}
		edt(() -> {
			// Made read-only before the clicks, so Paste on it must be disabled at the end.
			ep.setEditable(false);
			for (Component cmp : new Component[] { lbl, tf, ta, ep }) {
				// Left clicks are sent straight to each component. The assertion below shows each
				// reached the panel, so the menu support passes ordinary clicks up to the parent.
				click(cmp, MouseEvent.BUTTON1, 0, 1);
			}
		});
		// BUTTON1 has the value 1, so four ones mean exactly one left click per component.
		assertEquals(List.of(1, 1, 1, 1), alUp);
		assertThrows(IllegalStateException.class, () -> menu(ep, "Paste"));
	}

	/**
	 * Formats the pasted date values so they compare by day only, in the default time zone.
	 */
	static final SimpleDateFormat YMD = new SimpleDateFormat("yyyy-MM-dd");

	static JTable table() {
		// Column classes steer conversion: Boolean, BigDecimal, the DateEditor class, whose cells
		// the tests read back as dates, and a plain String column.
		Class<?>[] aCls = { Boolean.class, BigDecimal.class, istad.swing.jtable.DateEditor.class, String.class };
		// In the third row every cell but the text is null, so values pasted into it are easy to
		// see.
		DefaultTableModel model = new DefaultTableModel(new Object[][] {
			{ true, new BigDecimal("1"), null, "a" }, { false, new BigDecimal("2"), null, "b" }, { null, null, null, "c" } },
			new Object[] { "B", "N", "D", "T" }) {
			// Without this override DefaultTableModel reports Object for every column, and no
			// conversion by class would happen.
			public Class<?> getColumnClass(int nCol) { return aCls[nCol]; }
		};
		JTable tbl = new JTable(model);
		// Cell selection allows a rectangular block, and select() sets it through its row and
		// column intervals.
		tbl.setCellSelectionEnabled(true);
		return tbl;
	}

	static void select(JTable tbl, int nRow0, int nRow1, int nCol0, int nCol1) {
		// nRow1 and nCol1 become the lead row and column, and pasting several lines starts from
		// the lead row.
		tbl.setRowSelectionInterval(nRow0, nRow1);
		tbl.setColumnSelectionInterval(nCol0, nCol1);
	}

	@Test
	void tableCopyPasteConvertsByColumnClass() throws Exception {
		TableCopyPaste tcp = TableCopyPaste.getInstance();
		JTable tbl = edt(() -> table());
		edt(() -> {
			select(tbl, 0, 1, 0, 1);
			tcp.copy(tbl);
		});
		// Copy writes tab-separated cells and ends each row with a newline, giving
		// "true\t1\nfalse\t2\n" for the two-by-two block.
		waitFor(() -> "true\t1\nfalse\t2\n".equals(clip()));

		// One line of four fields: pasting at column 0 of row 2 fills every column to the right,
		// not only the single selected cell.
		setClip("TRUE\t($1,234.50)\t2024-03-05\thello");
		edt(() -> {
			select(tbl, 2, 2, 0, 0);
			tcp.paste(tbl);
		});
		assertEquals(Boolean.TRUE, tbl.getValueAt(2, 0));
		// The parentheses make the value negative, and the currency sign and grouping are dropped:
		// ($1,234.50) becomes -1234.50, keeping its scale of two.
		assertEquals(new BigDecimal("-1234.50"), tbl.getValueAt(2, 1));
		assertEquals("2024-03-05", YMD.format(tbl.getValueAt(2, 2)));
		assertEquals("hello", tbl.getValueAt(2, 3));
		// The selection survives the paste.
		assertTrue(tbl.isCellSelected(2, 0));
		edt(() -> {
			// Slash, packed and short numeric date forms are all accepted. Each pair holds the
			// pasted text and the day expected back.
			for (String[] aIn : new String[][] { { "3/5/24", "2024-03-05" }, { "03/06/2024", "2024-03-06" }, { "20240307", "2024-03-07" }, { "030824", "2024-03-08" } }) {
				select(tbl, 0, 0, 2, 2);
				tcp.setPaste(tbl, aIn[0]);
				assertEquals(aIn[1], YMD.format(tbl.getValueAt(0, 2)), aIn[0]);
			}
			select(tbl, 0, 0, 1, 2);
			// The percent sign is dropped without dividing by 100, so 12% gives 12. Text that is
			// no date sets that cell to null rather than keeping the old date.
			tcp.setPaste(tbl, "12%\tnot a date");
			assertEquals(new BigDecimal("12"), tbl.getValueAt(0, 1));
			assertNull(tbl.getValueAt(0, 2));
			// Non-numeric text in the number column likewise leaves null.
			tcp.setPaste(tbl, "abc");
			assertNull(tbl.getValueAt(0, 1));
			// one line goes into every selected row; several lines run down from the lead row
			select(tbl, 0, 2, 3, 3);
			// A single line with a trailing newline counts as one line, so x is written into all
			// three selected rows.
			tcp.setPaste(tbl, "x\n");
			assertEquals(List.of("x", "x", "x"), List.of(tbl.getValueAt(0, 3), tbl.getValueAt(1, 3), tbl.getValueAt(2, 3)));
			select(tbl, 0, 0, 3, 3);
			// CRLF separators are accepted. With the lead at row 0, the two lines fill rows 0 and
			// 1, and row 2 keeps x.
			tcp.setPaste(tbl, "p\r\nq\r\n");
			assertEquals(List.of("p", "q", "x"), List.of(tbl.getValueAt(0, 3), tbl.getValueAt(1, 3), tbl.getValueAt(2, 3)));
			// An empty middle line sets its cell to null, and a last line without a newline still
			// counts.
			tcp.setPaste(tbl, "m\n\nn");
			assertEquals(Arrays.asList("m", null, "n"), Arrays.asList(tbl.getValueAt(0, 3), tbl.getValueAt(1, 3), tbl.getValueAt(2, 3)));
			select(tbl, 1, 1, 3, 3);
			// Fill down copies the cell above into the selected one, so row 1 takes m from row 0.
			tcp.fillDown(tbl);
			assertEquals("m", tbl.getValueAt(1, 3));
			select(tbl, 2, 2, 1, 1);
			// Line fill down copies the whole row above into row 2, in every column and not only
			// the selected one. The number is compared as text because BigDecimal equality depends
			// on scale.
			tcp.lineFillDown(tbl);
			assertEquals(List.of("false", "2", "m"), List.of(tbl.getValueAt(2, 0), tbl.getValueAt(2, 1).toString(), tbl.getValueAt(2, 3)));
			assertTrue(tbl.isCellSelected(2, 1));
			// read-only cells keep their values, dates and check boxes too
			JTable tblRead = new JTable(tbl.getModel()) {
				public boolean isCellEditable(int nRow, int nCol) { return false; }
			};
			select(tblRead, 0, 0, 0, 0);
			tcp.setPaste(tblRead, "FALSE\t5\t2024-03-09\tz");
			// Row 0 is unchanged, including the check box and the date, whose new values would
			// otherwise have been written.
			assertEquals(Arrays.asList(true, null, null, "m"), Arrays.asList(tbl.getValueAt(0, 0), tbl.getValueAt(0, 1), tbl.getValueAt(0, 2), tbl.getValueAt(0, 3)));
		});
		// Copy was not called again, yet the clipboard ends holding one row with its null date as
		// an empty field between tabs, so the fill steps went through the clipboard.
		waitFor(() -> "false\t2\t\tm\n".equals(clip()));
	}

	@Test
	void tableCopyPasteListenersMayTakeOver() throws Exception {
		TableCopyPaste tcp = TableCopyPaste.getInstance();
		List<String> alSeen = new ArrayList<>();
		// Returning true claims the operation, so the table's own paste and copy must not run.
		TableCopyPasteListener listener = new TableCopyPasteListener() {
			public boolean paste(JTable tbl, String str) {
				alSeen.add(str);
				return true;
			}

			public boolean copy(JTable tbl) {
				alSeen.add("copied");
				return true;
			}
		};
		tcp.addListener(listener);
		try {
			JTable tbl = edt(() -> table());
			setClip("zzz");
			edt(() -> {
				select(tbl, 0, 0, 3, 3);
				tcp.paste(tbl);
				tcp.copy(tbl);
			});
			// Both hooks saw their call, in order, and paste received the clipboard text.
			assertEquals(List.of("zzz", "copied"), alSeen);
			// The cell keeps its old value, so the default paste was skipped.
			assertEquals("a", tbl.getValueAt(0, 3));
		} finally {
			// The instance is shared, so the listener is removed even on failure; otherwise it
			// would swallow pastes in later tests.
			tcp.removeListener(listener);
		}
	}
}

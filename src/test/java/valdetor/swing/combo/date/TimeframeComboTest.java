package valdetor.swing.combo.date;

import static org.junit.jupiter.api.Assertions.*;
import static valdetor.swing.combo.date.Gui.*;

import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JList;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.text.JTextComponent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import valdetor.swing.combo.document.ComboAutoFillDocument;
import valdetor.swing.combo.document.date.TimeframeComboMonthDocument;
import valdetor.swing.combo.document.date.TimeframeComboYearDocument;

class TimeframeComboTest {
	@AfterEach void close() throws Exception { disposeAll(); }

	static boolean pickerShowing() {
		for (Window w : Window.getWindows())
			if (w.isShowing() && w.getClass().getSimpleName().startsWith("TimeframeComboPick")) return true;
		return false;
	}
	static void click(TimeframeCombo c, String strItem) throws Exception {
		JList list = edt(() -> { c.getCMB().setPopupVisible(true); return ((ComboPopup)c.getCMB().getUI().getAccessibleChild(c.getCMB(), 0)).getList(); });
		waitFor(list::isShowing);
		int nIndex = edt(() -> ((DefaultComboBoxModel)c.getCMB().getModel()).getIndexOf(strItem));
		Rectangle r = edt(() -> list.getCellBounds(nIndex, nIndex));
		for (int nId : new int[] {MouseEvent.MOUSE_MOVED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseEvent(list, nId, System.currentTimeMillis(),
				nId == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0, r.x + 5, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
			waitFor(() -> list.getSelectedIndex() == nIndex);
		}
	}

	@Test
	void typingFillsInArrowsMoveAndEnterOrClickOpensThePickers() throws Exception {
		TimeframeCombo c = edt(TimeframeCombo::new);
		run(() -> c.setEdit(true));
		show(c);
		JTextComponent ed = c.getEditor();
		focus(ed);
		run(ed::selectAll);
		type(ed, "la");
		assertEquals("Last Month", edt(ed::getText));
		assertEquals("st Month", edt(ed::getSelectedText));
		type(ed, "st w");
		assertEquals("Last Week", edt(ed::getText));
		key(ed, KeyEvent.VK_ENTER, '\n');
		waitFor(() -> "Last Week".equals(c.getValue()));

		// Last Year, Next Week, Pick Day: moving through the list opens no picker
		run(() -> c.getCMB().setPopupVisible(true));
		for (int n = 0; n < 3; n++) key(ed, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
		waitFor(() -> "Pick Day".equals(c.getValue()));
		run(() -> {});
		assertFalse(edt(TimeframeComboTest::pickerShowing));
		key(ed, KeyEvent.VK_ENTER, '\n');
		Window w = dialog(TimeframeComboPickDay.class);
		pickDate(w, 2024, Calendar.MARCH, 5);
		press(w, "Ok");
		waitFor(() -> "2024-03-05".equals(c.getValue()) && "2024-03-05".equals(ed.getText()));

		click(c, "Pick Month");
		w = dialog(TimeframeComboPickMonth.class);
		pickYear(w, 2023);
		press(w, "Jul");
		press(w, "Ok");
		waitFor(() -> "2023-07".equals(c.getValue()));

		click(c, "Pick Year");
		press(dialog(TimeframeComboPickYear.class), "Cancel");
		// a picker given up leaves the rebuilt list on its first item
		waitFor(() -> "-".equals(c.getValue()) && !pickerShowing());
	}

	/** Sets the editor text and asks the document, as the panels' verifiers do. */
	static boolean verify(TimeframeCombo c, String strText) throws Exception {
		return edt(() -> { c.getEditor().setText(strText); return c.getDocument().verifySelection(c.getEditor(), c); });
	}
	static void accepts(TimeframeCombo c, String strText, String strValue) throws Exception {
		assertTrue(verify(c, strText), strText);
		assertEquals(strValue, edt(c::getValue));
	}
	static void refuses(TimeframeCombo c, String... astr) throws Exception {
		String strValue = edt(c::getValue);
		for (String str : astr) {
			assertFalse(verify(c, str), str);
			assertEquals(strValue, edt(c::getValue));
		}
	}

	@Test
	void documentsAcceptItemsAndDatesOfTheirPrecision() throws Exception {
		TimeframeCombo c = edt(TimeframeCombo::new);
		run(() -> c.setEdit(true));
		accepts(c, "yesterday", "Yesterday");
		accepts(c, "2024-02-29", "2024-02-29");
		accepts(c, "2024-03", "2024-03");
		accepts(c, "2024", "2024");
		refuses(c, "2023-02-29", "2024-3-5", "2024-13", "24", "Tomorrow", "");

		TimeframeCombo m = edt(TimeframeCombo::new);
		run(() -> { m.setEdit(true); m.setDocument(new TimeframeComboMonthDocument(m.getCMB())); });
		assertEquals("-", edt(() -> m.getEditor().getText()));
		accepts(m, "2024-03", "2024-03");
		accepts(m, "THIS MONTH", "This Month");
		refuses(m, "2024-03-05", "2024", "2024-00");

		TimeframeCombo y = edt(TimeframeCombo::new);
		run(() -> { y.setEdit(true); y.setDocument(new TimeframeComboYearDocument(y.getCMB())); });
		accepts(y, "2024", "2024");
		refuses(y, "2024-03", "2024-03-05", "20245");
	}

	@Test
	void setTextSelectsAnItemOrAddsTheText() throws Exception {
		TimeframeCombo c = edt(TimeframeCombo::new);
		ComboAutoFillDocument doc = c.getDocument();
		int nItems = edt(c.getCMB()::getItemCount);
		run(() -> doc.setText("Today"));
		assertEquals("Today", edt(c::getValue));
		assertEquals(nItems, edt(c.getCMB()::getItemCount));
		run(() -> doc.setText("2024-03-05"));
		assertEquals("2024-03-05", edt(c::getValue));
		assertEquals(nItems + 1, edt(c.getCMB()::getItemCount));
	}
}

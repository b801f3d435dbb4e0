/*
 * Drives a TimeframeCombo through real keyboard and mouse events. Typing completes item names and
 * arrow keys move through the list. Enter, or a click on a Pick item, opens the matching picker
 * window, whose result becomes the combo's value. A second test feeds text straight to the
 * editor's document and checks which forms it accepts and how the value is normalized, for the
 * default, month and year documents.
 */
package valdetor.swing.combo.date;

import static org.junit.jupiter.api.Assertions.*;
import static valdetor.swing.Ui.*;

import java.awt.Point;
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

import valdetor.swing.combo.document.date.TimeframeComboMonthDocument;
import valdetor.swing.combo.document.date.TimeframeComboYearDocument;

class TimeframeComboTest {
	@AfterEach
	void close() throws Exception { disposeAll(); }

	/**
	 * The name prefix covers the day, month and year picker windows.
	 */
	static boolean pickerShowing() {
		for (Window wnd : Window.getWindows()) {
			if (wnd.isShowing() && wnd.getClass().getSimpleName().startsWith("TimeframeComboPick")) {
				return true;
			}
		}
		return false;
	}

	/** Clicks the item in the combo's open list with mouse events through the system queue. */
	static void clickItem(TimeframeCombo tfc, String strItem) throws Exception {
		// The popup is opened on the EDT, and its JList is taken from the ComboPopup that the UI
		// gives as its first accessible child.
		JList lst = edt(() -> {
			tfc.getCMB().setPopupVisible(true);
			return ((ComboPopup) tfc.getCMB().getUI().getAccessibleChild(tfc.getCMB(), 0)).getList();
		});
		waitFor(lst::isShowing);
		int nIndex = edt(() -> ((DefaultComboBoxModel) tfc.getCMB().getModel()).getIndexOf(strItem));
		Rectangle rect = edt(() -> lst.getCellBounds(nIndex, nIndex));
		// Posting through the system queue lets the list's own mouse handling run as for a real
		// click, and only the press carries the button-down mask. The point is 5 pixels in from
		// the cell's left edge, at half its height. Each step waits until the selection sits on
		// the item.
		for (int nId : new int[] {MouseEvent.MOUSE_MOVED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
			int nMods = nId == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0;
			Point pt = new Point(rect.x + 5, rect.y + rect.height / 2);
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(mouse(lst, nId, pt, MouseEvent.BUTTON1, nMods, 1));
			waitFor(() -> lst.getSelectedIndex() == nIndex);
		}
	}

	@Test
	void typingFillsInArrowsMoveAndEnterOrClickOpensThePickers() throws Exception {
		TimeframeCombo tfc = edt(TimeframeCombo::new);
		edt(() -> tfc.setEdit(true));
		show(tfc);
		JTextComponent tc = tfc.getEditor();
		focus(tc);
		edt(tc::selectAll);
		// Typing "la" completes to the first matching item and selects the completed part, so the
		// next keys replace it.
		postType(tc, "la");
		assertEquals("Last Month", edt(() -> tc.getText()));
		assertEquals("st Month", edt(() -> tc.getSelectedText()));
		postType(tc, "st w");
		assertEquals("Last Week", edt(() -> tc.getText()));
		postKey(tc, KeyEvent.VK_ENTER, '\n');
		waitFor(() -> "Last Week".equals(tfc.getValue()));

		// Last Year, Next Week, Pick Day: moving through the list opens no picker
		edt(() -> tfc.getCMB().setPopupVisible(true));
		// Each Down press changes the value, yet no picker opens until Enter is pressed on a Pick
		// item.
		for (int n = 0; n < 3; n++) {
			postKey(tc, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
		}
		waitFor(() -> "Pick Day".equals(tfc.getValue()));
		// An empty EDT task waits for earlier queued events before checking that no picker
		// appeared.
		edt(() -> {
		});
		assertFalse(edt(TimeframeComboTest::pickerShowing));
		postKey(tc, KeyEvent.VK_ENTER, '\n');
		// Ok writes the chosen date as yyyy-MM-dd into both the value and the editor text.
		Window wnd = window(TimeframeComboPickDay.class);
		pickDate(wnd, 2024, Calendar.MARCH, 5);
		press(wnd, "Ok");
		waitFor(() -> "2024-03-05".equals(tfc.getValue()) && "2024-03-05".equals(tc.getText()));

		// A mouse click on a Pick item opens its picker at once, without Enter.
		clickItem(tfc, "Pick Month");
		wnd = window(TimeframeComboPickMonth.class);
		pickYear(wnd, 2023);
		press(wnd, "Jul");
		press(wnd, "Ok");
		waitFor(() -> "2023-07".equals(tfc.getValue()));

		clickItem(tfc, "Pick Year");
		press(window(TimeframeComboPickYear.class), "Cancel");
		// a picker given up leaves the rebuilt list on its first item
		waitFor(() -> "-".equals(tfc.getValue()) && !pickerShowing());
	}

	/** Sets the editor text and asks the document, as the panels' verifiers do. */
	static boolean verify(TimeframeCombo tfc, String strText) throws Exception {
		return edt(() -> {
			tfc.getEditor().setText(strText);
			return tfc.getDocument().verifySelection(tfc.getEditor(), tfc);
		});
	}

	/**
	 * The value may differ from the text in case, as with "yesterday" becoming "Yesterday".
	 */
	static void accepts(TimeframeCombo tfc, String strText, String strValue) throws Exception {
		assertTrue(verify(tfc, strText), strText);
		assertEquals(strValue, edt(tfc::getValue));
	}

	/**
	 * The value is read before the attempts and must survive every refused text unchanged.
	 */
	static void refuses(TimeframeCombo tfc, String... astr) throws Exception {
		String strValue = edt(tfc::getValue);
		for (String str : astr) {
			assertFalse(verify(tfc, str), str);
			assertEquals(strValue, edt(tfc::getValue));
		}
	}

	@Test
	void documentsAcceptItemsAndDatesOfTheirPrecision() throws Exception {
		TimeframeCombo tfc = edt(TimeframeCombo::new);
		edt(() -> tfc.setEdit(true));
		accepts(tfc, "yesterday", "Yesterday");
		accepts(tfc, "2024-02-29", "2024-02-29");
		accepts(tfc, "2024-03", "2024-03");
		accepts(tfc, "2024", "2024");
		// Refused: a day absent in a non-leap year, an unpadded date, month 13, a two-digit year,
		// a name not in the list and empty text.
		refuses(tfc, "2023-02-29", "2024-3-5", "2024-13", "24", "Tomorrow", "");

		TimeframeCombo tfcMonth = edt(TimeframeCombo::new);
		edt(() -> {
			tfcMonth.setEdit(true);
			tfcMonth.setDocument(new TimeframeComboMonthDocument(tfcMonth.getCMB()));
		});
		// A freshly set month document shows "-" in the editor.
		assertEquals("-", edt(() -> tfcMonth.getEditor().getText()));
		accepts(tfcMonth, "2024-03", "2024-03");
		accepts(tfcMonth, "THIS MONTH", "This Month");
		// The month document refuses day and year precision and month 00.
		refuses(tfcMonth, "2024-03-05", "2024", "2024-00");

		TimeframeCombo tfcYear = edt(TimeframeCombo::new);
		edt(() -> {
			tfcYear.setEdit(true);
			tfcYear.setDocument(new TimeframeComboYearDocument(tfcYear.getCMB()));
		});
		accepts(tfcYear, "2024", "2024");
		// The year document takes only four-digit years.
		refuses(tfcYear, "2024-03", "2024-03-05", "20245");
	}
}

/*
 * Exercises the From/To timeframe panels through real focus and keyboard input. Each panel is
 * shown next to a spare text field, text is posted into an editor through the system queue
 * followed by Tab, and the test either waits for focus to move on or confirms that it stayed. A
 * value is expected to be taken only when focus leaves, and a valid From fills an empty To.
 * validateDateRange is checked against a table of value pairs and the messages they should
 * produce.
 */
package valdetor.swing.combo.date;

import static org.junit.jupiter.api.Assertions.*;
import static valdetor.swing.Ui.*;

import java.awt.event.KeyEvent;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LabeledFTTimeframeComboTest {
	@AfterEach
	void close() throws Exception { disposeAll(); }

	/** The panel's editors in order (From, To), shown with a field after them to tab to. */
	static List<JTextComponent> showEditors(JPanel pnl) throws Exception {
		JPanel pnlOuter = new JPanel();
		edt(() -> {
			pnlOuter.add(pnl);
			// A focusable field after the panel gives Tab somewhere to go from the last editor.
			pnlOuter.add(new JTextField(5));
		});
		show(pnlOuter);
		// The editors come back in component order, so From comes before To.
		return all(pnl, JTextComponent.class);
	}

	/** Types into the editor as a user would and tabs out; waits for focus to leave, or checks it stayed. */
	static void typeAndTab(JTextComponent tc, String str, boolean bLeaves) throws Exception {
		focus(tc);
		// Selecting everything first makes the typed text replace the old value.
		edt(tc::selectAll);
		postType(tc, str);
		// Tab is posted through the queue so focus traversal runs as it would for a real key.
		postKey(tc, KeyEvent.VK_TAB, '\t');
		if (bLeaves) {
			waitFor(() -> !tc.isFocusOwner());
		} else {
			// Two empty EDT calls let the Tab, and any focus request made while it is handled,
			// settle before focus is checked. The test reads a still-focused editor as the value
			// being refused.
			edt(() -> {
			});
			edt(() -> {
			});
			assertTrue(edt(tc::isFocusOwner), str);
		}
	}

	static void fromFillsTo(JPanel pnl, Supplier<String> supTo, String strValue) throws Exception {
		List<JTextComponent> alEditors = showEditors(pnl);
		typeAndTab(alEditors.get(0), strValue, true);
		// Once From is accepted, To should show the same value and take focus from the Tab.
		waitFor(() -> strValue.equals(supTo.get()) && alEditors.get(1).isFocusOwner());
		assertEquals(strValue, edt(() -> alEditors.get(1).getText()));
		// Disposed here so the next panel's frame does not compete for focus.
		disposeAll();
	}

	@Test
	void aValidFromFillsABlankTo() throws Exception {
		LabeledFTTimeframeCombo pnlDay = edt(() -> new LabeledFTTimeframeCombo("Period"));
		fromFillsTo(pnlDay, pnlDay::getValueTo, "2024-03-05");
		LabeledFTTimeframeComboMonth pnlMonth = edt(() -> new LabeledFTTimeframeComboMonth());
		fromFillsTo(pnlMonth, pnlMonth::getValueTo, "2024-03");
		LabeledFTTimeframeComboYear pnlYear = edt(() -> new LabeledFTTimeframeComboYear("Period"));
		// For the year panel a relative phrase is also a valid From and is copied as it is.
		fromFillsTo(pnlYear, pnlYear::getValueTo, "This Year");

		// a To already chosen stays
		LabeledFTTimeframeComboYear pnlKept = edt(() -> new LabeledFTTimeframeComboYear("Period", "2030"));
		typeAndTab(showEditors(pnlKept).get(0), "2020", true);
		waitFor(() -> "2020".equals(pnlKept.getValueFrom()));
		assertEquals("2030", edt(pnlKept::getValueTo));
	}

	@Test
	void otherTextKeepsFocusInTheEditor() throws Exception {
		LabeledFTTimeframeComboMonth pnlMonth = edt(() -> new LabeledFTTimeframeComboMonth("Period"));
		List<JTextComponent> alEditors = showEditors(pnlMonth);
		// an untouched To shows its "-" and lets focus go
		typeAndTab(alEditors.get(1), "", true);
		// A full date and the word Today are not month values, so focus stays in From and both
		// sides remain "-".
		typeAndTab(alEditors.get(0), "2024-03-05", false);
		typeAndTab(alEditors.get(0), "Today", false);
		assertEquals("-", edt(pnlMonth::getValueFrom));
		assertEquals("-", edt(pnlMonth::getValueTo));
		disposeAll();

		// The single-month panel takes its initial value in the constructor and reports it as To.
		LabeledFTTimeframeMonth pnlOne = edt(() -> new LabeledFTTimeframeMonth("Month", "2005-03"));
		assertEquals("2005-03", edt(pnlOne::getValueTo));
		edt(() -> pnlOne.setCaptionWidth(150));
		JTextComponent tc = showEditors(pnlOne).get(0);
		// A caption width set before showing is kept after layout.
		assertEquals(150, edt(pnlOne::getCaptionWidth));
		assertEquals("2005-03", edt(() -> tc.getText()));
		// A year alone is refused and keeps the old month, while "2024-04" is taken and lets focus
		// go.
		typeAndTab(tc, "2024", false);
		assertEquals("2005-03", edt(pnlOne::getValueTo));
		typeAndTab(tc, "2024-04", true);
		waitFor(() -> "2024-04".equals(pnlOne.getValueTo()));
	}

	@Test
	void validateDateRangeReportsReversedAndOneSidedRanges() throws Exception {
		LabeledFTTimeframeCombo pnlDay = edt(() -> new LabeledFTTimeframeCombo("Period"));
		// Each row holds From, To and the expected message, where "" means valid. Both sides "-"
		// pass, but a single "-" or a From later than To gives the caption, the two values and "is
		// not a valid date range".
		String[][] aastr = {
			{"2024-03-05", "2024-03-06", ""}, {"Last Week", "This Week", ""}, {"-", "-", ""},
			{"2024-03-06", "2024-03-05", "Period: 2024-03-06 to 2024-03-05 is not a valid date range"},
			{"Today", "Yesterday", "Period: Today to Yesterday is not a valid date range"},
			{"-", "Today", "Period: - to Today is not a valid date range"},
			{"Today", "-", "Period: Today to - is not a valid date range"}};
		for (String[] astr : aastr) {
			// Setting and validating happen in one EDT step, so the message reflects exactly these
			// values.
			assertEquals(astr[2], edt(() -> {
				pnlDay.setValue(astr[0], astr[1]);
				return pnlDay.validateDateRange();
			}));
		}

		LabeledFTTimeframeComboMonth pnlMonth = edt(() -> new LabeledFTTimeframeComboMonth("Months", "2024-02"));
		assertEquals("", edt(() -> {
			pnlMonth.setValue("2024-01", "2024-02");
			return pnlMonth.validateDateRange();
		}));
		// Months compare in calendar order, so 2024-02 to 2024-01 counts as reversed.
		assertEquals("Months: 2024-02 to 2024-01 is not a valid date range", edt(() -> {
			pnlMonth.setValue("2024-02", "2024-01");
			return pnlMonth.validateDateRange();
		}));
		assertEquals("Months: - to 2024-01 is not a valid date range", edt(() -> {
			pnlMonth.setValue("-", "2024-01");
			return pnlMonth.validateDateRange();
		}));

		LabeledFTTimeframeComboYear pnlYear = edt(() -> new LabeledFTTimeframeComboYear("Years"));
		assertEquals("", edt(() -> {
			pnlYear.setValue("Last Year", "This Year");
			return pnlYear.validateDateRange();
		}));
		// Year panels are compared the same way.
		assertEquals("Years: 2024 to 2023 is not a valid date range", edt(() -> {
			pnlYear.setValue("2024", "2023");
			return pnlYear.validateDateRange();
		}));
		assertEquals("Years: 2024 to - is not a valid date range", edt(() -> {
			pnlYear.setValue("2024", "-");
			return pnlYear.validateDateRange();
		}));
	}
}

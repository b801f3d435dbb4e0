package valdetor.swing.combo.date;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import valdetor.swing.Ui;

class LabeledFTTimeframeComboTest {
	@AfterEach
	void close() throws Exception {
		Ui.disposeAll();
	}

	/** The panel's editors in order (From, To), shown with a field after them to tab to. */
	static List<JTextComponent> showEditors(JPanel pnl) throws Exception {
		JPanel pnlOuter = new JPanel();
		Ui.edt(() -> {
			pnlOuter.add(pnl);
			pnlOuter.add(new JTextField(5));
		});
		Ui.show(pnlOuter);
		return Ui.all(pnl, JTextComponent.class);
	}

	/** Types into the editor as a user would and tabs out; waits for focus to leave, or checks it stayed. */
	static void typeAndTab(JTextComponent tc, String str, boolean bLeaves) throws Exception {
		Ui.focus(tc);
		Ui.edt(tc::selectAll);
		Ui.postType(tc, str);
		Ui.postKey(tc, KeyEvent.VK_TAB, '\t');
		if (bLeaves) {
			Ui.waitFor(() -> !tc.isFocusOwner());
		} else {
			Ui.edt(() -> {
			});
			Ui.edt(() -> {
			});
			assertTrue(Ui.edt(tc::isFocusOwner), str);
		}
	}

	static void fromFillsTo(JPanel pnl, Supplier<String> supTo, String strValue) throws Exception {
		List<JTextComponent> alEditors = showEditors(pnl);
		typeAndTab(alEditors.get(0), strValue, true);
		Ui.waitFor(() -> strValue.equals(supTo.get()) && alEditors.get(1).isFocusOwner());
		assertEquals(strValue, Ui.edt(() -> alEditors.get(1).getText()));
		Ui.disposeAll();
	}

	@Test
	void aValidFromFillsABlankTo() throws Exception {
		LabeledFTTimeframeCombo pnlDay = Ui.edt(() -> new LabeledFTTimeframeCombo("Period"));
		fromFillsTo(pnlDay, pnlDay::getValueTo, "2024-03-05");
		LabeledFTTimeframeComboMonth pnlMonth = Ui.edt(() -> new LabeledFTTimeframeComboMonth());
		fromFillsTo(pnlMonth, pnlMonth::getValueTo, "2024-03");
		LabeledFTTimeframeComboYear pnlYear = Ui.edt(() -> new LabeledFTTimeframeComboYear("Period"));
		fromFillsTo(pnlYear, pnlYear::getValueTo, "This Year");

		// a To already chosen stays
		LabeledFTTimeframeComboYear pnlKept = Ui.edt(() -> new LabeledFTTimeframeComboYear("Period", "2030"));
		typeAndTab(showEditors(pnlKept).get(0), "2020", true);
		Ui.waitFor(() -> "2020".equals(pnlKept.getValueFrom()));
		assertEquals("2030", Ui.edt(pnlKept::getValueTo));
	}

	@Test
	void otherTextKeepsFocusInTheEditor() throws Exception {
		LabeledFTTimeframeComboMonth pnlMonth = Ui.edt(() -> new LabeledFTTimeframeComboMonth("Period"));
		List<JTextComponent> alEditors = showEditors(pnlMonth);
		// an untouched To shows its "-" and lets focus go
		typeAndTab(alEditors.get(1), "", true);
		typeAndTab(alEditors.get(0), "2024-03-05", false);
		typeAndTab(alEditors.get(0), "Today", false);
		assertEquals("-", Ui.edt(pnlMonth::getValueFrom));
		assertEquals("-", Ui.edt(pnlMonth::getValueTo));
		Ui.disposeAll();

		LabeledFTTimeframeMonth pnlOne = Ui.edt(() -> new LabeledFTTimeframeMonth("Month", "2005-03"));
		assertEquals("2005-03", Ui.edt(pnlOne::getValueTo));
		JTextComponent tc = showEditors(pnlOne).get(0);
		assertEquals("2005-03", Ui.edt(() -> tc.getText()));
		typeAndTab(tc, "2024", false);
		assertEquals("2005-03", Ui.edt(pnlOne::getValueTo));
		typeAndTab(tc, "2024-04", true);
		Ui.waitFor(() -> "2024-04".equals(pnlOne.getValueTo()));
	}

	@Test
	void validateDateRangeReportsReversedAndOneSidedRanges() throws Exception {
		LabeledFTTimeframeCombo pnlDay = Ui.edt(() -> new LabeledFTTimeframeCombo("Period"));
		String[][] aastr = {
			{"2024-03-05", "2024-03-06", ""}, {"Last Week", "This Week", ""}, {"-", "-", ""},
			{"2024-03-06", "2024-03-05", "Period: 2024-03-06 to 2024-03-05 is not a valid date range"},
			{"Today", "Yesterday", "Period: Today to Yesterday is not a valid date range"},
			{"-", "Today", "Period: - to Today is not a valid date range"},
			{"Today", "-", "Period: Today to - is not a valid date range"}};
		for (String[] astr : aastr) {
			assertEquals(astr[2], Ui.edt(() -> {
				pnlDay.setValue(astr[0], astr[1]);
				return pnlDay.validateDateRange();
			}));
		}

		LabeledFTTimeframeComboMonth pnlMonth = Ui.edt(() -> new LabeledFTTimeframeComboMonth("Months", "2024-02"));
		assertEquals("", Ui.edt(() -> {
			pnlMonth.setValue("2024-01", "2024-02");
			return pnlMonth.validateDateRange();
		}));
		assertEquals("Months: 2024-02 to 2024-01 is not a valid date range", Ui.edt(() -> {
			pnlMonth.setValue("2024-02", "2024-01");
			return pnlMonth.validateDateRange();
		}));
		assertEquals("Months: - to 2024-01 is not a valid date range", Ui.edt(() -> {
			pnlMonth.setValue("-", "2024-01");
			return pnlMonth.validateDateRange();
		}));

		LabeledFTTimeframeComboYear pnlYear = Ui.edt(() -> new LabeledFTTimeframeComboYear("Years"));
		assertEquals("", Ui.edt(() -> {
			pnlYear.setValue("Last Year", "This Year");
			return pnlYear.validateDateRange();
		}));
		assertEquals("Years: 2024 to 2023 is not a valid date range", Ui.edt(() -> {
			pnlYear.setValue("2024", "2023");
			return pnlYear.validateDateRange();
		}));
		assertEquals("Years: 2024 to - is not a valid date range", Ui.edt(() -> {
			pnlYear.setValue("2024", "-");
			return pnlYear.validateDateRange();
		}));
	}
}

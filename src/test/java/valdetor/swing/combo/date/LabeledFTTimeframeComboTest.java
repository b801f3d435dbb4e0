package valdetor.swing.combo.date;

import static org.junit.jupiter.api.Assertions.*;
import static valdetor.swing.combo.date.Gui.*;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LabeledFTTimeframeComboTest {
	@AfterEach void close() throws Exception { disposeAll(); }

	/** The panel's editors in order (From, To), shown with a field after them to tab to. */
	static List<JTextComponent> showEditors(JPanel panel) throws Exception {
		JPanel p = new JPanel();
		run(() -> { p.add(panel); p.add(new JTextField(5)); });
		show(p);
		List<JTextComponent> list = new ArrayList<>();
		find(panel, JTextComponent.class, c -> !list.add(c));
		return list;
	}
	/** Types into the editor as a user would and tabs out; waits for focus to leave, or checks it stayed. */
	static void typeAndTab(JTextComponent ed, String str, boolean bLeaves) throws Exception {
		focus(ed);
		run(ed::selectAll);
		type(ed, str);
		key(ed, KeyEvent.VK_TAB, '\t');
		if (bLeaves) waitFor(() -> !ed.isFocusOwner());
		else { run(() -> {}); run(() -> {}); assertTrue(edt(ed::isFocusOwner), str); }
	}
	static void fromFillsTo(JPanel panel, Callable<String> to, String strValue) throws Exception {
		List<JTextComponent> eds = showEditors(panel);
		typeAndTab(eds.get(0), strValue, true);
		waitFor(() -> strValue.equals(to.call()) && eds.get(1).isFocusOwner());
		assertEquals(strValue, edt(eds.get(1)::getText));
		disposeAll();
	}

	@Test
	void aValidFromFillsABlankTo() throws Exception {
		LabeledFTTimeframeCombo day = edt(() -> new LabeledFTTimeframeCombo("Period"));
		fromFillsTo(day, day::getValueTo, "2024-03-05");
		LabeledFTTimeframeComboMonth month = edt(LabeledFTTimeframeComboMonth::new);
		fromFillsTo(month, month::getValueTo, "2024-03");
		LabeledFTTimeframeComboYear year = edt(() -> new LabeledFTTimeframeComboYear("Period"));
		fromFillsTo(year, year::getValueTo, "This Year");

		// a To already chosen stays
		LabeledFTTimeframeComboYear kept = edt(() -> new LabeledFTTimeframeComboYear("Period", "2030"));
		typeAndTab(showEditors(kept).get(0), "2020", true);
		waitFor(() -> "2020".equals(kept.getValueFrom()));
		assertEquals("2030", edt(kept::getValueTo));
	}

	@Test
	void otherTextKeepsFocusInTheEditor() throws Exception {
		LabeledFTTimeframeComboMonth month = edt(() -> new LabeledFTTimeframeComboMonth("Period"));
		List<JTextComponent> eds = showEditors(month);
		// an untouched To shows its "-" and lets focus go
		typeAndTab(eds.get(1), "", true);
		typeAndTab(eds.get(0), "2024-03-05", false);
		typeAndTab(eds.get(0), "Today", false);
		assertEquals("-", edt(month::getValueFrom));
		assertEquals("-", edt(month::getValueTo));
		disposeAll();

		LabeledFTTimeframeMonth one = edt(() -> new LabeledFTTimeframeMonth("Month", "2005-03"));
		assertEquals("2005-03", edt(one::getValueTo));
		JTextComponent ed = showEditors(one).get(0);
		assertEquals("2005-03", edt(ed::getText));
		typeAndTab(ed, "2024", false);
		assertEquals("2005-03", edt(one::getValueTo));
		typeAndTab(ed, "2024-04", true);
		waitFor(() -> "2024-04".equals(one.getValueTo()));
	}

	@Test
	void validateDateRangeReportsReversedAndOneSidedRanges() throws Exception {
		LabeledFTTimeframeCombo day = edt(() -> new LabeledFTTimeframeCombo("Period"));
		String[][] aastr = {
			{"2024-03-05", "2024-03-06", ""}, {"Last Week", "This Week", ""}, {"-", "-", ""},
			{"2024-03-06", "2024-03-05", "Period: 2024-03-06 to 2024-03-05 is not a valid date range"},
			{"Today", "Yesterday", "Period: Today to Yesterday is not a valid date range"},
			{"-", "Today", "Period: - to Today is not a valid date range"},
			{"Today", "-", "Period: Today to - is not a valid date range"}};
		for (String[] astr : aastr)
			assertEquals(astr[2], edt(() -> { day.setValue(astr[0], astr[1]); return day.validateDateRange(); }));

		LabeledFTTimeframeComboMonth month = edt(() -> new LabeledFTTimeframeComboMonth("Months", "2024-02"));
		assertEquals("", edt(() -> { month.setValue("2024-01", "2024-02"); return month.validateDateRange(); }));
		assertEquals("Months: 2024-02 to 2024-01 is not a valid date range", edt(() -> { month.setValue("2024-02", "2024-01"); return month.validateDateRange(); }));
		assertEquals("Months: - to 2024-01 is not a valid date range", edt(() -> { month.setValue("-", "2024-01"); return month.validateDateRange(); }));

		LabeledFTTimeframeComboYear year = edt(() -> new LabeledFTTimeframeComboYear("Years"));
		assertEquals("", edt(() -> { year.setValue("Last Year", "This Year"); return year.validateDateRange(); }));
		assertEquals("Years: 2024 to 2023 is not a valid date range", edt(() -> { year.setValue("2024", "2023"); return year.validateDateRange(); }));
		assertEquals("Years: 2024 to - is not a valid date range", edt(() -> { year.setValue("2024", "-"); return year.validateDateRange(); }));
	}
}

/*
 * Drives LabeledMultiSelect through real Swing windows. A model is set on the EDT and the
 * component is shown in a frame. Keys, clicks and button presses are then sent through the Ui
 * helpers, while waitFor polls until popups and dialog searches settle. Browse is the caller's
 * model here: it records the filters and pattern each dialog search uses, notes whether popup
 * matches were requested off the event thread, and with bOmit on accepts only values prefixed
 * "OMIT ". Windows a test leaves open are disposed after it.
 */
package valdetor.swing;

import static org.junit.jupiter.api.Assertions.*;
import static valdetor.swing.Ui.*;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import valdetor.iui.DefaultMultiSelectModel;
import valdetor.iui.IMultiSelectModel;
import valdetor.iui.IMultiSelectModelSelectable;
import valdetor.iui.IMultiSelectModelWithBrowse;

class LabeledMultiSelectTest {
	/** A caller's browsing model: rows are the available values matching the pattern. */
	static class Browse extends DefaultMultiSelectModel implements IMultiSelectModelWithBrowse {
		/**
		 * The available values, added to the model in the constructor and also the candidates
		 * getSimilar matches against unless bOmit is set.
		 */
		List<String> alRows = List.of("New", "Lost", "Lost 1", "Lost 2", "Closed");
		/**
		 * Filters from the last getSimilar call, so a test can see which filter buttons were in
		 * effect.
		 */
		List<String> alFilters;
		/**
		 * Pattern from the last getSimilar call; add resets it to null, so a non-null value shows
		 * that the new dialog has searched.
		 */
		String strPattern;
		/**
		 * When set, getAllowOmit reports true, getSimilar tests only "-lost", and addSelected
		 * takes only values prefixed with "OMIT ".
		 */
		boolean bOmit;
		boolean bPopupOffEdt; // the popup's matches were asked for off the event thread

		Browse() {
			// Registers every row as an available value of the model.
			alRows.forEach(this::addAvailable);
		}

		public boolean getAllowOmit() { return bOmit; }
		public String getDialogTitle() { return "Pick"; }

		public List<String> getFilterList() { return List.of("Open", "Won"); }
		public List<String> getSelectedFilterList() { return List.of("Open"); }

		/**
		 * Turns each % into .* and matches whole rows, so "%" matches all five rows and "Lo%1%"
		 * becomes "Lo.*1.*", which matches only "Lost 1".
		 */
		public List<IMultiSelectModelSelectable> getSimilar(List<String> alFilter, String str) {
			alFilters = alFilter;
			strPattern = str;
			List<IMultiSelectModelSelectable> alResult = new ArrayList<>();
			for (String strRow : bOmit ? List.of("-lost") : alRows) {
				if (strRow.matches(str.replace("%", ".*"))) {
					// Each match becomes a selectable whose headline and value are both the row
					// text.
					alResult.add(new IMultiSelectModelSelectable() {
						public String getHeadline() { return strRow; }
						public String getLine1() { return ""; }

						public String getLine2() { return null; }
						public String getValue() { return strRow; }
					});
				}
			}
			return alResult;
		}

		public List<String> getSimilarList(String str, int nMax) {
			// Combined with |= so a single off-thread call stays recorded until the final
			// assertion.
			bPopupOffEdt |= !SwingUtilities.isEventDispatchThread();
			return super.getSimilarList(str, nMax);
		}

		/** With omit allowed only "OMIT value" is accepted. */
		public boolean addSelected(String str) {
			// With omit on, "OMIT Lost 1" adds "Lost 1" once the five-character prefix is cut off,
			// while a bare "Lost" returns false without reaching the superclass.
			return bOmit ? str.startsWith("OMIT ") && super.addSelected(str.substring(5)) : super.addSelected(str);
		}
	}

	/**
	 * Closes every window after each test so frames, dialogs and popups do not carry over into the
	 * next one.
	 */
	@AfterEach
	void close() throws Exception { disposeAll(); }

	static String shown(LabeledMultiSelect ms) {
		// Reduces the pane's HTML to its visible text. Tags are dropped, each newline is dropped
		// together with the indentation after it, and non-breaking space entities become spaces,
		// so two values read as "Quoted; Submitted; ".
		return ms.getEditorPane().getText().replaceAll("<[^>]*>|\\n\\s*", "").replace("&#160;", " ");
	}

	static LabeledMultiSelect frame(IMultiSelectModel dm) throws Exception {
		LabeledMultiSelect ms = new LabeledMultiSelect();
		// The model is set before the frame is shown, and the wait below makes sure later events
		// reach a component that is on screen.
		edt(() -> ms.setModel(dm));
		show(ms);
		waitFor(ms::isShowing);
		return ms;
	}

	/** Types at the end of the pane, a key once the popup of the one before is done. */
	static void typeAtEnd(LabeledMultiSelect ms, String str) throws Exception {
		JEditorPane ep = ms.getEditorPane();
		// The caret goes to the end so the typed characters come after the values already shown.
		edt(() -> ep.setCaretPosition(ep.getDocument().getLength()));
		for (char ch : str.toCharArray()) {
			// Each character gets its own EDT call, because the wait that follows calls edt itself
			// and so must run off the event thread.
			edt(() -> type(ep, "" + ch));
			waitFor(() -> ms.th == null || !ms.th.isAlive());
		}
	}

	@Test
	void mainShowsPreselectedAndTypingAddsSuggestion() throws Exception {
		edt(() -> LabeledMultiSelect.main(null));
		// main builds its own frame, which is found as a showing JFrame that contains a
		// LabeledMultiSelect.
		Window wndMain = window(wnd -> wnd instanceof JFrame && !all(wnd, LabeledMultiSelect.class).isEmpty());
		LabeledMultiSelect ms = edt(() -> all(wndMain, LabeledMultiSelect.class).get(0));
		// The pane ends each value with "; ", while getModelValues joins with ";" alone. Add is
		// hidden for this model.
		assertEquals("Quoted; Submitted; ", shown(ms));
		assertEquals("Quoted;Submitted", ms.getModelValues());
		assertFalse(button(ms, "Add").isVisible());
		typeAtEnd(ms, "Ord");
		// items brackets the armed entry, so "Ord" yields two suggestions with the first one
		// armed.
		waitFor(() -> items(ms.popup).equals("[Order Pending] Ordered"));
		// Down arms the second suggestion and Enter adds it, which appends Ordered and closes the
		// popup.
		edt(() -> key(ms.getEditorPane(), KeyEvent.VK_DOWN, 0));
		edt(() -> key(ms.getEditorPane(), KeyEvent.VK_ENTER, 0));
		assertEquals("Quoted;Submitted;Ordered", ms.getModelValues());
		assertEquals("Quoted; Submitted; Ordered; ", shown(ms));
		assertNull(ms.popup);
		// Clear empties model and pane, setValues and getModelValues round-trip, refusing "Bogus"
		press(ms, "Clear");
		assertEquals("", ms.getModelValues());
		assertEquals("", shown(ms));
		// setValues takes a ";"-separated list. The unknown "Bogus" is expected to be dropped, and
		// the rest keep their order.
		edt(() -> ms.setValues("Lost;Bogus;New"));
		assertEquals("Lost;New", ms.getModelValues());
		assertEquals("Lost; New; ", shown(ms));
	}

	/** Clicks Add and waits for the browse dialog with its first results. */
	static LabeledMultiSelect_dialog add(LabeledMultiSelect ms, Browse dm) throws Exception {
		// Cleared so the wait below passes only once this dialog has run its own first search.
		dm.strPattern = null;
		// Posted with invokeLater so this thread can go on and look for the dialog without waiting
		// for the click to return.
		SwingUtilities.invokeLater(() -> button(ms, "Add").doClick());
		LabeledMultiSelect_dialog dlg = window(LabeledMultiSelect_dialog.class);
		waitFor(() -> dm.strPattern != null && idle(dlg));
		return dlg;
	}

	/** The search thread is done, so a new search is not dropped. */
	static boolean idle(LabeledMultiSelect_dialog dlg) { return dlg.th != null && !dlg.th.isAlive(); }

	static String rows(LabeledMultiSelect_dialog dlg) {
		StringBuilder sb = new StringBuilder();
		for (LabeledMultiSelect_selectable sel : all(dlg, LabeledMultiSelect_selectable.class)) {
			// Lists each selectable's value followed by a comma, with selected ones in brackets;
			// with only Lost picked this gives "[Lost],Lost 1,".
			sb.append(sel.isSelected() ? "[" + sel.sel.getValue() + "]" : sel.sel.getValue()).append(',');
		}
		return sb.toString();
	}

	static void clickLabel(LabeledMultiSelect_dialog dlg, String str) {
		// Select All and Select None are labels, not buttons, so a single bare click at (2, 2) is
		// sent to the label whose trimmed text matches.
		click(find(dlg, JLabel.class, lbl -> lbl.getText().trim().equals(str)), MouseEvent.BUTTON1, 0, 1);
	}

	@Test
	void addBrowsesWithFiltersFindAndSelection() throws Exception {
		Browse dm = new Browse();
		LabeledMultiSelect ms = frame(dm);
		// replaced values stay out when Add reconciles
		edt(() -> {
			ms.setValues("Closed");
			ms.setValues("New");
		});
		assertTrue(button(ms, "Add").isVisible());
		LabeledMultiSelect_dialog dlg = add(ms, dm);
		assertEquals("Pick", dlg.getTitle());
		// The first search uses the preselected filter list and the match-all pattern "%".
		assertEquals(List.of("Open"), dm.alFilters);
		assertEquals("%", dm.strPattern);
		waitFor(() -> rows(dlg).equals("New,Lost,Lost 1,Lost 2,Closed,"));
		// Clicking the second group button is expected to turn on the other filter, so the next
		// search gets both filters.
		edt(() -> all(dlg, LabeledMultiSelect_group.class).get(1).doClick());
		waitFor(() -> dm.alFilters.size() == 2 && idle(dlg));
		JTextField tfFind = edt(() -> all(dlg, JTextField.class).get(0));
		edt(() -> {
			// The dialog is expected to turn "Lo*1" into "Lo%1%", with * becoming % and a % added
			// at the end, and that pattern matches only Lost 1.
			tfFind.setText("Lo*1");
			key(tfFind, KeyEvent.VK_ENTER, 0);
		});
		waitFor(() -> rows(dlg).equals("Lost 1,") && idle(dlg));
		assertEquals("Lo%1%", dm.strPattern);
		edt(() -> tfFind.setText("Lost"));
		// The go button searches just as Enter does, and "Lost" matches the three rows that start
		// with it.
		press(dlg, "go");
		waitFor(() -> rows(dlg).equals("Lost,Lost 1,Lost 2,"));
		edt(() -> clickLabel(dlg, "Select All"));
		assertEquals("[Lost],[Lost 1],[Lost 2],", rows(dlg));
		edt(() -> clickLabel(dlg, "Select None"));
		assertEquals("Lost,Lost 1,Lost 2,", rows(dlg));
		// Pressing the "Lost 1" row selects that one row, and Ok then adds it after New.
		press(dlg, "Lost 1");
		press(dlg, "Ok");
		waitFor(() -> shown(ms).equals("New; Lost 1; "));
		assertEquals("New;Lost 1", ms.getModelValues());
		// Cancel adds none
		LabeledMultiSelect_dialog dlg2 = add(ms, dm);
		edt(() -> clickLabel(dlg2, "Select All"));
		press(dlg2, "Cancel");
		waitFor(() -> !dlg2.isShowing());
		// An empty EDT call returns only after the events queued by the closing dialog have run,
		// so the check below sees their effect.
		edt(() -> {});
		assertEquals("New;Lost 1", ms.getModelValues());
	}

	@Test
	void popupLimitsRefusalAndOmitPrefix() throws Exception {
		Browse dm = new Browse();
		dm.bOmit = true;
		LabeledMultiSelect ms = frame(dm);
		ms.setMaxPopupCount(2);
		ms.setMinPopupMatch(3);
		// With at least three characters required, "Lo" starts no lookup, so th stays null.
		typeAtEnd(ms, "Lo");
		assertNull(ms.th);
		typeAtEnd(ms, "s");
		// "Los" matches three Lost rows, and the limit of two keeps only Lost and Lost 1.
		waitFor(() -> items(ms.popup).equals("[Lost] Lost 1"));
		// the model refuses a value without OMIT: nothing is added and the popup stays
		edt(() -> key(ms.getEditorPane(), KeyEvent.VK_ENTER, 0));
		assertEquals("", ms.getModelValues());
		assertTrue(ms.popup.isVisible());
		// a refused "-lost" from the dialog becomes the pattern, offered with the OMIT prefix
		LabeledMultiSelect_dialog dlg = add(ms, dm);
		waitFor(() -> rows(dlg).equals("-lost,"));
		edt(() -> clickLabel(dlg, "Select All"));
		press(dlg, "Ok");
		waitFor(() -> items(ms.popup).equals("[OMIT Lost] OMIT Lost 1"));
		// Clicking the second item offers "OMIT Lost 1", which Browse accepts and stores as "Lost
		// 1".
		edt(() -> ((JMenuItem) ms.popup.getComponent(1)).doClick());
		assertEquals("Lost 1", ms.getModelValues());
		// Every getSimilarList call in the test came on the event thread.
		assertFalse(dm.bPopupOffEdt);
	}
}

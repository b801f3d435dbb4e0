package valdetor.swing;

import static org.junit.jupiter.api.Assertions.*;
import static valdetor.swing.CompletionTest.*;

import java.awt.*;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import valdetor.iui.*;

class LabeledMultiSelectTest
{
	/** A caller's browsing model: rows are the available values matching the pattern. */
	static class Browse extends DefaultMultiSelectModel implements IMultiSelectModelWithBrowse
	{	List<String> alRows = List.of("New", "Lost", "Lost 1", "Lost 2", "Closed");
		List<String> alFilters;
		String strPattern;
		boolean bOmit;

		Browse()
		{	alRows.forEach(this::addAvailable);		}
		public boolean getAllowOmit() {	return bOmit;	}
		public String getDialogTitle() {	return "Pick";	}
		public List<String> getFilterList() {	return List.of("Open", "Won");	}
		public List<String> getSelectedFilterList() {	return List.of("Open");	}
		public List<IMultiSelectModelSelectable> getSimilar(List<String> al, String str)
		{	alFilters = al;
			strPattern = str;
			List<IMultiSelectModelSelectable> alR = new ArrayList<>();
			for (String s : bOmit ? List.of("-lost") : alRows)
				if (s.matches(str.replace("%", ".*")))
					alR.add(new IMultiSelectModelSelectable() {
						public String getHeadline() {	return s;	}
						public String getLine1() {	return "";	}
						public String getLine2() {	return null;	}
						public String getValue() {	return s;	}
					});
			return alR;
		}
		/** With omit allowed only "OMIT value" is accepted. */
		public boolean addSelected(String s)
		{	return bOmit ? s.startsWith("OMIT ") && super.addSelected(s.substring(5)) : super.addSelected(s);
		}
	}

	@AfterEach
	void close() throws Exception
	{	edt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	static <T> List<T> all(Container c, Class<T> k)
	{	List<T> al = new ArrayList<>();
		for (Component x : c.getComponents())
		{	if (k.isInstance(x)) al.add(k.cast(x));
			if (x instanceof Container) al.addAll(all((Container) x, k));
		}
		return al;
	}

	static JButton button(Container c, String str)
	{	return all(c, JButton.class).stream().filter(b -> b.getText().equals(str)).findFirst().get();
	}

	static String shown(LabeledMultiSelect ms)
	{	return ms.getEditorPane().getText().replaceAll("<[^>]*>|\\n\\s*", "").replace("&#160;", " ");
	}

	static LabeledMultiSelect frame(IMultiSelectModel dm) throws Exception
	{	LabeledMultiSelect ms = new LabeledMultiSelect();
		edt(() -> {
			JFrame frm = new JFrame();
			frm.getContentPane().add(ms);
			ms.setModel(dm);
			frm.pack();
			frm.setVisible(true);
		});
		waitFor(ms::isShowing);
		return ms;
	}

	/** Types at the end of the pane, a key once the popup of the one before is done. */
	static void typeAtEnd(LabeledMultiSelect ms, String str) throws Exception
	{	JEditorPane ep = ms.getEditorPane();
		edt(() -> ep.setCaretPosition(ep.getDocument().getLength()));
		for (char c : str.toCharArray())
		{	edt(() -> type(ep, "" + c));
			waitFor(() -> ms.th == null || !ms.th.isAlive());
		}
	}

	@Test
	void mainShowsPreselectedAndTypingAddsSuggestion() throws Exception
	{	edt(() -> LabeledMultiSelect.main(null));
		LabeledMultiSelect[] ams = new LabeledMultiSelect[1];
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JFrame && !all((JFrame) w, LabeledMultiSelect.class).isEmpty())
					ams[0] = all((JFrame) w, LabeledMultiSelect.class).get(0);
			return ams[0] != null;
		});
		LabeledMultiSelect ms = ams[0];
		assertEquals("Quoted; Submitted; ", shown(ms));
		assertEquals("Quoted;Submitted", ms.getModelValues());
		assertFalse(button(ms, "Add").isVisible());
		typeAtEnd(ms, "Ord");
		waitFor(() -> items(ms.popup).equals("[Order Pending] Ordered"));
		edt(() -> press(ms.getEditorPane(), KeyEvent.VK_DOWN));
		edt(() -> press(ms.getEditorPane(), KeyEvent.VK_ENTER));
		assertEquals("Quoted;Submitted;Ordered", ms.getModelValues());
		assertEquals("Quoted; Submitted; Ordered; ", shown(ms));
		assertNull(ms.popup);
		// Clear empties model and pane, setValues and getModelValues round-trip, refusing "Bogus"
		edt(() -> button(ms, "Clear").doClick());
		assertEquals("", ms.getModelValues());
		assertEquals("", shown(ms));
		edt(() -> ms.setValues("Lost;Bogus;New"));
		assertEquals("Lost;New", ms.getModelValues());
		assertEquals("Lost; New; ", shown(ms));
	}

	/** Clicks Add and waits for the browse dialog with its first results. */
	static LabeledMultiSelect_dialog add(LabeledMultiSelect ms, Browse dm) throws Exception
	{	dm.strPattern = null;
		SwingUtilities.invokeLater(() -> button(ms, "Add").doClick());
		LabeledMultiSelect_dialog[] adlg = new LabeledMultiSelect_dialog[1];
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof LabeledMultiSelect_dialog)
					adlg[0] = (LabeledMultiSelect_dialog) w;
			return adlg[0] != null && dm.strPattern != null && idle(adlg[0]);
		});
		return adlg[0];
	}

	/** The search thread is done, so a new search is not dropped. */
	static boolean idle(LabeledMultiSelect_dialog dlg)
	{	return dlg.th != null && !dlg.th.isAlive();
	}

	static String rows(LabeledMultiSelect_dialog dlg)
	{	StringBuilder sb = new StringBuilder();
		for (LabeledMultiSelect_selectable s : all(dlg, LabeledMultiSelect_selectable.class))
			sb.append(s.isSelected() ? "[" + s.sel.getValue() + "]" : s.sel.getValue()).append(',');
		return sb.toString();
	}

	static void clickLabel(Container c, String str)
	{	JLabel lbl = all(c, JLabel.class).stream().filter(l -> l.getText().trim().equals(str)).findFirst().get();
		lbl.dispatchEvent(new MouseEvent(lbl, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
	}

	@Test
	void addBrowsesWithFiltersFindAndSelection() throws Exception
	{	Browse dm = new Browse();
		LabeledMultiSelect ms = frame(dm);
		// replaced values stay out when Add reconciles
		edt(() -> { ms.setValues("Closed"); ms.setValues("New"); });
		assertTrue(button(ms, "Add").isVisible());
		LabeledMultiSelect_dialog dlg = add(ms, dm);
		assertEquals("Pick", dlg.getTitle());
		assertEquals(List.of("Open"), dm.alFilters);
		assertEquals("%", dm.strPattern);
		waitFor(() -> rows(dlg).equals("New,Lost,Lost 1,Lost 2,Closed,"));
		edt(() -> all(dlg, LabeledMultiSelect_group.class).get(1).doClick());
		waitFor(() -> dm.alFilters.size() == 2 && idle(dlg));
		edt(() -> {
			all(dlg, JTextField.class).get(0).setText("Lo*1");
			press(all(dlg, JTextField.class).get(0), KeyEvent.VK_ENTER);
		});
		waitFor(() -> rows(dlg).equals("Lost 1,") && idle(dlg));
		assertEquals("Lo%1%", dm.strPattern);
		edt(() -> all(dlg, JTextField.class).get(0).setText("Lost"));
		edt(() -> button(dlg, "go").doClick());
		waitFor(() -> rows(dlg).equals("Lost,Lost 1,Lost 2,"));
		edt(() -> clickLabel(dlg, "Select All"));
		assertEquals("[Lost],[Lost 1],[Lost 2],", rows(dlg));
		edt(() -> clickLabel(dlg, "Select None"));
		assertEquals("Lost,Lost 1,Lost 2,", rows(dlg));
		edt(() -> all(dlg, JCheckBox.class).stream().filter(c -> c.getText().equals("Lost 1")).findFirst().get().doClick());
		edt(() -> button(dlg, "Ok").doClick());
		waitFor(() -> shown(ms).equals("New; Lost 1; "));
		assertEquals("New;Lost 1", ms.getModelValues());
		// Cancel adds none
		LabeledMultiSelect_dialog dlg2 = add(ms, dm);
		edt(() -> clickLabel(dlg2, "Select All"));
		edt(() -> button(dlg2, "Cancel").doClick());
		waitFor(() -> !dlg2.isShowing());
		edt(() -> {});
		assertEquals("New;Lost 1", ms.getModelValues());
	}

	@Test
	void popupLimitsRefusalAndOmitPrefix() throws Exception
	{	Browse dm = new Browse();
		dm.bOmit = true;
		LabeledMultiSelect ms = frame(dm);
		ms.setMaxPopupCount(2);
		ms.setMinPopupMatch(3);
		typeAtEnd(ms, "Lo");
		assertNull(ms.th);
		typeAtEnd(ms, "s");
		waitFor(() -> items(ms.popup).equals("[Lost] Lost 1"));
		// the model refuses a value without OMIT: nothing is added and the popup stays
		edt(() -> press(ms.getEditorPane(), KeyEvent.VK_ENTER));
		assertEquals("", ms.getModelValues());
		assertTrue(ms.popup.isVisible());
		// a refused "-lost" from the dialog becomes the pattern, offered with the OMIT prefix
		LabeledMultiSelect_dialog dlg = add(ms, dm);
		waitFor(() -> rows(dlg).equals("-lost,"));
		edt(() -> clickLabel(dlg, "Select All"));
		edt(() -> button(dlg, "Ok").doClick());
		waitFor(() -> items(ms.popup).equals("[OMIT Lost] OMIT Lost 1"));
		edt(() -> ((JMenuItem) ms.popup.getComponent(1)).doClick());
		assertEquals("Lost 1", ms.getModelValues());
	}
}

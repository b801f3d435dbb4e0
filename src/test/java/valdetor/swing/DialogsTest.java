/*
 * Exercises modal dialogs by pressing their buttons from a second thread while the dialog call
 * blocks on the event thread. It covers messages and exception handlers, questions, default and
 * Escape buttons, window positioning, file choosers, a file field, pop-out tab panels and tab
 * selection callbacks. Each test starts with a visible 400 by 300 frame at the origin, and
 * disposeAll closes every window afterwards.
 */
package valdetor.swing;

import static org.junit.jupiter.api.Assertions.*;
import static valdetor.swing.Ui.*;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DialogsTest {
	/**
	 * Owner for most dialogs, recreated before each test.
	 */
	JFrame frm;

	@BeforeEach
	void frame() throws Exception {
		frm = edt(() -> {
			JFrame frmMain = new JFrame("Main");
			frmMain.setBounds(0, 0, 400, 300);
			frmMain.setVisible(true);
			return frmMain;
		});
	}

	@AfterEach
	void close() throws Exception { disposeAll(); }

	static String text(Window wnd) {
		// Message and question dialogs show their text in a text area, and the first one found is
		// read.
		return find(wnd, JTextArea.class, taAny -> true).getText();
	}

	@Test
	void messageShowsTextAndHandlersTrapExceptions() throws Exception {
		AtomicReference<String> refShown = new AtomicReference<>();
		// Registered before the call because msg blocks until its dialog closes. The callback
		// captures the text before Ok is pressed.
		pressLater("T1", "Ok", wnd -> refShown.set(text(wnd)));
		edt(() -> Message.msg(frm.getContentPane(), "T1", "hello\nworld"));
		assertEquals("hello\nworld", refShown.get());

		List<Exception> alTrapped = new ArrayList<>();
		// The handler claims only IllegalStateException (add returns true), so such exceptions are
		// trapped with no dialog, while others still show a message.
		MessageExeptionHandler meh = (cmp, strTitle, ex) -> ex instanceof IllegalStateException && alTrapped.add(ex);
		Message.addMEH(meh);
		try {
			// Nothing is pressed here: a shown dialog would block this call, so returning at all
			// proves the handler took the exception.
			edt(() -> Message.msg(frm, "T2", new IllegalStateException("x")));
			assertEquals(1, alTrapped.size());
			pressLater("T3", "Ok", wnd -> refShown.set(text(wnd)));
			edt(() -> Message.msg(frm, "T3", new RuntimeException("boom")));
			// An untrapped exception is shown as text that starts with its class name and message.
			assertTrue(refShown.get().startsWith("java.lang.RuntimeException: boom"), refShown.get());
		} finally {
			Message.removeMEH(meh);
		}
		// no window around the component: nothing to show on, the call returns at once
		Thread th = later(() -> edt(() -> Message.msg(new JPanel(), "T4", "lost")));
		// The bounded join keeps a hang from stalling the run, and a thread still alive fails the
		// assertion.
		th.join(15000);
		assertFalse(th.isAlive());
	}

	@Test
	void questionReturnsPressedLabelOrNullWhenClosed() throws Exception {
		AtomicReference<String> refDefault = new AtomicReference<>();
		// The callback reads the default button before No is pressed: the first label, Yes, is the
		// default.
		pressLater("Q", "No", wnd -> refDefault.set(((JDialog) wnd).getRootPane().getDefaultButton().getText()));
		// A third label shows that more than two answers are accepted, and the pressed label is
		// returned as is.
		assertEquals("No", edt(() -> Question.question(frm, "Q", "Sure?", "Yes", "No", "Maybe")));
		assertEquals("Yes", refDefault.get());
		// Closing from the title bar instead of a button gives null.
		later(() -> closeBox(titled("Q")));
		assertNull(edt(() -> Question.question(frm, "Q", "Sure?", "Yes", "No")));
	}

	@Test
	void enterPressesDefaultAndEscPressesCancel() throws Exception {
		List<String> alPressed = new ArrayList<>();
		JTextField tf = edt(() -> {
			JDialog dlg = new JDialog(frm, "D");
			JButton btnOk = new JButton("Ok");
			JButton btnCancel = new JButton("Cancel");
			btnOk.addActionListener(evt -> alPressed.add("ok"));
			btnCancel.addActionListener(evt -> alPressed.add("cancel"));
			JTextField tfName = new JTextField(10);
			dlg.add(tfName, BorderLayout.NORTH);
			dlg.add(btnOk, BorderLayout.WEST);
			dlg.add(btnCancel, BorderLayout.EAST);
			// Enter must fire btnOk and Escape btnCancel even while the text field has the key.
			Dialog.setDefaultAndESCButtons(dlg, btnOk, btnCancel);
			dlg.pack();
			dlg.setVisible(true);
			return tfName;
		});
		edt(() -> key(tf, KeyEvent.VK_ESCAPE, 0));
		edt(() -> key(tf, KeyEvent.VK_ENTER, 0));
		// The order follows the keys: cancel from Escape, then ok from Enter.
		assertEquals(List.of("cancel", "ok"), alPressed);
	}

	@Test
	void positionsCenterClampAndMaximise() throws Exception {
		Rectangle rScreen = frm.getGraphicsConfiguration().getBounds();
		edt(() -> {
			// without its peer, the frame's moves are not undone by the X server's late reports
			frm.dispose();
			JDialog dlg = new JDialog(frm);
			dlg.setSize(200, 100);
			// Centring on the screen moves the window holding the given pane to (screen minus
			// size) / 2 on each axis, so a 1920 by 1080 screen puts a 200 by 100 dialog at (860,
			// 490).
			Position.centerWindowOnScreen(dlg.getContentPane());
			assertEquals(new Point((rScreen.width - 200) / 2, (rScreen.height - 100) / 2), dlg.getLocation());
			Position.centerWindowOnWindow(dlg, frm.getContentPane());
			// Centred on the frame at (0, 0), sized 400 by 300: (400 - 200) / 2 = 100 and (300 -
			// 100) / 2 = 100.
			assertEquals(new Point(100, 100), dlg.getLocation());
			// Centring here would push the dialog off the bottom right, so it is clamped to screen
			// width minus 200 and height minus 100.
			frm.setLocation(rScreen.width - 100, rScreen.height - 50);
			Position.centerWindowOnWindow(dlg, frm);
			assertEquals(new Point(rScreen.width - 200, rScreen.height - 100), dlg.getLocation());
			// Far up and left, centring gives negative coordinates, which are clamped to (0, 0).
			frm.setLocation(-300, -300);
			Position.centerWindowOnWindow(dlg, frm);
			assertEquals(new Point(0, 0), dlg.getLocation());
			// Wider than the screen, the dialog is shrunk so its width plus the left and right
			// screen insets equals the screen width.
			dlg.setSize(rScreen.width + 50, 100);
			Position.centerWindowOnWindow(dlg, frm);
			assertEquals(rScreen.width, dlg.getWidth() + Toolkit.getDefaultToolkit().getScreenInsets(dlg.getGraphicsConfiguration()).left
					+ Toolkit.getDefaultToolkit().getScreenInsets(dlg.getGraphicsConfiguration()).right);
		});
		// Position.main: its button shows a message through Action
		AtomicReference<String> refShown = new AtomicReference<>();
		// main builds a demo frame, found below by its TEST ME button.
		edt(() -> Position.main(null));
		Window wnd = window(wndMain -> wndMain instanceof JFrame && button(wndMain, "TEST ME") != null);
		pressLater("testing", "Ok", wndMessage -> refShown.set(text(wndMessage)));
		press(wnd, "TEST ME");
		assertEquals("test", refShown.get());
	}

	/** Opens dir in the chooser of the dialog titled strTitle, types the names (unless null) and presses strButton. */
	static Thread choose(String strTitle, File dir, String strNames, String strButton) {
		// Runs off the test thread because the chooser is modal and only appears once the call
		// under test blocks.
		return later(() -> {
			Window wnd = titled(strTitle);
			edt(() -> {
				JFileChooser fc = find(wnd, JFileChooser.class, fcAny -> true);
				fc.setCurrentDirectory(dir);
				if (strNames != null) {
					// Quoted, space-separated names select several files at once in a
					// multi-selection chooser.
					find(fc, JTextField.class, tfAny -> true).setText(strNames);
				}
				button(fc, strButton).doClick();
			});
		});
	}

	@Test
	void fileDialogsReturnChosenFilesOrNull(@TempDir File dir) throws Exception {
		File fileA = new File(dir, "a.xls");
		File fileB = new File(dir, "b.XLS");
		fileA.createNewFile();
		fileB.createNewFile();
		choose("Pick", dir, "\"a.xls\" \"b.XLS\"", "Open");
		// The xls filter also accepts b.XLS, so case is ignored, and the files come back in the
		// typed order.
		assertArrayEquals(new File[] { fileA, fileB }, edt(() -> FileDialog.selectFilesWithExtension(frm, "Pick", "Sheets", "xls")));
		choose("Pick", dir, null, "Cancel");
		// Cancel gives null, here with no extensions given at all.
		assertNull(edt(() -> FileDialog.selectFilesWithExtension(frm, "Pick", "Sheets")));
		choose("One", dir, "b.XLS", "Open");
		assertEquals(fileB, edt(() -> FileDialog.selectFileWithExtension(frm, "One", "Sheets", "xls")));
		choose("One", dir, null, "Cancel");
		assertNull(edt(() -> FileDialog.selectFileWithExtension(frm, "One", "Sheets", "xls")));
		choose("New", dir, null, "Save");
		// Save with nothing typed returns the suggested out.xls in the chooser's current
		// directory.
		assertEquals(new File(dir, "out.xls"), edt(() -> FileDialog.newFileWithExtension(frm, "New", "Sheets", "out.xls", "xls")));
		choose("New", dir, null, "Cancel");
		// With a blank suggested name, Cancel still returns null.
		assertNull(edt(() -> FileDialog.newFileWithExtension(frm, "New", "Sheets", " ", "xls")));
		// main opens its three dialogs in turn
		Thread th = later(() -> {
			for (int n = 0; n < 3; n++) {
				choose("The file", dir, null, "Cancel").join();
			}
		});
		edt(() -> FileDialog.main(null));
		th.join(15000);
		assertFalse(th.isAlive());
	}

	@Test
	void fileSelectFieldChoosesDirectoryAndReportsEdits(@TempDir File dir) throws Exception {
		List<String> alEvents = new ArrayList<>();
		// The field is built off the event thread, and its action commands are collected.
		FileSelectField fsf = new FileSelectField(frm);
		fsf.addActionListener(evt -> alEvents.add(evt.getActionCommand()));
		edt(() -> {
			frm.add(fsf);
			frm.validate();
		});
		assertNull(edt(fsf::getFile));
		// Opens the parent directory and types the temporary directory's name, so Open selects a
		// directory.
		choose("Open", dir.getParentFile(), dir.getName(), "Open");
		press(fsf, "...");
		waitFor(() -> dir.equals(fsf.getFile()));
		// Choosing through the dialog fires the action command "file set".
		assertTrue(alEvents.contains("file set"));
		alEvents.clear();
		File fileTyped = new File(dir, "x");
		// A typed path counts too: getFile reads the text and an action event fires.
		edt(() -> ((JTextField) fsf.getComponent(0)).setText(fileTyped.getPath()));
		assertEquals(fileTyped, edt(fsf::getFile));
		assertFalse(alEvents.isEmpty());
		choose("Open", dir, null, "Cancel");
		press(fsf, "...");
		// Cancel keeps the file that was typed before.
		assertEquals(fileTyped, edt(fsf::getFile));
	}

	@Test
	void popoutPanelMovesToDialogAndBack() throws Exception {
		javax.swing.JTabbedPane tabs = new javax.swing.JTabbedPane();
		PopoutPanel ppDetails = new PopoutPanel();
		PopoutPanel ppHistory = new PopoutPanel();
		edt(() -> {
			tabs.addTab("Overview", new JPanel());
			tabs.addTab("Details", ppDetails);
			tabs.addTab("History", ppHistory);
			frm.add(tabs);
			frm.validate();
			// Selecting each pop-out tab once lets it find its tabbed pane, as the wait below
			// checks.
			tabs.setSelectedIndex(1);
			tabs.setSelectedIndex(2);
		});
		waitFor(() -> ppDetails.tabs == tabs && ppHistory.tabs == tabs);
		// Control plus the right button is the pop-out gesture, and the mask carries both the
		// modifier bit and the button bit.
		int nMods = InputEvent.CTRL_DOWN_MASK | InputEvent.BUTTON3_DOWN_MASK;
		edt(() -> {
			tabs.setSelectedIndex(0);
			// Clicked while the plain panel is selected, away from any pop-out tab, nothing pops
			// out.
			click(tabs, MouseEvent.BUTTON3, nMods, 1);
		});
		assertEquals(3, tabs.getTabCount());
		Rectangle rTab = edt(() -> tabs.getBoundsAt(1));
		// Pressing and clicking at the Details tab's centre moves it into a dialog owned by the
		// frame, titled with the frame title and the tab title.
		edt(() -> pressAndClick(tabs, new Point((int) rTab.getCenterX(), (int) rTab.getCenterY()), MouseEvent.BUTTON3, nMods, 1));
		Window dlg = titled("Main - Details");
		assertArrayEquals(new Window[] { dlg }, frm.getOwnedWindows());
		assertEquals(2, tabs.getTabCount());
		// The remaining pop-out tab shifts down to index 1.
		assertSame(ppHistory, tabs.getComponentAt(1));
		assertTrue(SwingUtilities.isDescendingFrom(ppDetails, dlg));
		// Closing the dialog returns the panel as the last tab, not at its old index 1.
		closeBox(dlg);
		assertEquals(3, tabs.getTabCount());
		assertSame(ppDetails, tabs.getComponentAt(2));
	}

	@Test
	void tabbedPaneListenerCallsBackWhenItsTabIsSelected() throws Exception {
		List<String> alCalls = new ArrayList<>();
		javax.swing.JTabbedPane tabs = new javax.swing.JTabbedPane();
		JLabel lblInner = new JLabel("x");
		edt(() -> {
			JPanel pnlA = new JPanel();
			pnlA.add(lblInner);
			tabs.addTab("A", pnlA);
			tabs.addTab("B", new JPanel());
			// Registration succeeds only for a component inside a tab. A bare label gives false
			// and its listener is never called.
			assertTrue(JTabbedPane.addActionListener(lblInner, evt -> alCalls.add(evt.getActionCommand())));
			assertFalse(JTabbedPane.addActionListener(new JLabel(), evt -> alCalls.add("never")));
			tabs.setSelectedIndex(1);
			tabs.setSelectedIndex(0);
		});
		// The callback fires only when the tab holding the label is selected again, with the tab's
		// title as the command; switching away to B fires nothing.
		assertEquals(List.of("A"), alCalls);
	}
}

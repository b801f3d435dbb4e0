package valdetor.swing;

import static org.junit.jupiter.api.Assertions.*;
import static valdetor.swing.Ui.*;

import java.awt.*;
import java.awt.event.*;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.*;

import org.junit.jupiter.api.*;

class DialogsTest {
	JFrame frm;

	@BeforeEach
	void frame() throws Exception {
		frm = edt(() -> { JFrame f = new JFrame("Main"); f.setBounds(0, 0, 400, 300); f.setVisible(true); return f; });
	}

	@AfterEach
	void close() throws Exception { disposeAll(); }

	static String text(Window w) { return find(w, JTextArea.class, t -> true).getText(); }

	@Test
	void messageShowsTextAndHandlersTrapExceptions() throws Exception {
		AtomicReference<String> shown = new AtomicReference<>();
		pressLater("T1", "Ok", w -> shown.set(text(w)));
		edt(() -> Message.msg(frm.getContentPane(), "T1", "hello\nworld"));
		assertEquals("hello\nworld", shown.get());

		List<Exception> trapped = new ArrayList<>();
		MessageExeptionHandler meh = (cmp, title, ex) -> ex instanceof IllegalStateException && trapped.add(ex);
		Message.addMEH(meh);
		try {
			edt(() -> Message.msg(frm, "T2", new IllegalStateException("x")));
			assertEquals(1, trapped.size());
			pressLater("T3", "Ok", w -> shown.set(text(w)));
			edt(() -> Message.msg(frm, "T3", new RuntimeException("boom")));
			assertTrue(shown.get().startsWith("java.lang.RuntimeException: boom"), shown.get());
		} finally {
			Message.removeMEH(meh);
		}
		// no window around the component: nothing to show on, returns at once
		edt(() -> Message.msg(new JPanel(), "T4", "lost"));
	}

	@Test
	void questionReturnsPressedLabelOrNullWhenClosed() throws Exception {
		AtomicReference<String> def = new AtomicReference<>();
		pressLater("Q", "No", w -> def.set(((JDialog) w).getRootPane().getDefaultButton().getText()));
		assertEquals("No", edt(() -> Question.question(frm, "Q", "Sure?", "Yes", "No", "Maybe")));
		assertEquals("Yes", def.get());
		later(() -> {
			Window w = titled("Q");
			edt(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
		});
		assertNull(edt(() -> Question.question(frm, "Q", "Sure?", "Yes", "No")));
	}

	@Test
	void enterPressesDefaultAndEscPressesCancel() throws Exception {
		List<String> pressed = new ArrayList<>();
		JTextField tf = edt(() -> {
			JDialog dlg = new JDialog(frm, "D");
			JButton ok = new JButton("Ok"), cancel = new JButton("Cancel");
			ok.addActionListener(e -> pressed.add("ok"));
			cancel.addActionListener(e -> pressed.add("cancel"));
			JTextField t = new JTextField(10);
			dlg.add(t, BorderLayout.NORTH); dlg.add(ok, BorderLayout.WEST); dlg.add(cancel, BorderLayout.EAST);
			Dialog.setDefaultAndESCButtons(dlg, ok, cancel);
			dlg.pack(); dlg.setVisible(true);
			return t;
		});
		for (int nKey : new int[] { KeyEvent.VK_ESCAPE, KeyEvent.VK_ENTER })
			edt(() -> tf.dispatchEvent(new KeyEvent(tf, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, nKey, KeyEvent.CHAR_UNDEFINED)));
		assertEquals(List.of("cancel", "ok"), pressed);
	}

	@Test
	void positionsCenterClampAndMaximise() throws Exception {
		Rectangle r = frm.getGraphicsConfiguration().getBounds();
		edt(() -> {
			JDialog dlg = new JDialog(frm);
			dlg.setSize(200, 100);
			Position.centerWindowOnScreen(dlg.getContentPane());
			assertEquals(new Point((r.width - 200) / 2, (r.height - 100) / 2), dlg.getLocation());
			Position.centerWindowOnWindow(dlg, frm.getContentPane());
			assertEquals(new Point(100, 100), dlg.getLocation());
			frm.setLocation(r.width - 100, r.height - 50);
			Position.centerWindowOnWindow(dlg, frm);
			assertEquals(new Point(r.width - 200, r.height - 100), dlg.getLocation());
			frm.setLocation(-300, -300);
			Position.centerWindowOnWindow(dlg, frm);
			assertEquals(new Point(0, 0), dlg.getLocation());
			dlg.setSize(r.width + 50, 100);
			Position.centerWindowOnWindow(dlg, frm);
			assertEquals(r.width, dlg.getWidth() + Toolkit.getDefaultToolkit().getScreenInsets(dlg.getGraphicsConfiguration()).left
					+ Toolkit.getDefaultToolkit().getScreenInsets(dlg.getGraphicsConfiguration()).right);
		});
		// Position.main: its button shows a message through Action
		AtomicReference<String> shown = new AtomicReference<>();
		edt(() -> Position.main(null));
		Window w = window(x -> x instanceof JFrame && button((JFrame) x, "TEST ME") != null);
		pressLater("testing", "Ok", d -> shown.set(text(d)));
		edt(() -> button((JFrame) w, "TEST ME").doClick());
		assertEquals("test", shown.get());
	}

	/** Types the names into the chooser of the dialog titled strTitle and presses strButton. */
	static Thread choose(String strTitle, File dir, String strNames, String strButton) {
		return later(() -> {
			Window w = titled(strTitle);
			edt(() -> {
				JFileChooser fc = find(w, JFileChooser.class, c -> true);
				if (dir != null) fc.setCurrentDirectory(dir);
				if (strNames != null) find(fc, JTextField.class, c -> true).setText(strNames);
				button(fc, strButton).doClick();
			});
		});
	}

	@Test
	void fileDialogsReturnChosenFilesOrNull() throws Exception {
		File dir = Files.createTempDirectory("fd").toFile();
		File a = new File(dir, "a.xls"), b = new File(dir, "b.XLS");
		a.createNewFile(); b.createNewFile();
		choose("Pick", dir, "\"a.xls\" \"b.XLS\"", "Open");
		File[] fs = edt(() -> FileDialog.selectFilesWithExtension(frm, "Pick", "Sheets", "xls"));
		assertArrayEquals(new File[] { a, b }, fs);
		choose("Pick", null, null, "Cancel");
		assertNull(edt(() -> FileDialog.selectFilesWithExtension(frm, "Pick", "Sheets")));
		choose("One", dir, "b.XLS", "Open");
		assertEquals(b, edt(() -> FileDialog.selectFileWithExtension(frm, "One", "Sheets", "xls")));
		choose("One", null, null, "Cancel");
		assertNull(edt(() -> FileDialog.selectFileWithExtension(frm, "One", "Sheets", "xls")));
		choose("New", dir, null, "Save");
		assertEquals(new File(dir, "out.xls"), edt(() -> FileDialog.newFileWithExtension(frm, "New", "Sheets", "out.xls", "xls")));
		choose("New", null, null, "Cancel");
		assertNull(edt(() -> FileDialog.newFileWithExtension(frm, "New", "Sheets", " ", "xls")));
		// main opens its three dialogs in turn
		Thread t = later(() -> { for (int n = 0; n < 3; n++) choose("The file", null, null, "Cancel").join(); });
		edt(() -> FileDialog.main(null));
		t.join(15000);
		assertFalse(t.isAlive());
	}

	@Test
	void fileSelectFieldChoosesDirectoryAndReportsEdits() throws Exception {
		File dir = Files.createTempDirectory("fs").toFile();
		List<String> events = new ArrayList<>();
		FileSelectField fsf = edt(() -> {
			FileSelectField f = new FileSelectField(frm);
			f.addActionListener(e -> events.add(e.getActionCommand()));
			frm.add(f); frm.validate();
			return f;
		});
		assertNull(edt(() -> fsf.getFile()));
		choose("Open", dir.getParentFile(), dir.getName(), "Open");
		edt(() -> button(fsf, "...").doClick());
		waitFor(() -> dir.equals(fsf.getFile()));
		assertTrue(events.contains("file set"));
		events.clear();
		edt(() -> ((JTextField) fsf.getComponent(0)).setText("/tmp/x"));
		assertEquals(new File("/tmp/x"), edt(() -> fsf.getFile()));
		assertFalse(events.isEmpty());
		choose("Open", null, null, "Cancel");
		edt(() -> button(fsf, "...").doClick());
		assertEquals(new File("/tmp/x"), edt(() -> fsf.getFile()));
	}

	static void ctrlRightClick(JComponent c) {
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
				InputEvent.CTRL_DOWN_MASK | InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON3));
	}

	@Test
	void popoutPanelMovesToDialogAndBack() throws Exception {
		javax.swing.JTabbedPane tabs = new javax.swing.JTabbedPane();
		PopoutPanel pp = new PopoutPanel();
		edt(() -> {
			tabs.addTab("A", new JPanel());
			tabs.addTab("B", pp);
			frm.add(tabs); frm.validate();
			tabs.setSelectedIndex(1);
		});
		waitFor(() -> pp.tabs == tabs);
		edt(() -> { tabs.setSelectedIndex(0); ctrlRightClick(tabs); });
		assertEquals(2, tabs.getTabCount());
		edt(() -> { tabs.setSelectedIndex(1); ctrlRightClick(tabs); });
		Window dlg = titled("Main - B");
		assertEquals(1, tabs.getTabCount());
		assertTrue(SwingUtilities.isDescendingFrom(pp, dlg));
		edt(() -> dlg.dispatchEvent(new WindowEvent(dlg, WindowEvent.WINDOW_CLOSING)));
		assertEquals(2, tabs.getTabCount());
		assertSame(pp, tabs.getComponentAt(1));
	}

	@Test
	void tabbedPaneListenerCallsBackWhenItsTabIsSelected() throws Exception {
		List<String> calls = new ArrayList<>();
		javax.swing.JTabbedPane tabs = new javax.swing.JTabbedPane();
		JLabel inner = new JLabel("x");
		edt(() -> {
			JPanel a = new JPanel();
			a.add(inner);
			tabs.addTab("A", a);
			tabs.addTab("B", new JPanel());
			assertTrue(JTabbedPane.addActionListener(inner, e -> calls.add(e.getActionCommand())));
			assertFalse(JTabbedPane.addActionListener(new JLabel(), e -> calls.add("never")));
			tabs.setSelectedIndex(1);
			tabs.setSelectedIndex(0);
		});
		assertEquals(List.of("A"), calls);
	}
}

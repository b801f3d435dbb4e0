/*
 * Checks the Dropper and Dragger drag-and-drop helpers. Drops are faked by handing the Dropper a
 * DropTargetDropEvent whose accept, reject and completion calls are logged. Each case therefore
 * shows both what process received and how the drop was answered. A DropToFileRegistry installed
 * as factory adds handlers for other flavors. The last test drags a label onto the target panel
 * with a Robot.
 */
package valdetor.swing.dnd;

import static org.junit.jupiter.api.Assertions.*;
import static valdetor.swing.Ui.*;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Robot;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.InputEvent;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DragDropTest {
	@TempDir
	File dirTemp;
	/**
	 * Every object the Dropper passes to process, in order of arrival.
	 */
	List<Object> alGot = new ArrayList<>();
	JPanel pnlTarget = new JPanel();
	/**
	 * Throwing for "fail" produces a failed drop; anything else is recorded.
	 */
	Dropper dropper = new Dropper(pnlTarget) {
		public void process(Object obj) throws Exception {
			if ("fail".equals(obj)) {
				throw new Exception("refused");
			}
			alGot.add(obj);
		}
	};

	/** A drop as the toolkit delivers it, of the given data; returns "accept"/"reject" and the completion. */
	List<String> drop(Transferable transferable) {
		List<String> alLog = new ArrayList<>();
		// A fresh DropTarget supplies the context, and the overrides keep the event away from a
		// real drag session.
		dropper.drop(new DropTargetDropEvent(new DropTarget().getDropTargetContext(), new Point(1, 1), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
			public Transferable getTransferable() { return transferable; }
			public void acceptDrop(int nAction) { alLog.add("accept"); }
			public void rejectDrop() { alLog.add("reject"); }
			public void dropComplete(boolean bSuccess) { alLog.add("" + bSuccess); }
		});
		return alLog;
	}

	/**
	 * Offers one flavor and returns obj for whatever flavor is asked for.
	 */
	static Transferable of(DataFlavor df, Object obj) {
		return new Transferable() {
			public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] { df }; }
			public boolean isDataFlavorSupported(DataFlavor dfAsked) { return df.equals(dfAsked); }
			public Object getTransferData(DataFlavor dfAsked) { return obj; }
		};
	}

	@AfterEach
	void close() throws Exception {
		// The factory is static, so it is cleared to keep one test's handlers from reaching the
		// next.
		DropToFileRegistry.setFactory(null);
		disposeAll();
	}

	@Test
	void dropperTakesStringsFileListsShortcutsUrlsAndRegisteredDrops() throws Exception {
		// a.txt is never created, yet the file list still delivers it as a File. The .url file is
		// an internet shortcut whose URL line should be passed on.
		File fileA = new File(dirTemp, "a.txt");
		File fileLink = new File(dirTemp, "site.url");
		Files.writeString(fileLink.toPath(), "[InternetShortcut]\nURL=http://example.com/x\n");
		assertEquals(List.of("accept", "true"), drop(new StringSelection("hello")));
		assertEquals(List.of("accept", "true"), drop(of(DataFlavor.javaFileListFlavor, List.of(fileA, fileLink))));
		DataFlavor dfUrl = new DataFlavor("application/x-java-url;class=java.net.URL");
		assertEquals(List.of("accept", "true"), drop(of(dfUrl, new URL("http://example.com/y"))));
		// The shortcut arrives as its URL rather than as a file, after a.txt in list order.
		assertEquals(List.of("hello", fileA, new URL("http://example.com/x"), new URL("http://example.com/y")), alGot);

		DataFlavor dfMail = new DataFlavor("application/x-mail;class=java.lang.Object");
		DropToFileRegistry registry = new DropToFileRegistry();
		registry.register(new IDropToFile() {
			public boolean isMine(DataFlavor[] adf) { return Arrays.asList(adf).contains(dfMail); }
			public ArrayList<File> accept(Transferable transferable) { return new ArrayList<>(List.of(fileA)); }
		});
		DropToFileRegistry.setFactory(registry);
		alGot.clear();
		// A flavor claimed by a registered handler is accepted, and the files the handler returns
		// are processed.
		assertEquals(List.of("accept", "true"), drop(of(dfMail, "msg")));
		assertEquals(List.of(fileA), alGot);
		// A flavor that no handler claims is rejected and completes as false.
		assertEquals(List.of("reject", "false"), drop(of(new DataFlavor("application/x-other;class=java.lang.Object"), "?")));
		// Acceptance comes before processing, so an exception from process shows as accept
		// followed by false.
		assertEquals(List.of("accept", "false"), drop(new StringSelection("fail")));
		// drag feedback: a line border while over a borderless target, gone after the drop
		dropper.dragEnter(null);
		assertNotNull(pnlTarget.getBorder());
		drop(new StringSelection("x"));
		assertNull(pnlTarget.getBorder());
	}

	@Test
	void draggerCarriesItsObjectToADropper() throws Exception {
		List<Object> alDone = new ArrayList<>();
		JLabel lblSource = new JLabel("drag me");
		lblSource.setPreferredSize(new Dimension(100, 100));
		pnlTarget.setPreferredSize(new Dimension(100, 100));
		JPanel pnl = new JPanel(new BorderLayout());
		pnl.add(lblSource, BorderLayout.WEST);
		pnl.add(pnlTarget, BorderLayout.EAST);
		// The Dragger is built on the EDT and kept in no variable; only its callbacks report back.
		edt(() -> {
			new Dragger(lblSource) {
				public Object getSelected() { return List.of("payload"); }
				public void dropSuccess(Object selected, boolean bCopy) {
					alDone.add(selected);
					alDone.add(bCopy);
				}
			};
		});
		show(pnl);
		waitFor(() -> pnlTarget.isShowing());
		Robot robot = new Robot();
		robot.setAutoDelay(30);
		Point pt = edt(() -> lblSource.getLocationOnScreen());
		// The press starts at the label's centre. The moves run 100 pixels right in 5-pixel steps
		// into the target, with y alternating by one pixel as n % 2 flips between 0 and 1.
		robot.mouseMove(pt.x + 50, pt.y + 50);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		for (int n = 0; n <= 100; n += 5) {
			robot.mouseMove(pt.x + 50 + n, pt.y + 50 + n % 2);
		}
		// Waiting for idle before release lets the toolkit recognize the gesture and enter the
		// target.
		robot.waitForIdle();
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		waitFor(() -> !alGot.isEmpty() && !alDone.isEmpty());
		assertEquals(List.of(List.of("payload")), alGot);
		// The Dragger is told the dropped object and true for a copy.
		assertEquals(List.of(List.of("payload"), true), alDone);
	}
}

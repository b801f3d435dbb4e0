package valdetor.swing.dnd;

import static org.junit.jupiter.api.Assertions.*;
import static valdetor.swing.Ui.*;

import java.awt.*;
import java.awt.datatransfer.*;
import java.awt.dnd.*;
import java.awt.event.InputEvent;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.*;
import java.util.List;

import javax.swing.*;

import org.junit.jupiter.api.*;

class DragDropTest {
	List<Object> got = new ArrayList<>();
	JPanel target = new JPanel();
	Dropper dropper = new Dropper(target) {
		public void process(Object o) throws Exception {
			if ("fail".equals(o)) throw new Exception("refused");
			got.add(o);
		}
	};

	/** A drop as the toolkit delivers it, of the given data; returns "accept"/"reject" and the completion. */
	List<String> drop(Transferable t) {
		List<String> log = new ArrayList<>();
		dropper.drop(new DropTargetDropEvent(new DropTarget().getDropTargetContext(), new Point(1, 1), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
			public Transferable getTransferable() { return t; }
			public void acceptDrop(int n) { log.add("accept"); }
			public void rejectDrop() { log.add("reject"); }
			public void dropComplete(boolean b) { log.add("" + b); }
		});
		return log;
	}

	static Transferable of(DataFlavor df, Object o) {
		return new Transferable() {
			public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] { df }; }
			public boolean isDataFlavorSupported(DataFlavor f) { return df.equals(f); }
			public Object getTransferData(DataFlavor f) { return o; }
		};
	}

	@AfterEach
	void close() throws Exception { DropToFileRegistry.setFactory(null); disposeAll(); }

	@Test
	void dropperTakesStringsFileListsShortcutsUrlsAndRegisteredDrops() throws Exception {
		File dir = Files.createTempDirectory("dnd").toFile();
		File a = new File(dir, "a.txt"), link = new File(dir, "site.url");
		Files.writeString(link.toPath(), "[InternetShortcut]\nURL=http://example.com/x\n");
		assertEquals(List.of("accept", "true"), drop(new StringSelection("hello")));
		assertEquals(List.of("accept", "true"), drop(of(DataFlavor.javaFileListFlavor, List.of(a, link))));
		DataFlavor urlFlavor = new DataFlavor("application/x-java-url;class=java.net.URL");
		assertEquals(List.of("accept", "true"), drop(of(urlFlavor, new URL("http://example.com/y"))));
		assertEquals(List.of("hello", a, new URL("http://example.com/x"), new URL("http://example.com/y")), got);

		DataFlavor mail = new DataFlavor("application/x-mail;class=java.lang.Object");
		DropToFileRegistry reg = new DropToFileRegistry();
		reg.register(new IDropToFile() {
			public boolean isMine(DataFlavor[] favs) { return Arrays.asList(favs).contains(mail); }
			public ArrayList<File> accept(Transferable t) { return new ArrayList<>(List.of(a)); }
		});
		DropToFileRegistry.setFactory(reg);
		got.clear();
		assertEquals(List.of("accept", "true"), drop(of(mail, "msg")));
		assertEquals(List.of(a), got);
		assertEquals(List.of("reject", "false"), drop(of(new DataFlavor("application/x-other;class=java.lang.Object"), "?")));
		assertEquals(List.of("accept", "false"), drop(new StringSelection("fail")));
		// drag feedback: a line border while over a borderless target, gone after the drop
		dropper.dragEnter(null);
		assertNotNull(target.getBorder());
		drop(new StringSelection("x"));
		assertNull(target.getBorder());
	}

	@Test
	void draggerCarriesItsObjectToADropper() throws Exception {
		List<Object> done = new ArrayList<>();
		JLabel source = new JLabel("drag me");
		edt(() -> {
			new Dragger(source) {
				public Object getSelected() { return List.of("payload"); }
				public void dropSuccess(Object selected, boolean bCopy) { done.add(selected); done.add(bCopy); }
			};
			JFrame frm = new JFrame();
			source.setPreferredSize(new Dimension(100, 100));
			target.setPreferredSize(new Dimension(100, 100));
			frm.add(source, BorderLayout.WEST); frm.add(target, BorderLayout.EAST);
			frm.pack(); frm.setLocation(50, 50); frm.setVisible(true);
		});
		waitFor(() -> target.isShowing());
		Robot r = new Robot();
		r.setAutoDelay(30);
		Point p = edt(() -> source.getLocationOnScreen());
		r.mouseMove(p.x + 50, p.y + 50);
		r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		for (int n = 0; n <= 100; n += 5) r.mouseMove(p.x + 50 + n, p.y + 50 + n % 2);
		r.waitForIdle();
		r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		waitFor(() -> !got.isEmpty() && !done.isEmpty());
		assertEquals(List.of(List.of("payload")), got);
		assertEquals(List.of(List.of("payload"), true), done);
	}
}

/*
 * Tests OpenFile's per-extension handlers and its fallback to the system opener, along with
 * FileViewerFactory's per-extension viewers. The system path runs in a child JVM whose PATH puts
 * stubs/bin first, so the opener command is looked up there before anywhere else. The command line
 * and Main's return code come back through the child's output. Handlers and viewers are registered
 * on shared instances, so the PDF handler is removed in a finally block.
 */
package valdetor.swing;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OpenFileTest {
	/** Forked with stubs/bin first on the PATH: opens args[0] the system way and prints the code. */
	public static class Main {
		public static void main(String[] args) throws Exception {
			// Prints the code after "RC=" so the parent can find it in the combined output.
			System.out.println("RC=" + OpenFile.getInstance().openWait(null, args[0]));
		}
	}

	static String fork(String strFile) throws Exception {
		// Uses the same JDK and classpath as the test, so Main and OpenFile load in the child.
		ProcessBuilder pb = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), Main.class.getName(), strFile);
		pb.environment().put("PATH", Paths.get("stubs/bin").toAbsolutePath() + File.pathSeparator + System.getenv("PATH"));
		// Stderr is merged into stdout, so one read drains both streams and the child cannot block
		// on a full pipe.
		pb.redirectErrorStream(true);
		Process proc = pb.start();
		String strOut = new String(proc.getInputStream().readAllBytes());
		// The child JVM itself must exit with 0; the opener's code appears only in the printed
		// text.
		assertEquals(0, proc.waitFor(), strOut);
		return strOut;
	}

	@Test
	void openWaitReturnsHandlerCodeOrSystemCommandCode(@TempDir File dir) throws Exception {
		List<String> alOpened = new ArrayList<>();
		OpenFile of = OpenFile.getInstance();
		// The key is registered padded and in lower case, must match "report.v2.PDF", and is later
		// removed as "PDF".
		of.addHandler(" pdf ", (cmp, strFile) -> {
			alOpened.add(strFile);
			return 7;
		});
		String strReport = new File(dir, "report.v2.PDF").getPath();
		try {
			assertEquals(7, of.openWait(null, strReport));
			// open is expected to reach the same handler; its result is not checked.
			of.open(null, "b.pdf");
			assertEquals(List.of(strReport, "b.pdf"), alOpened);
		} finally {
			of.removeHandler("PDF");
		}

		File file = File.createTempFile("open me", ".txt", dir);
		String strOut = fork(file.getPath());
		// The file name contains a space, and the opener is expected to receive the path in
		// quotes, followed by RC=0 from Main.
		assertTrue(strOut.contains("xdg-open \"" + file.getPath() + "\"\nRC=0"), strOut);
		// A file that does not exist is expected to give code 2.
		assertTrue(fork(file.getPath() + ".gone").contains("RC=2"));
	}

	@Test
	void fileViewerFactoryPicksViewerByExtension() throws Exception {
		JLabel lblView = new JLabel();
		Image img = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		List<String> alAsked = new ArrayList<>();
		// " txt" is padded like the PDF key, yet "notes.v1.TXT" must still reach this viewer.
		FileViewerFactory.getInstance().addViewer(" txt", new IFileViewer() {
			public Component getViewer(File file) {
				alAsked.add(file.getName());
				return lblView;
			}

			public Image getImage(File file, int nWidth, int nHeight) {
				alAsked.add(nWidth + "x" + nHeight);
				return img;
			}
		});
		assertSame(lblView, FileViewerFactory.getInstance().getViewer(new File("notes.v1.TXT")));
		assertSame(img, FileViewerFactory.getInstance().getImage(new File("notes.txt"), 40, 30));
		assertEquals(List.of("notes.v1.TXT", "40x30"), alAsked);
		// the HTML module is found though the PDF one is absent
		assertEquals("page.htm", ((JLabel) FileViewerFactory.getInstance().getViewer(new File("page.htm"))).getText());
		// No viewer is registered for .doc, and a name without an extension gets no image.
		assertNull(FileViewerFactory.getInstance().getViewer(new File("notes.doc")));
		assertNull(FileViewerFactory.getInstance().getImage(new File("noext"), 1, 1));
	}
}

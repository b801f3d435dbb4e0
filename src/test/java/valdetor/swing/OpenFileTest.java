package valdetor.swing;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.io.File;
import java.io.IOException;
import java.nio.file.*;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class OpenFileTest {
	/** Forked with stubs/bin first on the PATH: opens args[0] the system way and prints the code. */
	public static class Main {
		public static void main(String[] args) throws Exception {
			System.out.println("RC=" + OpenFile.getInstance().openWait(null, args[0]));
		}
	}

	static String fork(String strFile) throws Exception {
		ProcessBuilder pb = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), Main.class.getName(), strFile);
		pb.environment().put("PATH", Paths.get("stubs/bin").toAbsolutePath() + File.pathSeparator + System.getenv("PATH"));
		pb.redirectErrorStream(true);
		Process p = pb.start();
		String strOut = new String(p.getInputStream().readAllBytes());
		assertEquals(0, p.waitFor(), strOut);
		return strOut;
	}

	@Test
	void openWaitReturnsHandlerCodeOrSystemCommandCode() throws Exception {
		List<String> opened = new ArrayList<>();
		OpenFile of = OpenFile.getInstance();
		of.addHandler(" pdf ", (cmp, strFile) -> { opened.add(strFile); return 7; });
		try {
			assertEquals(7, of.openWait(null, "/tmp/report.v2.PDF"));
			of.open(null, "b.pdf");
			assertEquals(List.of("/tmp/report.v2.PDF", "b.pdf"), opened);
		} finally {
			of.removeHandler("PDF");
		}
		assertThrows(IOException.class, () -> of.openWait(null, "bad\"name.txt"));

		File f = Files.createTempFile("open me", ".txt").toFile();
		f.deleteOnExit();
		String strOut = fork(f.getPath());
		assertTrue(strOut.contains("cmd /c \"" + f.getPath() + "\"\nRC=0"), strOut);
		assertTrue(fork(f.getPath() + ".gone").contains("RC=1"));
	}

	@Test
	void fileViewerFactoryPicksViewerByExtension() throws Exception {
		JLabel view = new JLabel();
		Image img = new java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_RGB);
		List<String> asked = new ArrayList<>();
		FileViewerFactory.getInstance().addViewer(" txt", new IFileViewer() {
			public Component getViewer(File file) { asked.add(file.getName()); return view; }
			public Image getImage(File file, int nWidth, int nHeight) { asked.add(nWidth + "x" + nHeight); return img; }
		});
		assertSame(view, FileViewerFactory.getInstance().getViewer(new File("notes.v1.TXT")));
		assertSame(img, FileViewerFactory.getInstance().getImage(new File("notes.txt"), 40, 30));
		assertEquals(List.of("notes.v1.TXT", "40x30"), asked);
		assertNull(FileViewerFactory.getInstance().getViewer(new File("notes.doc")));
		assertNull(FileViewerFactory.getInstance().getImage(new File("noext"), 1, 1));
	}
}

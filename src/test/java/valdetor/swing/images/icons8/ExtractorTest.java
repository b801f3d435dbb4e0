/*
 * Runs the Extractor program on a small symbol sheet and renders what it writes. The test checks
 * that every symbol id becomes its own SVG file that Batik can draw, and that a symbol's drawing
 * survives extraction.
 */
package valdetor.swing.images.icons8;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.PNGTranscoder;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExtractorTest
{
	@TempDir
	File dirTemp;

	/**
	 * Rasterizes the SVG at 24x24 and reads the PNG back, so a pixel's alpha shows whether
	 * anything was drawn there.
	 */
	static BufferedImage render(File file) throws Exception
	{
		PNGTranscoder transcoder = new PNGTranscoder();
		transcoder.addTranscodingHint(PNGTranscoder.KEY_WIDTH, 24f);
		transcoder.addTranscodingHint(PNGTranscoder.KEY_HEIGHT, 24f);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		transcoder.transcode(new TranscoderInput(file.toURI().toString()), new TranscoderOutput(baos));
		return ImageIO.read(new ByteArrayInputStream(baos.toByteArray()));
	}

	@Test
	void mainWritesOneStandaloneSvgPerId() throws Exception
	{
		// main reads and writes a fixed folder under the working folder: a small input stands in there
		File dir = new File(dirTemp, "src/main/resources/valdetor/swing/images/icons8");
		dir.mkdirs();
		Files.writeString(new File(dir, "Primary-Features.min.svg").toPath(), "<svg xmlns=\"http://www.w3.org/2000/svg\"><defs><symbol id=\"icon-test-1\" viewBox=\"0 0 1 1\"/>"
				+ "<symbol id=\"icon-test-2\" viewBox=\"0 0 2 2\"><rect width=\"2\" height=\"2\"/></symbol></defs></svg>");
		// A child JVM with the test's class path runs main with the temporary folder as its
		// working folder, so the fixed relative path resolves under it. The exit code is not
		// checked.
		String strJava = new File(System.getProperty("java.home"), "bin/java").getPath();
		ProcessBuilder pb = new ProcessBuilder(strJava, "-cp", System.getProperty("java.class.path"), "valdetor.swing.images.icons8.Extractor");
		pb.directory(dirTemp).inheritIO().start().waitFor();
		// Alpha is the top byte of getRGB. The empty first symbol leaves the centre transparent,
		// while the second symbol's rect fills its whole 2x2 view box.
		assertEquals(0, render(new File(dir, "icon-test-1.svg")).getRGB(12, 12) >>> 24);
		assertEquals(255, render(new File(dir, "icon-test-2.svg")).getRGB(12, 12) >>> 24); // the drawing is kept
	}
}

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

class ExtractorTest
{
	static BufferedImage render(File f) throws Exception
	{
		PNGTranscoder t = new PNGTranscoder();
		t.addTranscodingHint(PNGTranscoder.KEY_WIDTH, 24f);
		t.addTranscodingHint(PNGTranscoder.KEY_HEIGHT, 24f);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		t.transcode(new TranscoderInput(f.toURI().toString()), new TranscoderOutput(bo));
		return ImageIO.read(new ByteArrayInputStream(bo.toByteArray()));
	}

	@Test
	void mainWritesOneStandaloneSvgPerId() throws Exception
	{
		// main reads and writes a fixed folder: a small input stands in there for the real one
		File dir = new File("src/main/resources/valdetor/swing/images/icons8");
		File fileMin = new File(dir, "Primary-Features.min.svg");
		File f1 = new File(dir, "icon-test-1.svg"), f2 = new File(dir, "icon-test-2.svg");
		byte[] abMin = Files.readAllBytes(fileMin.toPath());
		try
		{
			Files.writeString(fileMin.toPath(), "<svg xmlns=\"http://www.w3.org/2000/svg\"><defs><symbol id=\"icon-test-1\" viewBox=\"0 0 1 1\"/>"
					+ "<symbol id=\"icon-test-2\" viewBox=\"0 0 2 2\"><rect width=\"2\" height=\"2\"/></symbol></defs></svg>");
			Extractor.main(new String[0]);
			assertEquals(0, render(f1).getRGB(12, 12) >>> 24);
			assertEquals(255, render(f2).getRGB(12, 12) >>> 24); // the drawing is kept
		}
		finally
		{
			Files.write(fileMin.toPath(), abMin);
			f1.delete();
			f2.delete();
		}
	}
}

/*
 * Checks how ImageResource scales a 1x2 test image and writes it to files, and that a control
 * image loads at the size passed in.
 */
package valdetor.swing.images.controls;

import static org.junit.jupiter.api.Assertions.*;
import static valdetor.swing.Ui.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class ImageResourceTest
{
	static final String TALL = "/valdetor/swing/images/controls/Tall.png"; // 1x2 test image

	static void assertSize(int nW, int nH, Icon icon)
	{
		assertEquals(nW, icon.getIconWidth());
		assertEquals(nH, icon.getIconHeight());
	}

	@Test
	void aControlImageLoadsAtTheFontSize() throws Exception
	{
		// The component is built on the EDT; 13 is passed as the size, and the icon must be 13 by
		// 13.
		JLabel lbl = edt(() -> new ToggleExpand().getSwingComponent(13));
		assertNotNull(lbl);
		assertSize(13, 13, lbl.getIcon());
	}

	@Test
	void getImageScalesTheShorterSideAndKeepsTheRatio() throws Exception
	{
		ImageResource ir = new ImageResource(TALL);
		// The shorter side is brought to the size and the other side is scaled by the same factor:
		// width 1 becomes 4, so height 2 becomes 8.
		assertSize(4, 8, ir.getImage(null, 4));
		assertSize(1, 2, ir.getImage(null, 2)); // one side is 2 already: not scaled
		// A size of 0 keeps the original 1x2.
		assertSize(1, 2, ir.getImage(null, 0));
		assertThrows(IOException.class, () -> new ImageResource("/valdetor/none.png").getImage(null, 4));
	}

	@Test
	void getImageFileWritesAScaledOrARawPng() throws Exception
	{
		ImageResource ir = new ImageResource(TALL);
		// The number after the colon gives the size: 4 yields a 4x8 PNG.
		File fileImage = ir.getImageFile("tall:4", false);
		try
		{
			BufferedImage bi = ImageIO.read(fileImage);
			assertEquals(4, bi.getWidth());
			assertEquals(8, bi.getHeight());
		}
		finally
		{
			fileImage.delete();
		}
		// A size of 0 writes the resource's bytes unchanged.
		fileImage = ir.getImageFile("tall:0", false);
		try
		{
			assertArrayEquals(getClass().getResourceAsStream(TALL).readAllBytes(), Files.readAllBytes(fileImage.toPath()));
		}
		finally
		{
			fileImage.delete();
		}
		// A name without a colon and size gives null.
		assertNull(ir.getImageFile("tall", false));
		// A missing resource raises IOException here, as it does in getImage.
		assertThrows(IOException.class, () -> new ImageResource("/valdetor/none.png").getImageFile("x:0", false));
	}
}

/*
 * Paints a white panel with a LineBorder into an image and samples single pixels to check each
 * side's colour and width. The first case narrows the bottom to 1 and gives the right side no
 * colour. The second places the border inside a 10-pixel EmptyBorder.
 */
package valdetor.swing.border;

import static org.junit.jupiter.api.Assertions.*;
import static valdetor.swing.Ui.*;

import java.awt.Color;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import org.junit.jupiter.api.Test;

import valdetor.swing.Ui;

class LineBorderTest {
	static BufferedImage paint(Border border, int nSize) throws Exception {
		JPanel pnl = new JPanel();
		pnl.setBackground(Color.WHITE);
		pnl.setBorder(border);
		// Setting the size is enough without a frame, since Ui.paint draws directly into an image
		// of that size.
		pnl.setSize(nSize, nSize);
		return Ui.paint(pnl);
	}

	static final int RED = Color.RED.getRGB(), WHITE = Color.WHITE.getRGB();

	@Test
	void paintsEachSideWithinItsWidth() throws Exception {
		LineBorder lb = new LineBorder(3, Color.RED);
		lb.setRightColor(null);
		lb.setBottomWidth(1);
		// The insets follow the widths, and the right side still counts 3 though it has no colour.
		assertEquals(new Insets(3, 3, 1, 3), lb.getBorderInsets(new JPanel()));
		BufferedImage bi = paint(lb, 50);
		assertEquals(RED, bi.getRGB(25, 2));
		assertEquals(WHITE, bi.getRGB(25, 3));
		assertEquals(RED, bi.getRGB(2, 25));
		assertEquals(WHITE, bi.getRGB(3, 25));
		assertEquals(RED, bi.getRGB(25, 48));
		// (48, 25) lies within the right side's 3 pixels but stays white, because that side has no
		// colour.
		assertEquals(WHITE, bi.getRGB(48, 25));
		// inside a compound border the sides start at the inner offset and keep their width
		bi = paint(new CompoundBorder(new EmptyBorder(10, 10, 10, 10), new LineBorder(2, Color.RED)), 60);
		// The 2-pixel line starts after the 10-pixel margin and covers 10 and 11, so 11 is red, 12
		// is white and 5 lies in the empty margin.
		assertEquals(WHITE, bi.getRGB(5, 5));
		assertEquals(RED, bi.getRGB(30, 11));
		assertEquals(WHITE, bi.getRGB(30, 12));
		assertEquals(RED, bi.getRGB(11, 30));
		assertEquals(WHITE, bi.getRGB(30, 30));
		assertEquals(WHITE, bi.getRGB(13, 30));
	}
}

package valdetor.swing.layout;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;

import javax.swing.*;
import javax.swing.border.EmptyBorder;

import org.junit.jupiter.api.Test;

class LayoutsTest {
	static JPanel panel(LayoutManager lm, int... wh) {
		JPanel p = new JPanel(lm);
		for (int n = 0; n < wh.length; n += 2) {
			JPanel c = new JPanel();
			c.setPreferredSize(new Dimension(wh[n], wh[n + 1]));
			p.add(c);
		}
		return p;
	}

	static Rectangle at(Container p, int n) { return p.getComponent(n).getBounds(); }

	@Test
	void verticalLayoutStacksChildrenAtFullWidthOrCentered() {
		VerticalLayout vl = new VerticalLayout();
		JPanel p = panel(vl, 100, 20, 150, 30);
		p.setBorder(new EmptyBorder(5, 5, 5, 5));
		assertEquals(new Dimension(160, 60), p.getPreferredSize());
		p.setSize(200, 100);
		p.doLayout();
		assertEquals(new Rectangle(5, 5, 190, 20), at(p, 0));
		assertEquals(new Rectangle(5, 25, 190, 30), at(p, 1));
		vl.setIsCentered(true);
		p.setBorder(null);
		p.setSize(600, 100);
		p.doLayout();
		assertEquals(new Rectangle(150, 0, 100, 20), at(p, 0));
		assertEquals(new Rectangle(150, 20, 150, 30), at(p, 1));
	}

	@Test
	void blockLayoutWrapsEqualBlocks() {
		BlockLayout bl = new BlockLayout();
		JPanel p = panel(bl, 100, 20, 80, 10, 50, 5, 50, 5, 50, 5, 50, 5, 50, 5);
		p.setSize(400, 300);
		p.doLayout();
		assertEquals(new Rectangle(5, 5, 100, 20), at(p, 0));
		assertEquals(new Rectangle(215, 5, 100, 20), at(p, 2));
		assertEquals(new Rectangle(110, 30, 100, 20), at(p, 4));
		assertEquals(new Rectangle(5, 55, 100, 20), at(p, 6));
		assertEquals(new Dimension(320, 80), p.getPreferredSize());
		bl.colapseBorders();
		p.doLayout();
		assertEquals(new Rectangle(200, 20, 100, 20), at(p, 6));
		p.setSize(50, 300);
		p.doLayout();
		assertEquals(new Rectangle(0, 120, 100, 20), at(p, 6));
	}

	@Test
	void tableGridLayoutSizesColumnsAndRowsByLargestCell() {
		TableGridLayout tgl = new TableGridLayout(0, 2);
		JPanel p = panel(tgl, 50, 10, 30, 20, 40, 10);
		assertEquals(new Dimension(98, 48), p.getPreferredSize());
		p.setSize(p.getPreferredSize());
		p.doLayout();
		assertEquals(new Rectangle(5, 5, 54, 24), at(p, 0));
		assertEquals(new Rectangle(59, 5, 34, 24), at(p, 1));
		assertEquals(new Rectangle(5, 29, 54, 14), at(p, 2));
		tgl.setPadding(0);
		tgl.setLeftRightMargins(0);
		tgl.setTopBottomMargin(0);
		p.doLayout();
		assertEquals(new Rectangle(50, 0, 30, 20), at(p, 1));
	}
}

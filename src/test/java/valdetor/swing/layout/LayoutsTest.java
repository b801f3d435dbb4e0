/*
 * Checks three layout managers by laying out panels of fixed-size child panels and comparing exact
 * bounds and preferred sizes.
 */
package valdetor.swing.layout;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.junit.jupiter.api.Test;

class LayoutsTest {
	/**
	 * Sizes come in pairs, width then height, one pair per child.
	 */
	static JPanel panel(LayoutManager lm, int... aSizes) {
		JPanel pnl = new JPanel(lm);
		for (int n = 0; n < aSizes.length; n += 2) {
			JPanel pnlChild = new JPanel();
			pnlChild.setPreferredSize(new Dimension(aSizes[n], aSizes[n + 1]));
			pnl.add(pnlChild);
		}
		return pnl;
	}

	static Rectangle at(JPanel pnl, int nIndex) { return pnl.getComponent(nIndex).getBounds(); }

	@Test
	void verticalLayoutStacksChildrenAtFullWidthOrCentered() {
		VerticalLayout vl = new VerticalLayout();
		JPanel pnl = panel(vl, 100, 20, 150, 30);
		pnl.setBorder(new EmptyBorder(5, 5, 5, 5));
		// The widest child plus border, 150 + 10, by the summed heights plus border, 20 + 30 + 10.
		assertEquals(new Dimension(160, 60), pnl.getPreferredSize());
		pnl.setSize(200, 100);
		pnl.doLayout();
		// Each child fills the inner width, 200 - 10, and sits below the previous one.
		assertEquals(new Rectangle(5, 5, 190, 20), at(pnl, 0));
		assertEquals(new Rectangle(5, 25, 190, 30), at(pnl, 1));
		vl.setIsCentered(true);
		pnl.setBorder(null);
		pnl.setSize(600, 100);
		pnl.doLayout();
		// Centered, both children share the left edge 150 and keep their preferred widths.
		assertEquals(new Rectangle(150, 0, 100, 20), at(pnl, 0));
		assertEquals(new Rectangle(150, 20, 150, 30), at(pnl, 1));
	}

	@Test
	void blockLayoutWrapsEqualBlocks() {
		BlockLayout bl = new BlockLayout();
		// Every block takes the largest child's size, 100x20. With 5-pixel gaps, each column
		// starts 105 further right and each row 25 lower, so three blocks fit across 400.
		JPanel pnl = panel(bl, 100, 20, 80, 10, 50, 5, 50, 5, 50, 5, 50, 5, 50, 5);
		pnl.setSize(400, 300);
		pnl.doLayout();
		assertEquals(new Rectangle(5, 5, 100, 20), at(pnl, 0));
		assertEquals(new Rectangle(215, 5, 100, 20), at(pnl, 2));
		assertEquals(new Rectangle(110, 30, 100, 20), at(pnl, 4));
		assertEquals(new Rectangle(5, 55, 100, 20), at(pnl, 6));
		// Three blocks by three rows: 5 + 3 * 105 = 320 wide and 5 + 3 * 25 = 80 high.
		assertEquals(new Dimension(320, 80), pnl.getPreferredSize());
		bl.colapseBorders();
		pnl.doLayout();
		// Without gaps, four 100-wide blocks fit per row, which puts the seventh at column 2 of
		// row 1.
		assertEquals(new Rectangle(200, 20, 100, 20), at(pnl, 6));
		pnl.setSize(50, 300);
		pnl.doLayout();
		// At width 50 each block takes its own row, so the seventh lands at 6 * 20.
		assertEquals(new Rectangle(0, 120, 100, 20), at(pnl, 6));
	}

	@Test
	void tableGridLayoutSizesColumnsAndRowsByLargestCell() {
		TableGridLayout tgl = new TableGridLayout(0, 2);
		JPanel pnl = panel(tgl, 50, 10, 30, 20, 40, 10);
		// Columns take the widest cell, 50 and 30, and rows the tallest, 20 and 10. Each cell
		// grows by 4 pixels each way and the panel adds a 5-pixel margin: 5 + 54 + 34 + 5 = 98 and
		// 5 + 24 + 14 + 5 = 48.
		assertEquals(new Dimension(98, 48), pnl.getPreferredSize());
		pnl.setSize(pnl.getPreferredSize());
		pnl.doLayout();
		assertEquals(new Rectangle(5, 5, 54, 24), at(pnl, 0));
		assertEquals(new Rectangle(59, 5, 34, 24), at(pnl, 1));
		assertEquals(new Rectangle(5, 29, 54, 14), at(pnl, 2));
		tgl.setPadding(0);
		tgl.setLeftRightMargins(0);
		tgl.setTopBottomMargin(0);
		pnl.doLayout();
		// With padding and margins at 0, the second column starts right after the first column's
		// 50 pixels.
		assertEquals(new Rectangle(50, 0, 30, 20), at(pnl, 1));
	}
}

package valdetor.swing.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * A {@link LayoutManager} that takes all components and places them in a grid (like {@code GridLayout}), but like
 * tables, each column width and row height is variable. For each row/column, the component with the largest width
 * determines the width of the column and the largest height determines the height of the row. There is some minimal
 * padding around the entire grid and if desired any number of pixels around the edges of the component (left, right,
 * top, and bottom).
 *
 */
public class TableGridLayout implements LayoutManager {
    /**
     * The number rows and columns.
     */
    int nRows, nColumns;

    /**
     * The column widths.
     */
    int []nColumnWidths;

    /**
     * The row heights.
     */
    int [] nRowHeights;

    /**
     * The dimension.
     */
    Dimension d;

    /**
     * The size of the top/bottom margins for each component.
     */
    int topBottomMargins = 2;

    /**
     * The size of the left/right margins for each component.
     */
    int leftRightMargins = 2;

    /**
     * The size of the padding for the entire grid (all edges).
     */
    int padding = 5;

    /**
     * Instantiates a new table grid layout.
     *
     * @param nRows
     * the number of rows
     * @param nColumns
     * the number of columns
     */
    public TableGridLayout(int nRows, int nColumns) {
        // nRows is recomputed from the component count in updateSizes. Only nColumns is kept, and
        // it must be positive because it is used as a divisor.
        this.nRows = nRows;
        this.nColumns = nColumns;
    }

    @Override
    public void addLayoutComponent(String strName, Component comp) {
        nColumnWidths = null;
        nRowHeights = null;
    }

    @Override
    public void removeLayoutComponent(Component comp) {
        nColumnWidths = null;
        nRowHeights = null;
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        updateSizes(parent);
        return d;
    }

    /**
     * Sets the padding for the entire grid.
     *
     * @param n
     * the number of pixels (0 means no padding)
     */
    public void setPadding(int n) {
        padding = n;
        nColumnWidths = null;
        nRowHeights = null;
    }

    /**
     * Sets the left/right margins around each component.
     *
     * @param n
     * the number of pixels (0 means no margins)
     */
    public void setLeftRightMargins(int n) {
        leftRightMargins = n;
        nColumnWidths = null;
        nRowHeights = null;
    }

    /**
     * Sets the top/bottom margins around each component.
     *
     * @param n
     * the number of pixels (0 means no margins)
     */
    public void setTopBottomMargin(int n) {
        topBottomMargins = n;
        nColumnWidths = null;
        nRowHeights = null;
    }

    /**
     * Recalculates the row count, the column widths, the row heights and the overall dimension.
     *
     * @param parent
     * the parent
     */
    void updateSizes(Container parent) {
        // Rounds up. Example: 7 components in 3 columns need 3 rows.
        nRows = parent.getComponentCount() / nColumns;
        if (parent.getComponentCount() % nColumns > 0)
            ++nRows;
        nColumnWidths = new int[nColumns];
        nRowHeights = new int[nRows];

        int nRow = 0;
        int nColumn = 0;

        // Components fill the cells row by row in container order.
        for (Component cmp : parent.getComponents()) {
            // This local d shadows the field; the field this.d is assigned only at the end.
            Dimension d = cmp.getPreferredSize();

            // Margins are added on both sides. Example: a preferred height of 20 with margin 2
            // makes a row at least 24 high.
            int nThisHeight = d.height + topBottomMargins + topBottomMargins;
            if (nThisHeight > nRowHeights[nRow]) {
                nRowHeights[nRow] = nThisHeight;
            }

            int nThisWidth = d.width + leftRightMargins + leftRightMargins;
            if (nThisWidth > nColumnWidths[nColumn]) {
                nColumnWidths[nColumn] = nThisWidth;
            }

            nColumn++;
            if (nColumn >= nColumns) {
                nRow++;
                nColumn = 0;
            }
        }

        int nWidth = 0;
        for (int n : nColumnWidths) {
            nWidth += n;
        }

        int nHeight = 0;
        for (int n : nRowHeights) {
            nHeight += n;
        }

        // Padding is added on both edges in each direction.
        this.d = new Dimension(nWidth + padding + padding, nHeight + padding + padding);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        updateSizes(parent);
        return d;
    }

    @Override
    public void layoutContainer(Container parent) {
        updateSizes(parent);
        Insets i = parent.getInsets();

        int nRow = 0;
        int nColumn = 0;
        int nX = i.left + padding;
        int nY = i.top + padding;
        for (Component cmp : parent.getComponents()) {
            // Each component is given the whole cell, margins included, not just its preferred
            // size.
            cmp.setBounds(nX, nY, nColumnWidths[nColumn], nRowHeights[nRow]);
            nX += nColumnWidths[nColumn];

            nColumn++;
            if (nColumn >= nColumns) {
                // Rows advance only after the last column, so y moves by the height of the
                // finished row.
                nY += nRowHeights[nRow];

                ++nRow;
                nColumn = 0;
                nX = i.left + padding;
            }
        }
    }
}

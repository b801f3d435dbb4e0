package valdetor.swing.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JViewport;

import valdetor.swing.Locate;

/**
 * A layout manager that adjusts the number of columns and rows to present a consistent representation of
 * components.
 * <p>
 * Every block gets the largest preferred width and the largest preferred height found among the components. The
 * blocks are placed next to each other as long as there is room and then wrap to the next row. If not even one block
 * fits into the available width, a single column is used.
 * </p>
 * <p>
 * A component's {@link Component#setBounds(int, int, int, int)} is only called when its current bounds differ from
 * the calculated ones.
 * </p>
 * <p>
 * If the available width is zero, all components are placed in a single row.
 * </p>
 * <p>
 * This layout manager also can collapse the gaps and borders, setting them all to zero.
 * </p>
 */
public class BlockLayout implements LayoutManager {

    /**
     * The north border.
     */
    int nNorthBorder = 5;

    /**
     * The south border.
     */
    int nSouthBorder = 5;

    /**
     * The east border.
     */
    int nEastBorder = 5;

    /**
     * The west border.
     */
    int nWestBorder = 5;

    /**
     * The default horizontal gap between the components.
     */
    int nHorizontalGap = 5;

    /**
     * The default vertical gap between the components.
     */
    int nVerticalGap = 5;

    /**
     * The specified width (positive value means width specified, zero or negative for actual parent width);
     */
    int nWidth = -1;

    /**
     * The constant representations of all components.
     */
    Dimension dAll = null;

    /**
     * The last parent width.
     */
    int nLastParentWidth = 0;

    /**
     * Creates a block-based layout with a 5 pixels for all the borders and gaps.
     */
    public BlockLayout() {

    }

    /**
     * Do nothing, it's all calculated dynamically anyway.
     */
    @Override
    public void addLayoutComponent(String name, Component comp) {

    }

    /**
     * Collapse all borders and gaps to zero.
     */
    public void colapseBorders() {
        // Gaps and borders are read on every layout pass, so a collapse takes effect on the next
        // revalidate.
        nNorthBorder = 0;
        nSouthBorder = 0;
        nEastBorder = 0;
        nWestBorder = 0;
        nHorizontalGap = 0;
        nVerticalGap = 0;
    }

    /**
     * Do nothing, it's all calculated dynamically anyway.
     */
    @Override
    public void removeLayoutComponent(Component comp) {

    }

    /**
     * Standardize the dimensions for the all components (finds the maximums on all and makes them all that size).
     *
     * @param parent
     * the parent
     *
     * @return the dimensions of all components
     */
    Dimension getStandardizedDimensions(Container parent) {
        // The result is cached in dAll. Only layoutContainer clears it, so preferredLayoutSize may
        // reuse sizes from the last layout pass.
        if (dAll == null) {
            // Starting at 1 keeps the block at least 1x1. With gaps collapsed to zero this stops
            // getBlockColumnCount from dividing by zero.
            int nPWidth = 1;
            int nPHeight = 1;
            for (Component cmp : parent.getComponents()) {
                Dimension d = cmp.getPreferredSize();
                if (d.width > nPWidth) {
                    nPWidth = d.width;
                }
                if (d.height > nPHeight)
                    nPHeight = d.height;
            }

            dAll = new Dimension(nPWidth, nPHeight);
        }
        return dAll;
    }

    /**
     * Calculate the available width. A positive specified width is used as is; otherwise the width of the
     * {@link JViewport}'s parent, of the enclosing window, or of the parent itself is taken.
     *
     * @param parent
     * the parent component
     *
     * @return the width of the view
     */
    int getViewWidth(Container parent) {
        int n = nWidth;

        if (n <= 0) {
            // Inside a scroll pane this uses the width of the viewport's parent, so wrapping
            // follows the visible area rather than the view's own width.
            if (parent.getParent() instanceof JViewport) {
                JViewport view = (JViewport) parent.getParent();
                n = view.getParent().getWidth();
            } else if (Locate.locateWindow(parent) != null) {
                n = Locate.locateWindow(parent).getWidth();
            } else {
                n = parent.getWidth();
            }
        }

        return n;
    }

    /**
     * Calculate the maximum number of columns that will fit into the total dimension.
     *
     * @param parent
     * the parent
     *
     * @return the number of items horizontally
     */
    int getBlockColumnCount(Container parent) {
        int nTotalWidth = getViewWidth(parent);
        int nCount;

        // A width of zero, such as before the container is shown, puts every component in one row.
        if (nTotalWidth == 0) {
            nCount = parent.getComponentCount();
        } else {
            int nAdjustedWidth = nTotalWidth - nEastBorder - nWestBorder;

            // Each block is counted with one trailing gap. Example: width 400, borders 5+5 leave
            // 390; blocks of 100+5 give 390/105 = 3 columns.
            int nBlockWidth = getStandardizedDimensions(parent).width + nHorizontalGap;

            nCount = nAdjustedWidth / nBlockWidth;

            // Never more columns than components. With no components this gives 0, which the next
            // check raises to 1.
            if (parent.getComponentCount() < nCount)
                nCount = parent.getComponentCount();

            if (nCount <= 0)
                nCount = 1;
        }
        return nCount;

    }

    /**
     * Calculate the vertical block count (number of rows) needed for all components in the available columns.
     *
     * @param parent
     * the parent
     *
     * @return the block row count
     */
    int getBlockRowCount(Container parent) {
        int nBlockCount = getBlockColumnCount(parent);
        int nRows = 1;

        // Rounds up. Example: 7 components in 3 columns give 7/3 = 2 with remainder 1, so 3 rows.
        // With fewer components than columns it stays at 1 row.
        if (nBlockCount > 0 && nBlockCount < parent.getComponentCount()) {
            nRows = parent.getComponentCount() / nBlockCount;

            int nRemain = parent.getComponentCount() % nBlockCount;
            if (nRemain > 0)
                ++nRows;

        }
        return nRows;
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        int nBlockCount = getBlockColumnCount(parent);
        int nWidthT = nBlockCount * getStandardizedDimensions(parent).width;

        // Gaps only lie between blocks. Example: 3 columns of 100 with gap 5 and borders 5 give
        // 300+10+10 = 320.
        if (nBlockCount > 1)
            nWidthT += (nBlockCount - 1) * nHorizontalGap;

        nWidthT += nEastBorder;
        nWidthT += nWestBorder;

        int nRows = getBlockRowCount(parent);
        int nHeight = nRows * getStandardizedDimensions(parent).height;

        if (nRows > 1)
            nHeight += (nRows - 1) * nVerticalGap;

        nHeight += nNorthBorder;
        nHeight += nSouthBorder;

        Dimension d = new Dimension(nWidthT, nHeight);
        return d;
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        // Unless the parent has an explicit preferred size, this resolves to preferredLayoutSize,
        // so the minimum equals the preferred size.
        if (parent.getComponentCount() > 0)
            return parent.getPreferredSize();

        return new Dimension(10, 10);
    }

    @Override
    public void layoutContainer(Container parent) {
        // Clears the cache so the counts below are computed from the components' current preferred
        // sizes.
        dAll = null;

        int nRowCount = getBlockRowCount(parent);
        int nColumnCount = getBlockColumnCount(parent);
        Dimension d = getStandardizedDimensions(parent);

        for (int nRow = 0; nRow < nRowCount; ++nRow) {
            int nTop = nNorthBorder;
            nTop += nRow * d.height;
            nTop += nRow * nVerticalGap;

            for (int nCol = 0; nCol < nColumnCount; ++nCol) {
                int nLeft = nWestBorder;
                nLeft += nCol * d.width;
                nLeft += nCol * nHorizontalGap;

                int nComponent = nCol + (nRow * nColumnCount);

                // The last row may be partly filled. Stop at the first index past the component
                // count.
                if (nComponent >= parent.getComponentCount())
                    break;

                Rectangle r = parent.getComponent(nComponent).getBounds();

                // setBounds is only called when the position or size actually differs.
                if (r.x != nLeft || r.y != nTop || r.width != d.width || r.height != d.height) {
                    parent.getComponent(nComponent).setBounds(nLeft, nTop, d.width, d.height);
                }
            }
        }
    }
}

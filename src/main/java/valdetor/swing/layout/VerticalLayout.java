package valdetor.swing.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * When added to {@link Container}, this checks each component in order as added, sums the heights, and sets the width
 * to be the largest width. Likewise, the minimum size will be the same, but will account for {@link
 * Component#getMinimumSize()} instead.
 * <p>
 * This starts each component at x = 0 and y = 0 when added to the {@link Container}. Insets are accounted for and
 * components will stack below their predecessors.
 * </p>
 */
public class VerticalLayout implements LayoutManager {
    private boolean isCentered = false;


    /**
     * Instantiates a new vertical layout.
     */
    public VerticalLayout() {

    }

    @Override
    public void addLayoutComponent(String name, Component comp) {

    }

    @Override
    public void removeLayoutComponent(Component comp) {

    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        int nHeight = 0;
        int nWidth  = 0;

        for (Component cmp : parent.getComponents()) {
            Dimension d = cmp.getPreferredSize();
            if (d.width > nWidth)
                nWidth = d.width;

            // Heights add up, and the widest component sets the width. Example: 100x20 and 150x30
            // give 150x50 before insets.
            nHeight += d.height;
        }

        Insets i = parent.getInsets();
        if (i != null) {
            nWidth += i.left + i.right;
            nHeight += i.top + i.bottom;
        }
        return new Dimension(nWidth, nHeight);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        int nHeight = 0;
        int nWidth  = 0;

        for (Component cmp : parent.getComponents()) {
            // Same sum as the preferred size, but it uses each component's minimum size.
            Dimension d = cmp.getMinimumSize();
            if (d.width > nWidth)
                nWidth = d.width;

            nHeight += d.height;
        }

        Insets i = parent.getInsets();
        if (i != null) {
            nWidth += i.left + i.right;
            nHeight += i.top + i.bottom;
        }

        return new Dimension(nWidth, nHeight);
    }

    @Override
    public void layoutContainer(Container parent) {
        int nWidth = parent.getWidth();
        Insets i = parent.getInsets();
        if (!isCentered) {
            if (i != null)
                nWidth -= i.left + i.right;

            int nY = i == null ? 0 : i.top;

            for (Component cmp : parent.getComponents()) {
                Dimension dThis = cmp.getPreferredSize();
                // Each component is stretched to the inner width but keeps its preferred height.
                cmp.setSize(nWidth, dThis.height);
                cmp.setLocation(i == null ? 0 : i.left, nY);

                nY += dThis.height;
            }
        } else {
            int leftCorner = 0;
            int flowLayoutDefaultHGap = 5;
            if (i != null) {
                // Five pixels are taken off each side, the same as FlowLayout's default horizontal
                // gap.
                nWidth -= i.left + i.right + flowLayoutDefaultHGap * 2;
                // Example: a parent width of 600 with zero insets gives 590, so leftCorner = 5 +
                // (590-300)/2 = 150.
                leftCorner = i.left + flowLayoutDefaultHGap + (nWidth - 300) / 2;
            }
            int nY = i == null ? 0 : i.top;

            for (Component cmp : parent.getComponents()) {
                Dimension dThis = cmp.getPreferredSize();
                // In centered mode components keep their preferred size. Without insets they are
                // placed at x 0.
                cmp.setSize(dThis.width, dThis.height);
                cmp.setLocation(i == null ? 0 : leftCorner, nY);

                nY += dThis.height;
            }
        }
    }

    public void setIsCentered(boolean isCentered) {
        this.isCentered = isCentered;
    }

}

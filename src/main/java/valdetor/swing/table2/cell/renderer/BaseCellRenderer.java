/*
 * Gives every cell a fixed size through UIScaling: the height is scaled from 30, and the width is
 * scaled from the column width, or from 150 when that width is zero or negative.
 */
package valdetor.swing.table2.cell.renderer;

import java.awt.Dimension;

import javax.swing.JPanel;

import valdetor.iui.UIScaling;
import valdetor.swing.table2.cell.ICellRenderer;

public abstract class BaseCellRenderer implements ICellRenderer
{
    @Override
    public void setWidth(final JPanel cell, final int columnWidth)
    {
        final int height = UIScaling.getInstance().getRatio(30);
        Dimension newDimension = null;
        if (columnWidth > 0)
        {
            final int width = UIScaling.getInstance().getRatio(columnWidth);
            newDimension = new Dimension(width, height);
        }
        else
        {
            final int width = UIScaling.getInstance().getRatio(150);

            newDimension = new Dimension(width, height);
        }

        // Setting the preferred, maximum and minimum size to the same value stops layouts from
        // stretching or shrinking the cell.
        cell.setPreferredSize(newDimension);
        cell.setMaximumSize(newDimension);
        cell.setMinimumSize(newDimension);
    }
}

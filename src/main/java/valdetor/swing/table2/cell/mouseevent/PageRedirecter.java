/*
 * Forwards a double left click to the table action listener, passing the table model, the fixed
 * code 2, the row captured when this listener was built, and a null last argument.
 */
package valdetor.swing.table2.cell.mouseevent;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import valdetor.iui.table2.ITableActionListener;
import valdetor.iui.table2.ITableModel;
import valdetor.swing.listener.MouseClickUtil;

public class PageRedirecter extends MouseAdapter
{
    private final ITableModel tableModel;

    /**
     * The row is fixed at construction, so each row needs its own listener instance.
     */
    private final int clickedRow;

    private final ITableActionListener tableActionListener;

    public PageRedirecter( final ITableActionListener tableActionListener, final ITableModel tableModel,
            final int row)
    {
        this.tableActionListener = tableActionListener;
        this.tableModel = tableModel;
        this.clickedRow = row;
    }

    @Override
    public void mouseClicked(final MouseEvent e)
    {
        if (MouseClickUtil.isLeftButtonClickedTwice(e))
        {
            this.tableActionListener.actionPerformed(tableModel, 2, this.clickedRow, null);
        }
    }
}

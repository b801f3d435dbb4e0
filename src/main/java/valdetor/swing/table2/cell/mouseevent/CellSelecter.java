/*
 * Toggles one cell in a shared selection model on a single left click, painting the cell with a
 * HighlightedCellColor when it is added and restoring its own original background when it is
 * removed, then repainting the whole table panel.
 */
package valdetor.swing.table2.cell.mouseevent;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import valdetor.iui.table2.ISelectionModel;
import valdetor.swing.listener.MouseClickUtil;
import valdetor.swing.table2.cell.BaseSelectedCell;
import valdetor.swing.table2.cell.HighlightedCellColor;

public class CellSelecter extends MouseAdapter
{
    private final ISelectionModel selectionModel;

    private final JPanel cellView;

    private final JPanel tableView;

    private final BaseSelectedCell selectedCell;

    public CellSelecter(final JPanel table, final JPanel cell, final BaseSelectedCell selectedCell,
            final ISelectionModel selectionModel)
    {
        this.tableView = table;
        this.cellView = cell;
        this.selectionModel = selectionModel;
        this.selectedCell = selectedCell;
    }

    @Override
    public void mouseClicked(final MouseEvent e)
    {
        if (MouseClickUtil.isLeftButtonClickedOnce(e))
        {
            handleSingleClick();
        }
    }

    private void handleSingleClick()
    {
        // The selection model's current state decides the direction, so a second single click on
        // the same cell undoes the first.
        if (selectionModel.isCellSelected(this.selectedCell))
        {
            selectionModel.remvoeSelectedCell(this.selectedCell);
            this.cellView.setBackground(this.selectedCell.getOriginalBackGroundColor());
        }
        else
        {
            this.selectionModel.addSelectedCell(this.selectedCell);
            this.cellView.setBackground(new HighlightedCellColor());
        }
        // The whole table panel is repainted, not only the cell, after the background change.
        this.tableView.repaint();
    }
}

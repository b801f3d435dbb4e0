/*
 * Handles clicks on one row of a ListingTable and keeps three things in step: the table's root
 * position, the row indices held by the selection model, and the background of that row's cell in
 * every column panel. Each click first sets a root if none exists and gives the table focus. It
 * then applies exactly one of three modes, chosen from the modifier keys.
 */
package valdetor.swing.table2.cell.mouseevent;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JPanel;

import valdetor.iui.table2.ISelectionModel;
import valdetor.swing.listener.MouseClickUtil;
import valdetor.swing.table2.ListingTable;
import valdetor.swing.table2.cell.BaseSelectedCell;
import valdetor.swing.table2.cell.HighlightedCellColor;
import valdetor.util.OS;

/**
 * Row selection for a ListingTable. A plain click selects one row, Shift selects the range from
 * the root row, and Ctrl on Windows or Meta on Mac adds the row or removes it again.
 */
public class RowSelecter extends MouseAdapter
{
    private final ListingTable table;

    private final ISelectionModel selectionModel;

    private final BaseSelectedCell selectedCell;

    public RowSelecter(final ListingTable table, final BaseSelectedCell selectedCell,
            final ISelectionModel selectionModel)
    {
        this.table = table;
        this.selectedCell = selectedCell;
        this.selectionModel = selectionModel;
    }

    @Override
    public void mouseClicked(final MouseEvent e)
    {
        // A root of -1 means no anchor yet, so the first click on any row becomes the anchor for
        // later Shift clicks.
        if (table.getRootPosition() == -1)
        {
            this.table.setRootPosition(this.selectedCell.getRow());
        }
        // Focus moves to the table on every click, even on a click that matches none of the modes
        // below.
        if (!table.hasFocus())
        {
            table.requestFocus();
        }
        // Shift is tested before Ctrl or Meta, so Shift together with Ctrl selects a range. The
        // list is a copy of the model's rows, so the model updates that follow do not change it.
        if (e.isShiftDown() && MouseClickUtil.isLeftButtonClickedOnce(e))
        {
            final List<Integer> selectedRows = new ArrayList<Integer>();
            selectedRows.addAll(this.selectionModel.getSelectedRows());
            updateSelectedRow(selectedRows);
            // After this append, the list size is 1 only when no row was selected before the
            // click, which the range code's first branch tests.
            selectedRows.add(Integer.valueOf(this.selectedCell.getRow()));
            updateSelectedRowForShift(selectedRows);
        }
        else if (isWindowCtrl(e) || isMacMeta(e))
        {
            final List<Integer> selectedRows = new ArrayList<Integer>();
            selectedRows.addAll(this.selectionModel.getSelectedRows());
            // Ctrl or Meta moves the root to the clicked row, so a later Shift click ranges from
            // here, and toggles only this row while other selections stay intact.
            this.table.setRootPosition(this.selectedCell.getRow());
            updateSelectedRowForCtrl(selectedRows);
        }
        else if (MouseClickUtil.isLeftButtonClickedOnce(e))
        {
            // A plain click makes this row the root and clears every row's highlight and model
            // entry. It then highlights this row only if the copy taken before the clear did not
            // already hold it.
            this.table.setRootPosition(this.selectedCell.getRow());
            final List<Integer> selectedRows = new ArrayList<Integer>();
            selectedRows.addAll(this.selectionModel.getSelectedRows());
            removeAllSelectedRows();
            updateSelectedRow(selectedRows);
        }
    }

    /**
     * Highlights the clicked row and adds it to the model, unless the given list already holds it.
     */
    private void updateSelectedRow(final List<Integer> selectedRows)
    {
        if (isSelectedRowNotHighlighted(selectedRows))
        {
            updateSelectedRowBackGroundColor(new HighlightedCellColor());
            this.selectionModel.addSelectedRow(this.selectedCell.getRow());
        }
    }

    /**
     * Toggles the clicked row: when it is absent from the list it is highlighted and added,
     * otherwise it gets its row color back and is removed from the model.
     */
    private void updateSelectedRowForCtrl(final List<Integer> selectedRows)
    {
        if (isSelectedRowNotHighlighted(selectedRows))
        {
            updateSelectedRowBackGroundColor(new HighlightedCellColor());
            this.selectionModel.addSelectedRow(this.selectedCell.getRow());
        }
        else
        {
            restoreOriginalBackGroundColor(this.selectedCell.getRow());
            this.selectionModel.removeSelectedRow(this.selectedCell.getRow());
        }
    }

    private void updateSelectedRowForShift(final List<Integer> selectedRows)
    {
        // The root row is one end of the range and is added first, so it stays the fixed end for
        // Shift+arrows. Example: root 2 and a click on 5 select rows 2, 3, 4 and 5. Root 5 and a
        // click on 2 select 5 down to 2.
        final int previous = this.table.getRootPosition();
        if (previous == this.selectedCell.getRow() && selectedRows.size() == 1)
        {
            if (isSelectedRowNotHighlighted(selectedRows))
            {
                updateSelectedRowBackGroundColor(new HighlightedCellColor());
                this.selectionModel.addSelectedRow(this.selectedCell.getRow());
            }
        }
        else if (this.selectedCell.getRow() > previous)
        {
            // The old selection is cleared from both the model and the list, so the new range
            // replaces it instead of extending it. The list then records the rows added in this
            // pass.
            removeAllSelectedRows();
            selectedRows.clear();
            for (int i = previous; i <= this.selectedCell.getRow(); i++)
            {
                if (isRowNotHighlightedForShift(selectedRows, i))
                {
                    updateSelectedRowBackGroundColorForShift(new HighlightedCellColor(), i);
                    this.selectionModel.addSelectedRow(i);
                    selectedRows.add(Integer.valueOf(i));
                }
            }
        }
        else
        {
            removeAllSelectedRows();
            selectedRows.clear();
            for (int i = previous; i >= this.selectedCell.getRow(); i--)
            {
                if (isRowNotHighlightedForShift(selectedRows, i))
                {
                    updateSelectedRowBackGroundColorForShift(new HighlightedCellColor(), i);
                    this.selectionModel.addSelectedRow(i);
                    selectedRows.add(Integer.valueOf(i));
                }
            }
        }
    }

    /**
     * True when the clicked row is absent from the list.
     */
    private boolean isSelectedRowNotHighlighted(final List<Integer> selectedRows)
    {
        return !selectedRows.contains(this.selectedCell.getRow());
    }

    private boolean isRowNotHighlightedForShift(final List<Integer> selectedRows, final int row)
    {
        return !selectedRows.contains(row);
    }

    /**
     * Clears the collection returned by getSelectedRows in place, after restoring the color of
     * each of its rows.
     */
    private void removeAllSelectedRows()
    {
        if (!this.selectionModel.getSelectedRows().isEmpty())
        {
            for (final int selectedRow : this.selectionModel.getSelectedRows())
            {
                restoreOriginalBackGroundColor(selectedRow);
            }
            this.selectionModel.getSelectedRows().clear();
        }
    }

    /**
     * Gives each column's cell for this row the table's background for that model row, so the
     * unshifted index is kept for the lookup. Example: row 3 reads component 4 of each column and
     * uses the color for row 3.
     */
    private void restoreOriginalBackGroundColor(int rowIndex)
    {
        final int tableModelRowIndex = rowIndex;
        // column panels hold a header component at index 0
        rowIndex = rowIndex + 1;
        final Collection<JPanel> columns = this.table.getAllColumns();
        for (final JPanel column : columns)
        {
            final Component cell = column.getComponent(rowIndex);
            cell.setBackground(this.table.getCellBackGroundColor(tableModelRowIndex));
        }
        this.table.repaint();
    }

    private void updateSelectedRowBackGroundColor(final Color backGroundColor)
    {
        final Collection<JPanel> columns = this.table.getAllColumns();
        for (final JPanel column : columns)
        {
            final Component cell = column.getComponent(this.selectedCell.getRow() + 1);
            cell.setBackground(backGroundColor);
        }
        this.table.repaint();
    }

    private void updateSelectedRowBackGroundColorForShift(final Color backGroundColor, final int row)
    {
        final Collection<JPanel> columns = this.table.getAllColumns();
        for (final JPanel column : columns)
        {
            final Component cell = column.getComponent(row + 1);
            cell.setBackground(backGroundColor);
        }
        this.table.repaint();
    }

    /**
     * Ctrl counts only on Windows and Meta only on Mac, each with a single left click. On other
     * systems neither toggle mode applies.
     */
    private boolean isWindowCtrl(final MouseEvent e)
    {
        return e.isControlDown() && MouseClickUtil.isLeftButtonClickedOnce(e) && OS.getInstance().isWindows();
    }

    private boolean isMacMeta(final MouseEvent e)
    {
        return e.isMetaDown() && MouseClickUtil.isLeftButtonClickedOnce(e) && OS.getInstance().isMacintosh();
    }
}

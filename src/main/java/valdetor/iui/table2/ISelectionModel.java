/*
 * Holds a table's row and cell selection; rows are plain model row numbers kept in selection
 * order, and cells are ISelectedCell values.
 */
package valdetor.iui.table2;

import java.util.List;

/**
 * The selected rows, in the order they were selected, and the selected cells. The first row is
 * the fixed end of a shift selection, the last row is the one that moves.
 */
public interface ISelectionModel {

    /**
     * The live list: changes to it change the selection.
     */
    public List<Integer> getSelectedRows();

    public void addSelectedRow(int nRow);

    /**
     * Removes the row value, not an index.
     */
    public void removeSelectedRow(int nRow);

    /**
     * How cells match is up to the implementation; BaseSelectionModel uses column identity and
     * row.
     */
    public boolean isCellSelected(ISelectedCell cell);

    public void addSelectedCell(ISelectedCell cell);

    public void remvoeSelectedCell(ISelectedCell cell);
}

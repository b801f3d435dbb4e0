/*
 * Stores the selected rows and cells in two lists, matching cells by column identity and row
 * number.
 */
package valdetor.iui.table2;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells are the same when their column and row are.
 */
public class BaseSelectionModel implements ISelectionModel {

    private final List<Integer> alRows = new ArrayList<>();
    private final List<ISelectedCell> alCells = new ArrayList<>();

    @Override
    public List<Integer> getSelectedRows() {
        // Returns the list itself, not a copy, as the interface requires.
        return alRows;
    }

    @Override
    public void addSelectedRow(int nRow) {
        // There is no duplicate check: adding a row twice keeps two entries.
        alRows.add(nRow);
    }

    @Override
    public void removeSelectedRow(int nRow) {
        // Boxing makes List.remove remove the value: with rows [5, 2], removing 2 leaves [5]; only
        // the first occurrence goes.
        alRows.remove(Integer.valueOf(nRow));
    }

    @Override
    public boolean isCellSelected(ISelectedCell cell) {
        return indexOf(cell) >= 0;
    }

    @Override
    public void addSelectedCell(ISelectedCell cell) {
        alCells.add(cell);
    }

    @Override
    public void remvoeSelectedCell(ISelectedCell cell) {
        int nIndex = indexOf(cell);
        if (nIndex >= 0) {
            alCells.remove(nIndex);
        }
    }

    private int indexOf(ISelectedCell cell) {
        for (int nIndex = 0; nIndex < alCells.size(); nIndex++) {
            ISelectedCell c = alCells.get(nIndex);
            // Columns are compared with ==, so two distinct column objects never match even when
            // they have the same name.
            if (c.getColumn() == cell.getColumn() && c.getRow() == cell.getRow()) {
                return nIndex;
            }
        }
        return -1;
    }
}

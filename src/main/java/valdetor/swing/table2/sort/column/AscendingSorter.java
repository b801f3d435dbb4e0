/*
 * Turns one column into a display order: each row index from 0 up to maxRowCount is paired with
 * its cell value, the pairs are sorted with the ascending comparer chosen for the column's
 * definition, and the row indexes are read back in sorted order.
 */
package valdetor.swing.table2.sort.column;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import valdetor.iui.table2.ColumnDefinition;
import valdetor.iui.table2.ITableModelColumn;
import valdetor.iui.table2.SortType;
import valdetor.swing.table2.sort.cell.Cell;
import valdetor.swing.table2.sort.cell.CellComparerFactory;

public class AscendingSorter implements ISortColumn {
    @Override
    public List<Integer> sort(ITableModelColumn column, int maxRowCount) {
        List<Cell> orderedCells = new ArrayList<>();

        for (int rowIndex = 0; rowIndex < maxRowCount; ++rowIndex) {
            Object data = column.getValueAt(rowIndex);
            Cell cell = new Cell(rowIndex, data);
            orderedCells.add(cell);
        }

        // List.sort is stable, so rows whose values compare equal keep their original relative
        // order.
        orderedCells.sort(getCellComparer(column.getColumnDefinition()));

        List<Integer> orderRowIndicies = new ArrayList<>();
        for (Cell cell : orderedCells) {
            orderRowIndicies.add(cell.getRowIndex());
        }
        return orderRowIndicies;
    }

    private Comparator getCellComparer(ColumnDefinition columnDefinition) {
        return CellComparerFactory.getInstance().getCellComparer(columnDefinition, SortType.ASCENDING);
    }
}

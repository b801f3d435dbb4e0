/*
 * Works like the ascending sorter but asks the comparer factory for the DESCENDING comparer: rows
 * 0 to maxRowCount minus one are wrapped with their values, sorted, and returned as original row
 * indexes in display order.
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

public class DescendingSorter implements ISortColumn {
    @Override
    public List<Integer> sort(ITableModelColumn column, int maxRowCount) {
        List<Cell> orderedCells = new ArrayList<>();

        for (int rowIndex = 0; rowIndex < maxRowCount; ++rowIndex) {
            Object data = column.getValueAt(rowIndex);
            Cell cell = new Cell(rowIndex, data);
            orderedCells.add(cell);
        }

        // Ties stay in original row order because List.sort is stable; for example, rows 0, 1, 2
        // with values 5, 9, 5 give 1, 0, 2.
        orderedCells.sort(getCellComparer(column.getColumnDefinition()));

        List<Integer> orderRowIndicies = new ArrayList<>();
        for (Cell cell : orderedCells) {
            orderRowIndicies.add(cell.getRowIndex());
        }
        return orderRowIndicies;
    }

    private Comparator getCellComparer(ColumnDefinition columnDefinition) {
        return CellComparerFactory.getInstance().getCellComparer(columnDefinition, SortType.DESCENDING);
    }
}

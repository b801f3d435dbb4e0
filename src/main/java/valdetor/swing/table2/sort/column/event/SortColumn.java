/*
 * Mouse listener for one column: on each click it asks the table sorter which sort type applies to
 * this column, fetches the matching sorter from the shared factory, computes a new row order over
 * the model's current row count, and hands that order to the table sorter to repaint.
 */
package valdetor.swing.table2.sort.column.event;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import valdetor.iui.table2.ColumnDefinition;
import valdetor.iui.table2.ITableModel;
import valdetor.iui.table2.ITableModelColumn;
import valdetor.iui.table2.SortType;
import valdetor.swing.table2.sort.ISortTable;
import valdetor.swing.table2.sort.column.ColumnSorterFactory;
import valdetor.swing.table2.sort.column.ISortColumn;

public class SortColumn extends MouseAdapter {
    private final ISortTable tableSorter;
    private final ITableModelColumn column;
    /**
     * Its row count is read on each click, so rows added later are sorted too.
     */
    private final ITableModel model;

    public SortColumn(ISortTable tableSorter, ITableModelColumn column, ITableModel model) {
        this.tableSorter = tableSorter;
        this.column = column;
        this.model = model;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        ISortColumn columnSorter = this.getColumnSorter(column.getColumnName(), column.getColumnDefinition());
        // The sorter returns original row indexes in display order, and the list is empty when the
        // model has no rows.
        List<Integer> newRowOrdering = columnSorter.sort(column, this.model.getRowCount());
        this.tableSorter.repaintWithNewRowOrder(newRowOrdering);
    }

    private ISortColumn getColumnSorter(String columnName, ColumnDefinition columnDefinition) {
        SortType sortType = this.tableSorter.getSortType(columnName, columnDefinition);
        return ColumnSorterFactory.getInstance().getSorter(sortType);
    }
}

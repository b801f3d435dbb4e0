/*
 * Contract for turning a column into an ordered list of row indexes.
 */
package valdetor.swing.table2.sort.column;

import java.util.List;

import valdetor.iui.table2.ITableModelColumn;

public interface ISortColumn {
    List<Integer> sort(ITableModelColumn column, int maxRowCount);
}

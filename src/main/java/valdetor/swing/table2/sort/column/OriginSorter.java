/*
 * Ignores the column's values and returns row indexes 0 to maxRowCount minus one in order, which
 * restores the unsorted layout.
 */
package valdetor.swing.table2.sort.column;

import java.util.ArrayList;
import java.util.List;

import valdetor.iui.table2.ITableModelColumn;

public class OriginSorter implements ISortColumn {
    @Override
    public List<Integer> sort(ITableModelColumn column, int maxRowCount) {
        return this.getOriginalRowIndexes(maxRowCount);
    }

    private List<Integer> getOriginalRowIndexes(int maxRowCount) {
        List<Integer> arr = new ArrayList<>();

        // A zero or negative maxRowCount yields an empty list.
        for (int i = 0; i < maxRowCount; ++i) {
            arr.add(i);
        }
        return arr;
    }
}

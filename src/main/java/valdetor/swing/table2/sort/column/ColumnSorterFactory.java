/*
 * Lazily creates one shared factory that maps ASCENDING, DESCENDING and NONE each to a single
 * reused sorter instance, so callers pick a sorter by sort type.
 */
package valdetor.swing.table2.sort.column;

import java.util.HashMap;
import java.util.Map;

import valdetor.iui.table2.SortType;

public class ColumnSorterFactory {
    private static ColumnSorterFactory instance;
    private Map<SortType, ISortColumn> allSorters = new HashMap<>();

    public static ColumnSorterFactory getInstance() {
        if (instance == null) {
            instance = new ColumnSorterFactory();
        }

        return instance;
    }

    private ColumnSorterFactory() {
        this.allSorters.put(SortType.ASCENDING, new AscendingSorter());
        this.allSorters.put(SortType.DESCENDING, new DescendingSorter());
        this.allSorters.put(SortType.NONE, new OriginSorter());
    }

    public ISortColumn getSorter(SortType sortType) {
        // A sort type not registered in the constructor gives null.
        return this.allSorters.get(sortType);
    }
}

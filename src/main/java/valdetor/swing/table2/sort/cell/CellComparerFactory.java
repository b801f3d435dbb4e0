/*
 * Hands out one shared comparer per column type from a single lazily created factory. The three
 * text definitions each get their own TextComparer instance. getCellComparer sets the requested
 * sort type on the stored comparer before returning it. The same object therefore serves every
 * caller for that definition and carries the sort type of the latest request.
 */
package valdetor.swing.table2.sort.cell;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import valdetor.iui.table2.ColumnDefinition;
import valdetor.iui.table2.SortType;

public class CellComparerFactory {
    private static CellComparerFactory instance;
    private Map<ColumnDefinition, CellComparer> allCellComparers = new HashMap<ColumnDefinition, CellComparer>();
    
    public static CellComparerFactory getInstance() {
        if (instance == null) {
        	instance = new CellComparerFactory();
        }
        return instance;
    }
    
    private CellComparerFactory(){
    	allCellComparers.put(ColumnDefinition.TEXT, new TextComparer());
    	allCellComparers.put(ColumnDefinition.CURRENCY, new CurrencyComparer());
    	allCellComparers.put(ColumnDefinition.DATE, new DateComparer());
    	allCellComparers.put(ColumnDefinition.DATE_TIME, new DateTimeComparer());
    	allCellComparers.put(ColumnDefinition.TEXT_CENTERED, new TextComparer());
    	allCellComparers.put(ColumnDefinition.TEXT_RIGHT, new TextComparer());
    	allCellComparers.put(ColumnDefinition.PERCENT, new PercentComparer());
    	allCellComparers.put(ColumnDefinition.INTEGER, new IntegerComparer());
    }

    public Comparator getCellComparer(ColumnDefinition columnDefinition, SortType sortType) {
        // A definition absent from the map yields null here, and the setSortType call then throws
        // NullPointerException.
        CellComparer cellComparer = allCellComparers.get(columnDefinition);
        cellComparer.setSortType(sortType);
        return cellComparer;
    }
}

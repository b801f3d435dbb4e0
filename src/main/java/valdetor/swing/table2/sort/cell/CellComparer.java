/*
 * Base comparator for table cells that settles only the null cases. A cell whose data is null
 * sorts before a non-null one when ascending and after it when descending. Every other pair
 * compares equal, and so does any pair while no sort type is set. Subclasses compare their
 * converted values first and fall back here.
 */
package valdetor.swing.table2.sort.cell;

import java.util.Comparator;

import valdetor.iui.table2.SortType;

public class CellComparer implements Comparator {
    
	/**
	 * Null until setSortType is called; while it is neither ASCENDING nor DESCENDING, every
	 * comparison here yields EQUAL.
	 */
	protected SortType sortType = null;

    protected static final int EQUAL = 0;
    protected static final int LESS_THAN = -1;
    protected static final int GREATER_THAN = 1;
    
    public void setSortType(SortType sortType){
        this.sortType = sortType;
    }
    
    protected boolean isAscendingSort(){
        return SortType.ASCENDING== sortType;
    }
    
    protected boolean isDescendingSort(){
    	return SortType.DESCENDING== sortType;
    }
    
    protected boolean areString(Object o1, Object o2){
    	Cell cell1 = (Cell) o1;
    	Cell cell2 = (Cell) o2;
    	return (cell1.getData() instanceof String && cell2.getData() instanceof String) ;
    }
    
    
	@Override
	public int compare(Object o1, Object o2) {
		Cell cell1 = getCell(o1);
        Cell cell2 = getCell(o2);
        Object data1 = cell1.getData();
        Object data2 = cell2.getData();
        
        // Example: ascending, null data against "x" gives LESS_THAN, and swapping the arguments
        // gives GREATER_THAN.
        if ((data1 == null) && (data2 != null)) {
            if (isAscendingSort()) {
            		return LESS_THAN;
            }
            if (isDescendingSort()) {
            		return GREATER_THAN;
            }
        } else if (((data1 != null) && (data2 == null))) {
            if (isAscendingSort()) {
            		return GREATER_THAN;
            }
            if (isDescendingSort()) {
            		return LESS_THAN;
            }
        }
        return EQUAL;
	}

	protected Cell getCell(Object cell) {
		return (Cell) cell;
	}

}

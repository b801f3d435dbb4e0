package valdetor.swing.table2.sort;

import java.util.List;

import valdetor.iui.table2.ColumnDefinition;
import valdetor.iui.table2.SortType;

/**
 * This interface should be used for classes that want to provide sort
 * functionality to the Table2 based table. To provide sort on ColumnDefinition basic it can be
 * implemented.
 * 
 */
public interface ISortTable {
	/**
	 * Gives the sort direction for a column, identified by its heading and cell definition.
	 */
	SortType getSortType(String sortedColumnHeading, ColumnDefinition columnDefinition);

	/**
	 * The list carries the new row order to draw.
	 */
	void repaintWithNewRowOrder(List<Integer> intList);
}

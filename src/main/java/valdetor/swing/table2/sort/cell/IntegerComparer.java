/*
 * Orders integer cells numerically after reducing each value to an int.
 */
package valdetor.swing.table2.sort.cell;

import java.math.BigDecimal;

import valdetor.util.Debug;
import valdetor.util.NString;

public class IntegerComparer extends CellComparer {

	@Override
	public int compare(Object o1, Object o2) {
		Cell cell1 = getCell(o1);
		Cell cell2 = getCell(o2);
		// getIntValue never yields null, so compareTo needs no null check.
		Integer data1 = getIntValue(cell1);
		Integer data2 = getIntValue(cell2);
		if (isAscendingSort()) {
			return data1.compareTo(data2);
		}

		if (isDescendingSort()) {
			return data2.compareTo(data1);
		}
		return 0;
	}

	/**
	 * Integer values are returned as they are. BigDecimal values are truncated by intValue, so 2.9
	 * becomes 2. Numeric text is parsed. Null, blank or unparseable data becomes
	 * Integer.MIN_VALUE, which puts such cells first when ascending and last when descending.
	 */
	private int getIntValue(Cell cell) {
		if (cell.getData() != null)	{
		    if (cell.getData() instanceof Integer){
		        return (Integer) cell.getData();
		    }else if (cell.getData() instanceof BigDecimal){
		        BigDecimal bd = (BigDecimal) cell.getData();
		        return bd.intValue();
		    }
			String data = (String) cell.getData();
			if (!NString.isBlank(data)){
				try {
					return Integer.valueOf(data);
				} catch (NumberFormatException ex){
					Debug.getInstance().log(ex);

				}
			}
		}
		return Integer.MIN_VALUE;
	}

}

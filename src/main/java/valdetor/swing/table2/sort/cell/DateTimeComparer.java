/*
 * Orders date-time cells chronologically: the DateTime converter produces a string, which
 * DateUtil.parseOasisDateTimeStandard parses into a java.util.Date.
 */
package valdetor.swing.table2.sort.cell;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import valdetor.iui.table2.tabledata.DateTime;
import valdetor.util.DateUtil;
import valdetor.util.Debug;

public class DateTimeComparer extends CellComparer {

	private DateFormat dfTime = DateFormat.getDateTimeInstance();

	@Override
	public int compare(Object o1, Object o2) {
		Cell cell1 = getCell(o1);
		Cell cell2 = getCell(o2);
		DateTime dataConverter = new DateTime();
		Date data1 = convertToDate(dataConverter, cell1.getData());
		Date data2 = convertToDate(dataConverter, cell2.getData());
		// Two parsed values compare by time. If either is null from a failed parse, the base
		// ordering places it, and two nulls tie.
		if (data1 != null && data2 != null) {
			if (isAscendingSort()) {
				return data1.compareTo(data2);
			}

			if (isDescendingSort()) {
				return data2.compareTo(data1);
			}
		}
		// the base comparison expects cells, so the converted values are wrapped
		return super.compare(new Cell(cell1.getRowIndex(), data1), new Cell(cell2.getRowIndex(), data2));
	}

	/**
	 * A ParseException is logged and becomes null rather than leaving compare.
	 */
	private Date convertToDate(DateTime dataConverter, Object value) {
		try {
			String date = dataConverter.getValue(value);
			return DateUtil.parseOasisDateTimeStandard(date);
		} catch (ParseException ex) {
			Debug.getInstance().log(ex);
			return null;
		}
	}
}

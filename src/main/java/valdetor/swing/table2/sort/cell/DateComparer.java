/*
 * Orders date cells chronologically: the table-data Date converter renders each value to a string,
 * which DateUtil.parseOasisDateStandard parses.
 */
package valdetor.swing.table2.sort.cell;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import valdetor.iui.table2.tabledata.Date;
import valdetor.util.DateUtil;
import valdetor.util.Debug;

public class DateComparer extends CellComparer {
    private DateFormat dfSD = new SimpleDateFormat("yyyy/MM/dd");

    @Override
    public int compare(Object o1, Object o2) {
        Cell cell1 = getCell(o1);
        Cell cell2 = getCell(o2);
        // The imported table-data Date takes the simple name Date, so the parsed values are
        // written as java.util.Date in full.
        Date dataConverter = new Date();
        java.util.Date data1 = getDate(dataConverter, cell1.getData());
        java.util.Date data2 = getDate(dataConverter, cell2.getData());
        
        // Two parsed dates compare by time. If either failed to parse, the base null ordering
        // applies, and two failures tie.
        if (data1 != null && data2 != null){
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
     * A ParseException is logged and turned into null, so a value that does not parse is sorted
     * like an empty cell.
     */
    private java.util.Date getDate(Date dataConverter, Object value) {
        try {
            String date = dataConverter.getValue(value);
            return DateUtil.parseOasisDateStandard(date);
        } catch (ParseException ex) {
            Debug.getInstance().log(ex);
            return null;
        }
    }
}

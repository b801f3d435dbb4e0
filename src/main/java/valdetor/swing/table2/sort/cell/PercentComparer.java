/*
 * Orders percentage cells numerically: the Percent converter produces a string, and BDMath parses
 * it into a BigDecimal.
 */
package valdetor.swing.table2.sort.cell;

import java.math.BigDecimal;

import valdetor.iui.table2.tabledata.Percent;
import valdetor.math.BDMath;

public class PercentComparer extends CellComparer {

    @Override
    public int compare(Object o1, Object o2) {
        Cell cell1 = getCell(o1);
        Cell cell2 = getCell(o2);

        Percent dataConverter = new Percent();
        // convertData maps a value that BDMath cannot convert to zero, so such a cell ties with 0%
        // rather than sorting as null.
        BigDecimal data1 = convertData(dataConverter, cell1.getData());
        BigDecimal data2 = convertData(dataConverter, cell2.getData());
        
        if (isAscendingSort()) {
            return data1.compareTo(data2);
        }

        if (isDescendingSort()) {
            return data2.compareTo(data1);
        }
        // Reached only when no sort type is set; the base then compares the original cells and
        // returns EQUAL.
        return super.compare(o1, o2);
    }

    private BigDecimal convertData(Percent dataConverter, Object value) {
        String data1 = dataConverter.getValue(value);
        BigDecimal converted = BDMath.convertFromDecimalFormat(data1);
        if (converted == null){
            return BigDecimal.ZERO;
        }else{
            return converted;
        }
    }
}

/*
 * Orders currency cells by amount: the Currency table-data converter turns each value into a
 * string, and BDMath parses that string into a BigDecimal.
 */
package valdetor.swing.table2.sort.cell;

import java.math.BigDecimal;

import valdetor.iui.table2.tabledata.Currency;
import valdetor.math.BDMath;

public class CurrencyComparer extends CellComparer {

    @Override
    public int compare(Object o1, Object o2) {
        Cell cell1 = getCell(o1);
        Cell cell2 = getCell(o2);
        
        Currency currency = new Currency();
        BigDecimal data1 = BDMath.convertFromDecimalFormat(currency.getValue(cell1.getData()));
        BigDecimal data2 = BDMath.convertFromDecimalFormat(currency.getValue(cell2.getData()));
        
        // When both amounts parse, BigDecimal.compareTo decides and ignores scale, so 1.5 and 1.50
        // tie. A null from the conversion sends the pair to the base null ordering instead.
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
}

/*
 * Pairs a cell value with its row index, so comparers can order values while each value stays tied
 * to its row.
 */
package valdetor.swing.table2.sort.cell;

public class Cell {
	
    private Object data;
    private int rowIndex;

    public Cell(int rowIndex, Object data) {
        this.rowIndex = rowIndex;
        this.data = data;
    }
    
    public int getRowIndex() {
        return rowIndex;
    }

    public Object getData() {
        return data;
    }

}

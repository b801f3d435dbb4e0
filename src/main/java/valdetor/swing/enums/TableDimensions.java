/*
 * Fixed integer sizes for table layout, each constant returning its number through getValue.
 */
package valdetor.swing.enums;

public enum TableDimensions {
    HEIGHT_INITIAL(100), WIDTH_INITIAL(100), TABLE_PADDING(5), CELL_PADDING(2), LINE_HEIGHT(15);
    private int value;
    
    private TableDimensions(int value) {
	this.value = value;
    }

    public int getValue() {
	return value;
    }

}

/*
 * Supplies only the number of rows; a lambda such as () -> 3 is enough.
 */
package valdetor.iui.table2;

/**
 * The caller's data. Its columns are handed in through the table's ILayout.
 */
public interface ITableModel {

    public int getRowCount();
}

/*
 * A cell as column object and model row, the two values BaseSelectionModel compares.
 */
package valdetor.iui.table2;

public interface ISelectedCell {

    public ITableModelColumn getColumn();

    public int getRow();
}

/*
 * One column: its cell values by model row, its kind and its header name.
 */
package valdetor.iui.table2;

public interface ITableModelColumn {

    /**
     * The raw data of a model row.
     */
    public Object getValueAt(int nRow);

    public ColumnDefinition getColumnDefinition();

    public String getColumnName();
}

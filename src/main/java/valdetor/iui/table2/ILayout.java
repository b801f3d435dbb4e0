/*
 * Given to ITable.setTableLayout; the table's columns come from getShowingColumns and their widths
 * from getWidth.
 */
package valdetor.iui.table2;

import java.util.List;

/**
 * Which columns a table shows, in order, and how wide.
 */
public interface ILayout {

    /**
     * May be null for no columns.
     */
    public List<ITableModelColumn> getShowingColumns();

    public int getWidth(ITableModelColumn column);
}

/*
 * Receives a table's row actions with the table's model, the click count, the model row and
 * optional data.
 */
package valdetor.iui.table2;

public interface ITableActionListener {

    /**
     * @param nClickCount the clicks that caused the action
     * @param nRow the model row
     * @param o extra data, may be null
     */
    public void actionPerformed(ITableModel model, int nClickCount, int nRow, Object o);
}

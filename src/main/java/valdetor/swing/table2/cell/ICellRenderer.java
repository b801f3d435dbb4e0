/*
 * Contract for turning a column's value at a row into a panel, then sizing that panel.
 */
package valdetor.swing.table2.cell;

import javax.swing.JPanel;

import valdetor.iui.table2.ITableModelColumn;

public interface ICellRenderer
{
	public JPanel render(ITableModelColumn column, int row, Object value);

	public void setWidth(JPanel cell, int width);
}

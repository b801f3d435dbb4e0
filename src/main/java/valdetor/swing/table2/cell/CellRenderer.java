/*
 * Looks up a renderer by the column's definition, renders the value at that row and applies the
 * column width. A definition with no registered renderer yields an empty bordered CellView with no
 * column, and no width is set.
 */
package valdetor.swing.table2.cell;

import javax.swing.JPanel;

import valdetor.iui.table2.ColumnDefinition;
import valdetor.iui.table2.ITableModelColumn;

public class CellRenderer
{
	public static JPanel renderData(final ITableModelColumn column, final int columnWidth, final int row, final Object value)
	{
		final ColumnDefinition columnDefinition = column.getColumnDefinition();
		final ICellRenderer cellRenderer = RendererRegistry.getInstance().getRenderer(columnDefinition);
		if (cellRenderer == null)
			return new CellView(null, -1);
		final JPanel cell = cellRenderer.render(column, row, value);

		cellRenderer.setWidth(cell, columnWidth);

		return cell;

	}
}

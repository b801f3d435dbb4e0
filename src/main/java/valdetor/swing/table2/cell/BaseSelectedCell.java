/*
 * Holds one selection: the column, the row index passed in, and the background color given at
 * construction. ListingTable passes the display row, not the model row. getOriginalBackGroundColor
 * returns that color as it was stored.
 */
package valdetor.swing.table2.cell;

import java.awt.Color;

import valdetor.iui.table2.ISelectedCell;
import valdetor.iui.table2.ITableModelColumn;

public class BaseSelectedCell implements ISelectedCell
{
	private final int selectedRow;
	private final ITableModelColumn selectedColumn;
	private Color originalBackGroundColor;

	public BaseSelectedCell(final ITableModelColumn column, final int row, final Color cellColor)
	{
		this.selectedColumn = column;
		this.selectedRow = row;
		this.originalBackGroundColor = cellColor;
	}

	@Override
	public ITableModelColumn getColumn()
	{
		return selectedColumn;
	}

	@Override
	public int getRow()
	{
		return selectedRow;
	}

	public Color getOriginalBackGroundColor()
	{
		return this.originalBackGroundColor;
	}
}

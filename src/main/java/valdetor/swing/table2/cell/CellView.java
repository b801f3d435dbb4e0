/*
 * Panel for a single cell or header that stacks its children vertically inside a one-pixel black
 * line with five pixels of padding. When its column implements ITableModelColumnExtended, the
 * tooltip takes its colors and text from that column for the stored row; headers store -1.
 */
package valdetor.swing.table2.cell;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

import valdetor.iui.table2.ITableModelColumn;
import valdetor.iui.table2.ITableModelColumnExtended;
import valdetor.swing.layout.VerticalLayout;

public class CellView extends JPanel
{
	private final int rowIndex;
	private final ITableModelColumn column;

	public CellView(final ITableModelColumn column, final int rowIndex)
	{
		super(new VerticalLayout());
		setBorder(getCellBorder());
		this.rowIndex = rowIndex;
		this.column = column;

	}

	/**
	 * For a null or plain column the tooltip from super is returned unchanged.
	 */
	@Override
	public JToolTip createToolTip()
	{
		JToolTip toolTip = super.createToolTip();
		if (column != null && column instanceof ITableModelColumnExtended)
		{
			final ITableModelColumnExtended extendColumn = (ITableModelColumnExtended) column;
			toolTip.setForeground(extendColumn.getTipForegroundColor(rowIndex));
			toolTip.setBackground(extendColumn.getTipBackgroundColor(rowIndex));
			toolTip.setToolTipText(extendColumn.getToolTip(rowIndex));
		}
		return toolTip;
	}

	private Border getCellBorder()
	{
		// The line is drawn outside and the padding inside; swapping the two would pad outside the
		// line.
		final MatteBorder border = new MatteBorder(1, 1, 1, 1, Color.BLACK);
		final EmptyBorder padding = new EmptyBorder(5, 5, 5, 5);
		final Border cellBorder = BorderFactory.createCompoundBorder(border, padding);
		return cellBorder;
	}
}

/*
 * Builds a Swing table as side-by-side column panels, each holding a header followed by one
 * rendered cell per row. setUpTable builds the rows in model order 0..n-1. addTableToMainPanel
 * builds one vertical container per showing column and records it in columnNameToColumn.
 * getSortType cycles the sort state of a clicked column. repaintWithNewRowOrder removes every
 * child and rebuilds with a given order of model row indexes. The model, layout, listener and
 * selection flags must be set before a build, because each cell's listeners capture them when the
 * cell is created.
 */
package valdetor.swing.table2;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import valdetor.iui.UIEnvironment;
import valdetor.iui.UIScaling;
import valdetor.iui.table2.BaseSelectionModel;
import valdetor.iui.table2.ColumnDefinition;
import valdetor.iui.table2.ColumnRegistry;
import valdetor.iui.table2.ILayout;
import valdetor.iui.table2.ISelectionModel;
import valdetor.iui.table2.ITable;
import valdetor.iui.table2.ITableActionListener;
import valdetor.iui.table2.ITableModel;
import valdetor.iui.table2.ITableModelColumn;
import valdetor.iui.table2.SortType;
import valdetor.iui.table2.Style;
import valdetor.swing.layout.VerticalLayout;
import valdetor.swing.table2.cell.BaseSelectedCell;
import valdetor.swing.table2.cell.CellRenderer;
import valdetor.swing.table2.cell.CellView;
import valdetor.swing.table2.cell.EvenRowColor;
import valdetor.swing.table2.cell.mouseevent.CellSelecter;
import valdetor.swing.table2.cell.mouseevent.PageRedirecter;
import valdetor.swing.table2.cell.mouseevent.RowSelecter;
import valdetor.swing.table2.keyevent.CtrlKeyRowHighLighter;
import valdetor.swing.table2.keyevent.ShiftKeyRowHighlighter;
import valdetor.swing.table2.motionevent.ColumnStretcher;
import valdetor.swing.table2.sort.ISortTable;
import valdetor.swing.table2.sort.column.event.SortColumn;
import valdetor.util.NString;

public class ListingTable extends JPanel implements ITable, ISortTable
{
	private ITableModel tableModel;
	private ILayout tableLayout;
	private boolean doesSelection;
	private boolean doesCellSelection;
	private ISelectionModel selectionModel;
	private Style tableStyle;
	private ITableActionListener tableListener;
	/**
	 * Keyed by column name and filled on every build; a rebuild overwrites entries with the same
	 * name, and removeAll leaves the map untouched.
	 */
	private final Map<String, JPanel> columnNameToColumn;
	private SortType currentSortType;
	private String curSortedColumnName = null;
	private ColumnDefinition curSortedColumnDef = null;
	/**
	 * Holds -1 until setRootPosition is called; this class only stores and returns it.
	 */
	private int rootPosition = -1;

	public ListingTable()
	{
		setLayout(new VerticalLayout());
		this.columnNameToColumn = new HashMap<>();
		this.currentSortType = SortType.NONE;
		setOpaque(true);
		setBackground(Color.WHITE);
	}

	@Override
	public UIEnvironment getEnvironment()
	{
		return UIEnvironment.SWING;
	}

	@Override
	public void setModel(final ITableModel model)
	{
		this.tableModel = model;
	}

	@Override
	public void setTableLayout(final ILayout layout)
	{
		this.tableLayout = layout;
	}

	@Override
	public ILayout getTableLayout()
	{
		return tableLayout;
	}

	@Override
	public void setColumnRegistry(final ColumnRegistry reg)
	{
	}

	@Override
	public void setAllowSelection(final boolean allowSelection)
	{
		this.doesSelection = allowSelection;
	}

	@Override
	public boolean isAllowSelection()
	{
		return this.doesSelection;
	}

	@Override
	public void setAllowCellSelection(final boolean allowCellSelection)
	{
		this.doesCellSelection = allowCellSelection;
	}

	@Override
	public boolean isAllowCellSelection()
	{
		return this.doesCellSelection;
	}

	/**
	 * Created on first use and then kept, so every cell listener and key highlighter built
	 * afterwards shares this one instance.
	 */
	@Override
	public ISelectionModel getSelectionModel()
	{
		if (this.selectionModel == null)
			selectionModel = new BaseSelectionModel();
		return selectionModel;
	}

	@Override
	public void setStyle(final Style style)
	{
		this.tableStyle = style;
	}

	@Override
	public Style getStyle()
	{
		return tableStyle;
	}

	/**
	 * Keeps a single listener, so a later call replaces the earlier one; cells built before the
	 * call keep whatever value was set when they were created.
	 */
	public void addTableActionListener(final ITableActionListener listener)
	{
		this.tableListener = listener;
	}

	/**
	 * Does nothing until a model is set. Each call appends another table panel and registers
	 * another pair of key highlighters.
	 */
	@Override
	public void setUpTable()
	{
		if (tableModel != null)
		{
			// With three model rows this passes [0, 1, 2]; with zero rows only the headers are
			// built.
			addTableToMainPanel(getOriginalRowIndexes());
			addKeyListener();
			setFocusable(true); // potrzebne do keyListenera
		}
	}

	public Collection<JPanel> getAllColumns()
	{
		return columnNameToColumn.values();
	}

	/**
	 * Example: row 3 gives 3 % 2 = 1, so OddRowColor; row -1 gives -1, which is also not 0, so it
	 * is odd too. A new Color object is returned on each call.
	 */
	public Color getCellBackGroundColor(final int rowIndex)
	{
		return (rowIndex % 2 == 0) ? new EvenRowColor() : new OddRowColor();
	}

	/**
	 * Clicking the same column (same name, same definition object) moves ASCENDING to DESCENDING
	 * to NONE. From NONE, or on any other column, both branches are skipped and the state resets
	 * to ASCENDING. So four clicks on one column return ASCENDING, DESCENDING, NONE, ASCENDING.
	 */
	@Override
	public SortType getSortType(final String columnName, final ColumnDefinition columnDefinition)
	{
		if (isSameAsPreviousSortedCol(columnName, columnDefinition))
		{
			if (SortType.ASCENDING == currentSortType)
			{
				currentSortType = SortType.DESCENDING;
				return currentSortType;
			}
			else if (SortType.DESCENDING == currentSortType)
			{
				currentSortType = SortType.NONE;
				return currentSortType;
			}
		}
		resetSortingProperties(columnName, columnDefinition);

		return currentSortType;
	}

	/**
	 * Each list position is a display row, which drives the stripe color and the selection row.
	 * Each value is a model row, which drives the data and the redirect. The new panel is appended
	 * to this one, and earlier children are not removed here.
	 */
	private void addTableToMainPanel(final List<Integer> orderedRowIndexes)
	{
		final JPanel table = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		table.setOpaque(true);
		table.setBackground(Color.WHITE);
		final List<ITableModelColumn> allShowingColumns = getAllColumnsShowing();
		for (final ITableModelColumn column : allShowingColumns)
		{
			final JPanel columnContainer = new JPanel(new VerticalLayout());
			columnContainer.setOpaque(true);
			final JPanel tableHeader = getTableHeader(column);
			// The header is null only for a null column, so such a column is skipped entirely and
			// never registered.
			if (tableHeader != null)
			{
				columnContainer.add(tableHeader);
				for (int rowIndex = 0; rowIndex < orderedRowIndexes.size(); rowIndex++)
				{
					JPanel cell = getTableData(column, orderedRowIndexes.get(rowIndex), rowIndex);
					columnContainer.add(cell);
				}
				columnNameToColumn.put(column.getColumnName(), columnContainer);
				table.add(columnContainer);
			}
		}
		add(table);
	}

	/**
	 * Returns a fresh list that is empty when there is no layout or no showing columns. This is
	 * why later calls to tableLayout.getWidth never see a null layout.
	 */
	private List<ITableModelColumn> getAllColumnsShowing()
	{
		final List<ITableModelColumn> columnsShowing = new ArrayList<ITableModelColumn>();
		if (tableLayout != null && tableLayout.getShowingColumns() != null)
		{
			columnsShowing.addAll(tableLayout.getShowingColumns());
		}
		return columnsShowing;
	}

	private JPanel getTableHeader(final ITableModelColumn column)
	{
		if (column == null)
		{
			return null;
		}
		CellView columnHeader = new CellView(column, -1);
		final int columnWidth = tableLayout.getWidth(column);
		// A layout width of 1 or less falls back to 150; either value is then scaled. Example:
		// width 0 gives getRatio(150).
		int width = (columnWidth > 1) ? UIScaling.getInstance().getRatio(columnWidth) : UIScaling.getInstance().getRatio(150);
		int height = UIScaling.getInstance().getRatio(30);
		// The same size is used as preferred, minimum and maximum, so the layout cannot stretch or
		// shrink the header.
		Dimension newDimension = new Dimension(width, height);
		columnHeader.setPreferredSize(newDimension);
		columnHeader.setMaximumSize(newDimension);
		columnHeader.setMinimumSize(newDimension);
		columnHeader.setOpaque(true);

		final JLabel text = new JLabel();
		text.setText(column.getColumnName());
		text.setHorizontalAlignment(SwingConstants.CENTER);
		columnHeader.add(text);
		// extended columns give the header's tooltip for row -1, as the renderers do for cells
		final String strTip = columnHeader.createToolTip().getToolTipText();
		if (!NString.isBlank(strTip))
			columnHeader.setToolTipText(strTip);
		columnHeader.setBackground(getCellBackGroundColor(1)); // kolor szary, dlatego 1
		columnHeader.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		columnHeader.addMouseMotionListener(new ColumnStretcher(columnHeader));
		// The row count is taken when the header is clicked, not when it is built.
		columnHeader.addMouseListener(new SortColumn(this, column, tableModel));
		return columnHeader;
	}

	/**
	 * originalRowIndex is the model row, used to read the value and to redirect. actualRowIndex is
	 * the display position, used for the stripe color and for selection.
	 */
	private JPanel getTableData(final ITableModelColumn column, final int originalRowIndex, final int actualRowIndex)
	{
		Object data = column.getValueAt(originalRowIndex);
		final JPanel cell = getCell(data, column, originalRowIndex);
		cell.setOpaque(true);
		// The selection cell is handed the stripe color the cell is given below, so the listener
		// knows the cell's normal background.
		setSelectionListener(cell, column, actualRowIndex, getCellBackGroundColor(actualRowIndex));
		setRedirectListener(cell, originalRowIndex);
		cell.setBackground(getCellBackGroundColor(actualRowIndex));
		cell.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		return cell;
	}

	private JPanel getCell(final Object data, final ITableModelColumn column, final int rowIndex)
	{
		// Passes the layout width unscaled; the renderer chosen by CellRenderer applies it. The
		// row passed here is the model row.
		return CellRenderer.renderData(column, tableLayout.getWidth(column), rowIndex, data);
	}

	private void setSelectionListener(final JPanel cell, final ITableModelColumn column, final int rowIndex, final Color cellBackGroundColor)
	{
		// Cell selection counts only when row selection is also allowed. The cell flag on its own
		// adds nothing, and with neither flag no selection listener is attached.
		if (isAllowSelection() && isAllowCellSelection())
			cell.addMouseListener(new CellSelecter(this, cell, new BaseSelectedCell(column, rowIndex, cellBackGroundColor), getSelectionModel()));
		else if (isAllowSelection())
			cell.addMouseListener(new RowSelecter(this, new BaseSelectedCell(column, rowIndex, cellBackGroundColor), getSelectionModel()));
	}

	private void setRedirectListener(final JPanel cell, final int rowIndex)
	{
		// Added to every cell, whatever the selection flags are.
		cell.addMouseListener(new PageRedirecter(tableListener, tableModel, rowIndex));
	}

	private void resetSortingProperties(final String columnName, final ColumnDefinition columnDefinition)
	{
		this.currentSortType = SortType.ASCENDING;
		this.curSortedColumnName = columnName;
		this.curSortedColumnDef = columnDefinition;
	}

	private boolean isSameAsPreviousSortedCol(final String columnName, final ColumnDefinition columnDefinition)
	{
		// The name is compared with equals and the definition by identity. A null columnName
		// throws a NullPointerException here.
		return columnName.equals(this.curSortedColumnName) && this.curSortedColumnDef == columnDefinition;
	}

	@Override
	public void repaintWithNewRowOrder(final List<Integer> newRowOrdering)
	{
		// A null or empty order is ignored and the current panels stay, so this path never clears
		// the table.
		if (newRowOrdering != null && !newRowOrdering.isEmpty())
		{
			resetTable();
			addTableToMainPanel(newRowOrdering);
			repaintTable();
		}

	}

	private void resetTable()
	{
		// Removes only child components. The key listeners sit on this panel itself and survive
		// the rebuild, and columnNameToColumn is not cleared.
		removeAll();

	}

	private List<Integer> getOriginalRowIndexes()
	{
		final List<Integer> arr = new ArrayList<Integer>();
		for (int i = 0; i < tableModel.getRowCount(); i++)
		{
			arr.add(i);
		}
		return arr;
	}

	private void repaintTable()
	{
		// revalidate lays out the newly added children and repaint redraws them; without both, the
		// old layout could stay on screen.
		revalidate();
		repaint();
	}

	private void addKeyListener()
	{
		// Both highlighters get the same model and shared selection model; each call to setUpTable
		// registers another pair.
		addKeyListener(new ShiftKeyRowHighlighter(this, tableModel, getSelectionModel()));
		addKeyListener(new CtrlKeyRowHighLighter(this, tableModel, getSelectionModel()));
	}

	public void setRootPosition(final int nRow)
	{
		this.rootPosition = nRow;
	}

	public int getRootPosition()
	{
		return this.rootPosition;
	}
}

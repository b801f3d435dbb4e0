/*
 * Tests ListingTable, which shows each column as a JPanel. The panel's first child is the header
 * and each later child is one displayed row, a container holding a label or a component. Columns
 * come from an ILayout and the row count from a one-method model. table() builds and shows such a
 * table, while the helpers read labels back and send clicks to headers or to the Name column. The
 * tests cover formatting per ColumnDefinition, header-click sorting, row and cell selection by
 * mouse and keys per operating system, and resizing by dragging the header edge. Each test runs in
 * the US locale, and tearDown restores the locale and the real OS name.
 */
package valdetor.swing.table2;

import static java.awt.event.InputEvent.*;
import static org.junit.jupiter.api.Assertions.*;
import static valdetor.iui.table2.ColumnDefinition.*;
import static valdetor.swing.Ui.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import valdetor.iui.UIScaling;
import valdetor.iui.table2.ColumnDefinition;
import valdetor.iui.table2.ILayout;
import valdetor.iui.table2.ITableModelColumn;
import valdetor.iui.table2.ITableModelColumnExtended;
import valdetor.swing.table2.cell.BaseSelectedCell;
import valdetor.swing.table2.cell.EvenRowColor;
import valdetor.swing.table2.cell.HighlightedCellColor;
import valdetor.util.OS;

class ListingTableTest
{
	/**
	 * Returns fixed values by row index; asking past the end of aValues throws, so nModelRows must
	 * not exceed the number of values.
	 */
	static class Col implements ITableModelColumn
	{
		final String strName;
		final ColumnDefinition cd;
		final Object[] aValues;

		Col(String strName, ColumnDefinition cd, Object... aValues)
		{
			this.strName = strName;
			this.cd = cd;
			this.aValues = aValues;
		}

		public Object getValueAt(int nRow) { return aValues[nRow]; }
		public ColumnDefinition getColumnDefinition() { return cd; }

		public String getColumnName() { return strName; }
	}

	static class TipCol extends Col implements ITableModelColumnExtended
	{
		TipCol(String strName, ColumnDefinition cd, Object... aValues)
		{
			super(strName, cd, aValues);
		}

		/**
		 * Gives "tip " plus the row index; the header asks for row -1, so its tooltip reads "tip
		 * -1".
		 */
		public String getToolTip(int nRow) { return "tip " + nRow; }
		public Color getTipForegroundColor(int nRow) { return Color.RED; }

		public Color getTipBackgroundColor(int nRow) { return Color.YELLOW; }
	}

	/**
	 * Model rows reported to the table action listener, in the order the actions fire.
	 */
	final List<Integer> alActions = new ArrayList<>();
	/**
	 * Captured when the instance is made, so tearDown can restore the default locale after a test
	 * changes it.
	 */
	final Locale locDefault = Locale.getDefault();
	ListingTable tbl;
	JFrame frm;
	int nModelRows = -1; // -1: as many rows as the first column has values

	/**
	 * The US locale fixes the currency, number and date formats the assertions expect, such as
	 * "$1,234.50".
	 */
	@BeforeEach
	void setUp() { Locale.setDefault(Locale.US); }

	@AfterEach
	void tearDown() throws Exception
	{
		Locale.setDefault(locDefault);
		// Some tests rename the OS singleton's system through os(), so the system's own value is
		// put back after every test.
		os(System.getProperty("os.name", ""));
		disposeAll();
	}

	/** The running system as OS reports it to RowSelecter and CtrlKeyRowHighLighter. */
	static void os(String strName) throws Exception
	{
		// Overwrites the private name field of the shared OS instance; the change lasts for the
		// whole JVM until tearDown resets it.
		Field fld = OS.class.getDeclaredField("strName");
		fld.setAccessible(true);
		fld.set(OS.getInstance(), strName);
	}

	/** Set up as a calling program does, every column 100 wide. */
	void table(boolean bCells, Col... aCols)
	{
		tbl = new ListingTable();
		// The model lambda reads nModelRows at every call, so changing that field after set up
		// changes the row count the table sees.
		tbl.setModel(() -> nModelRows < 0 ? aCols[0].aValues.length : nModelRows);
		tbl.setTableLayout(new ILayout()
		{
			public List<ITableModelColumn> getShowingColumns() { return Arrays.asList(aCols); }
			// 100 is the unscaled width; the first test expects UIScaling's ratio of 100 on
			// screen.
			public int getWidth(ITableModelColumn column) { return 100; }
		});
		tbl.setAllowSelection(true);
		tbl.setAllowCellSelection(bCells);
		tbl.addTableActionListener((model, nClicks, nRow, obj) -> alActions.add(nRow));
		tbl.setUpTable();
		frm = new JFrame();
		frm.add(tbl);
		frm.pack();
		frm.setVisible(true); // key events reach showing components only
	}

	/**
	 * Four rows, Name a to d and Size 1 to 4, with row selection only.
	 */
	void rows4() { table(false, new Col("Name", TEXT, "a", "b", "c", "d"), new Col("Size", INTEGER, 1, 2, 3, 4)); }

	JPanel column(String strName)
	{
		for (JPanel pnl : tbl.getAllColumns())
		{
			if (text(pnl.getComponent(0)).equals(strName))
			{
				return pnl;
			}
		}
		// An unknown name fails the test, with the name as the message.
		throw new AssertionError(strName);
	}

	static String text(Component cmp)
	{
		Container cnt = (Container) cmp;
		// A cell with no children reads as ""; otherwise its first child must be a JLabel, so a
		// COMPONENT cell cannot be read this way.
		return cnt.getComponentCount() == 0 ? "" : ((JLabel) cnt.getComponent(0)).getText();
	}

	String shown(String strName)
	{
		StringBuilder sb = new StringBuilder();
		JPanel pnl = column(strName);
		for (int n = 1; n < pnl.getComponentCount(); n++)
		{
			// Child 0 is the header, so rows start at 1; values "a" and null give "a|", with the
			// empty second cell after the bar.
			sb.append(text(pnl.getComponent(n))).append(n < pnl.getComponentCount() - 1 ? "|" : "");
		}
		return sb.toString();
	}

	/**
	 * Rows count as displayed, after any sorting.
	 */
	Component cell(String strName, int nRow) { return column(strName).getComponent(nRow + 1); }

	void clickRow(int nRow, int nMods)
	{
		// Every row click goes to the Name cell of that displayed row, five pixels in from its
		// corner.
		pressAndClick(cell("Name", nRow), new Point(5, 5), MouseEvent.BUTTON1, nMods, 1);
	}

	void clickHeader(String strName)
	{
		pressAndClick(column(strName).getComponent(0), new Point(5, 5), MouseEvent.BUTTON1, 0, 1);
	}

	/**
	 * Rows come in the order the selection model keeps them; a shift-click from row 3 up to row 0
	 * gives 3, 2, 1, 0.
	 */
	List<Integer> rows() { return tbl.getSelectionModel().getSelectedRows(); }

	boolean lit(int nRow)
	{
		// A row counts as lit only when both its Name and Size cells have the highlight colour.
		return new HighlightedCellColor().equals(cell("Name", nRow).getBackground())
				&& new HighlightedCellColor().equals(cell("Size", nRow).getBackground());
	}

	@Test
	void rendersEachDefinitionStripedWithSizesAndTooltips() throws Exception
	{
		edt(() -> {
			// Calendar months count from 0, so month 2 is March and the date shows as 2024-03-05.
			java.util.Date dt = new GregorianCalendar(2024, 2, 5, 14, 30).getTime();
			JButton btn = new JButton("go");
			// Every column's second value is null, to show how each definition renders an empty
			// cell.
			table(false, new TipCol("Name", TEXT, "a", null), new Col("Amount", CURRENCY, new BigDecimal("1234.5"), null),
					new Col("Size", INTEGER, 1234, null), new Col("Share", PERCENT, 12.5, null), new Col("Day", DATE, dt, null),
					new Col("At", DATE_TIME, dt, null), new Col("Part", COMPONENT, btn, null));
			assertEquals("a|", shown("Name"));
			assertEquals("$1,234.50|", shown("Amount"));
			assertEquals("1,234|", shown("Size"));
			// An empty PERCENT cell shows a single space, where the other definitions show
			// nothing.
			assertEquals("12.50%| ", shown("Share"));
			assertEquals("2024-03-05|", shown("Day"));
			assertEquals("2024-03-05 14:30:00|", shown("At"));
			assertSame(btn, ((Container) cell("Part", 0)).getComponent(0));

			// Each header and each cell is the layout's 100 by 30, scaled by UIScaling.
			Dimension dim = new Dimension(UIScaling.getInstance().getRatio(100), UIScaling.getInstance().getRatio(30));
			assertEquals(dim, column("Name").getComponent(0).getSize());
			assertEquals(dim, cell("Amount", 1).getSize());
			// Displayed row 0 has the even colour and row 1 the odd colour.
			assertEquals(new EvenRowColor(), cell("Day", 0).getBackground());
			assertEquals(new OddRowColor(), cell("Day", 1).getBackground());

			assertEquals("tip -1", ((JPanel) column("Name").getComponent(0)).getToolTipText());
			JPanel pnlTip = (JPanel) cell("Name", 1);
			assertEquals("tip 1", pnlTip.getToolTipText());
			// The tooltip takes its background from getTipBackgroundColor.
			assertEquals(Color.YELLOW, pnlTip.createToolTip().getBackground());
			// A plain Col has no tooltip.
			assertNull(((JPanel) cell("Amount", 0)).getToolTipText());
		});
	}

	@Test
	void headerClicksCycleAscendingDescendingOriginalAndDoubleClickGivesModelRow() throws Exception
	{
		edt(() -> {
			// as text "2024-10-01" would come before "2024-3-5"
			table(false, new Col("Day", DATE, "2024-10-01", "2024-3-5", "2023-12-31"), new Col("Name", TEXT, "x", "y", "z"));
			clickHeader("Day");
			// The first click sorts ascending by date value.
			assertEquals("2023-12-31|2024-3-5|2024-10-01", shown("Day"));
			clickRow(0, 0);
			pressAndClick(cell("Name", 0), new Point(5, 5), MouseEvent.BUTTON1, 0, 2);
			// The double click on displayed row 0 reports model row 2, which holds 2023-12-31; the
			// single click before it added nothing.
			assertEquals(List.of(2), alActions);
			clickHeader("Day");
			assertEquals("2024-10-01|2024-3-5|2023-12-31", shown("Day"));
			clickHeader("Day");
			// The third click returns to model order, which for these values equals the descending
			// order, so the display does not change.
			assertEquals("2024-10-01|2024-3-5|2023-12-31", shown("Day"));
			assertEquals("x|y|z", shown("Name"));
			clickHeader("Day");
			// A fourth click starts the cycle again at ascending.
			assertEquals("2023-12-31|2024-3-5|2024-10-01", shown("Day"));

			// a row the model gains after set up is sorted with the others
			frm.dispose();
			nModelRows = 2;
			// nModelRows is 2 here and 3 just after, so the table is set up with rows "c" and "b",
			// and the header click must pick up "a".
			table(false, new Col("Name", TEXT, "c", "b", "a"));
			nModelRows = 3;
			clickHeader("Name");
			assertEquals("a|b|c", shown("Name"));
		});
	}

	@Test
	void valueColumnsSortByValueNotText() throws Exception
	{
		edt(() -> {
			// Values mix types with formatted text: a BigDecimal, an Integer and "-$5.00" are all
			// read as amounts.
			table(false, new Col("Amount", CURRENCY, new BigDecimal("1234.5"), 999, "-$5.00"),
					new Col("Share", PERCENT, 100, "12.5%", 9.0), new Col("Size", INTEGER, 100, 9, "10"),
					new Col("At", DATE_TIME, "2024-03-05 10:00:00", "2024-03-05 9:05:00", "2024-03-04 23:00:00"));
			// A click on another column's header sorts that column ascending, whatever state the
			// previous column was in.
			clickHeader("Amount");
			// As amounts -5 < 999 < 1234.5, whereas as text "$1,234.50" would sort first.
			assertEquals("-$5.00|$999.00|$1,234.50", shown("Amount"));
			clickHeader("Share");
			// 100 shows as 100.00%, so a number is taken as the percentage itself; text that is
			// already formatted, such as "12.5%", is shown as given.
			assertEquals("9.00%|12.5%|100.00%", shown("Share"));
			clickHeader("Size");
			// By value 9 < 10 < 100; as text, "10" would come before "100" and "9".
			assertEquals("9|10|100", shown("Size"));
			clickHeader("At");
			// The hour 9, written with one digit, still sorts before 10:00.
			assertEquals("2024-03-04 23:00:00|2024-03-05 9:05:00|2024-03-05 10:00:00", shown("At"));

			// "1 234,50 zł" and "12,50%": the locale's own symbols and separators
			Locale.setDefault(Locale.forLanguageTag("pl-PL"));
			frm.dispose();
			table(false, new Col("Row", TEXT, "0", "1", "2"), new Col("Amount", CURRENCY, 1234.5, 999, -5),
					new Col("Share", PERCENT, 100, 12.5, 9.75));
			clickHeader("Amount");
			// The Row column records model order: the amounts 1234.5, 999 and -5 in ascending
			// order give rows 2, 1, 0.
			assertEquals("2|1|0", shown("Row"));
			clickHeader("Share");
			// The percentages 100, 12.5 and 9.75 in ascending order also give rows 2, 1, 0.
			assertEquals("2|1|0", shown("Row"));
		});
	}

	@Test
	void nullAndUnparsableValuesSortFirstAscendingAndLastDescending() throws Exception
	{
		edt(() -> {
			// Row 1 is null in every column. Row 2 holds text its definition cannot read, such as
			// "soon" for DATE or a date with no time for DATE_TIME; only Name's "A" is a readable
			// value.
			table(false, new Col("Row", TEXT, "0", "1", "2"), new Col("Day", DATE, "2024-01-02", null, "soon"),
					new Col("At", DATE_TIME, "2024-01-02 10:00:00", null, "2024-01-02"),
					new Col("Amount", CURRENCY, 5, null, "abc"), new Col("Share", PERCENT, 5, null, "abc"),
					new Col("Size", INTEGER, 5, null, "x"), new Col("Name", TEXT, "b", null, "A"));
			for (String strName : new String[] { "Day", "At", "Amount", "Share", "Size", "Name" })
			{
				clickHeader(strName);
				// Ascending puts the null row first, then the unreadable one, then the valid
				// value.
				assertEquals("1|2|0", shown("Row"), strName);
				clickHeader(strName);
				// Descending puts valid values first and keeps null before the unreadable row at
				// the end; only Name, where "A" is a real value, gives b, A, null.
				assertEquals(strName.equals("Name") ? "0|2|1" : "0|1|2", shown("Row"), strName);
			}
		});
	}

	@Test
	void plainClickSelectsOneRowAndClickingItAgainClearsIt() throws Exception
	{
		edt(() -> {
			rows4();
			clickRow(1, 0);
			assertEquals(List.of(1), rows());
			assertTrue(lit(1));
			clickRow(2, 0);
			assertEquals(List.of(2), rows());
			// Row 1 falls back to its odd-row colour once the selection moves.
			assertEquals(new OddRowColor(), cell("Size", 1).getBackground());
			clickRow(2, 0);
			// Clicking the only selected row again clears the selection.
			assertEquals(List.of(), rows());
			assertFalse(lit(2));
		});
	}

	@Test
	void shiftClicksRangeBothWaysAndShiftArrowsMoveTheClickedEnd() throws Exception
	{
		edt(() -> {
			rows4();
			clickRow(3, 0);
			clickRow(0, SHIFT_DOWN_MASK);
			// The list runs from the first clicked row toward the shift-clicked one.
			assertEquals(List.of(3, 2, 1, 0), rows());
			assertTrue(lit(0) && lit(1) && lit(2) && lit(3));
			key(tbl, KeyEvent.VK_SHIFT, SHIFT_DOWN_MASK);
			key(tbl, KeyEvent.VK_UP, SHIFT_DOWN_MASK); // at the first row
			assertEquals(List.of(3, 2, 1, 0), rows());
			key(tbl, KeyEvent.VK_DOWN, SHIFT_DOWN_MASK);
			// Shift-Down moves the shift-clicked end from row 0 to row 1, dropping row 0.
			assertEquals(List.of(3, 2, 1), rows());
			assertFalse(lit(0));

			clickRow(1, 0);
			clickRow(2, SHIFT_DOWN_MASK);
			assertEquals(List.of(1, 2), rows());
			assertFalse(lit(3) || lit(0));
			key(tbl, KeyEvent.VK_DOWN, SHIFT_DOWN_MASK);
			assertEquals(List.of(1, 2, 3), rows());
			key(tbl, KeyEvent.VK_DOWN, SHIFT_DOWN_MASK); // at the last row
			assertEquals(List.of(1, 2, 3), rows());
			key(tbl, KeyEvent.VK_UP, SHIFT_DOWN_MASK);
			key(tbl, KeyEvent.VK_UP, SHIFT_DOWN_MASK);
			key(tbl, KeyEvent.VK_UP, SHIFT_DOWN_MASK);
			// Starting from 1, 2, 3, three Shift-Up presses move the end to 2, then 1, then 0,
			// past the anchor, leaving rows 1 and 0.
			assertEquals(List.of(1, 0), rows());
			assertTrue(lit(0) && lit(1) && !lit(2) && !lit(3));
		});
	}

	@Test
	void ctrlClicksOnWindowsToggleRowsAndCtrlArrowsMoveTheLast() throws Exception
	{
		os("Windows 11");
		edt(() -> {
			rows4();
			clickRow(0, 0);
			clickRow(2, CTRL_DOWN_MASK);
			// On Windows a Ctrl-click adds a row to the selection instead of replacing it.
			assertEquals(List.of(0, 2), rows());
			clickRow(2, CTRL_DOWN_MASK);
			// A second Ctrl-click on the same row removes it.
			assertEquals(List.of(0), rows());
			assertFalse(lit(2));
			clickRow(2, CTRL_DOWN_MASK);
			assertEquals(List.of(0, 2), rows());
			key(tbl, KeyEvent.VK_CONTROL, CTRL_DOWN_MASK);
			key(tbl, KeyEvent.VK_DOWN, CTRL_DOWN_MASK);
			key(tbl, KeyEvent.VK_DOWN, CTRL_DOWN_MASK);
			key(tbl, KeyEvent.VK_DOWN, CTRL_DOWN_MASK); // at the last row
			// Ctrl-Down moves the last toggled row from 2 to 3 and then stays at the last row; row
			// 0 is kept.
			assertEquals(List.of(0, 3), rows());
			assertTrue(lit(3) && !lit(2));
			clickRow(1, 0);
			key(tbl, KeyEvent.VK_UP, CTRL_DOWN_MASK);
			key(tbl, KeyEvent.VK_UP, CTRL_DOWN_MASK); // at the first row
			// After a plain click on row 1, Ctrl-Up moves it to row 0 and stops there.
			assertEquals(List.of(0), rows());
			assertTrue(lit(0) && !lit(1));
		});
	}

	@Test
	void metaClicksCountOnlyOnAMacAndCtrlOnlyOnWindows() throws Exception
	{
		os("Mac OS X");
		edt(() -> {
			rows4();
			clickRow(0, 0);
			clickRow(1, META_DOWN_MASK);
			// On a Mac, Meta adds to the selection the way Ctrl does on Windows.
			assertEquals(List.of(0, 1), rows());
			clickRow(2, CTRL_DOWN_MASK);
			// On a Mac, a Ctrl-click acts as a plain click and replaces the selection.
			assertEquals(List.of(2), rows());
		});
		os("Linux");
		edt(() -> {
			clickRow(3, CTRL_DOWN_MASK);
			// On Linux a Ctrl-click also acts as a plain click; the table built under the Mac name
			// is reused.
			assertEquals(List.of(3), rows());
		});
	}

	@Test
	void cellSelectionTogglesOneCell() throws Exception
	{
		edt(() -> {
			Col colName = new Col("Name", TEXT, "a", "b");
			table(true, colName, new Col("Size", INTEGER, 1, 2));
			clickRow(1, 0);
			assertTrue(tbl.getSelectionModel().isCellSelected(new BaseSelectedCell(colName, 1, null)));
			assertEquals(new HighlightedCellColor(), cell("Name", 1).getBackground());
			// Only the clicked Name cell is highlighted; the Size cell in the same row keeps the
			// odd colour.
			assertEquals(new OddRowColor(), cell("Size", 1).getBackground());
			// While cell selection is on, no row counts as selected.
			assertEquals(List.of(), rows());
			clickRow(1, 0);
			assertFalse(tbl.getSelectionModel().isCellSelected(new BaseSelectedCell(colName, 1, null)));
			assertEquals(new OddRowColor(), cell("Name", 1).getBackground());
		});
	}

	@Test
	void draggingTheHeaderEdgeStretchesTheWholeColumn() throws Exception
	{
		edt(() -> {
			rows4();
			Component cmpHeader = column("Name").getComponent(0);
			int nWidth = cmpHeader.getWidth();
			cmpHeader.dispatchEvent(new MouseEvent(cmpHeader, MouseEvent.MOUSE_MOVED, 0, 0, 10, 5, 0, false));
			// At x 10, away from the right edge, the header shows a hand cursor, and dragging from
			// there does not resize.
			assertEquals(Cursor.HAND_CURSOR, cmpHeader.getCursor().getType());
			cmpHeader.dispatchEvent(new MouseEvent(cmpHeader, MouseEvent.MOUSE_DRAGGED, 0, BUTTON1_DOWN_MASK, 30, 5, 0, false));
			assertEquals(nWidth, cmpHeader.getPreferredSize().width);

			cmpHeader.dispatchEvent(new MouseEvent(cmpHeader, MouseEvent.MOUSE_MOVED, 0, 0, nWidth - 2, 5, 0, false));
			// Two pixels from the right edge, the cursor turns to the resize cursor.
			assertEquals(Cursor.E_RESIZE_CURSOR, cmpHeader.getCursor().getType());
			cmpHeader.dispatchEvent(new MouseEvent(cmpHeader, MouseEvent.MOUSE_DRAGGED, 0, BUTTON1_DOWN_MASK, nWidth + 60, 5, 0, false));
			// validate lays the frame out again, so the new width shows in getWidth.
			frm.validate();
			for (Component cmp : column("Name").getComponents())
			{
				assertEquals(nWidth + 60, cmp.getWidth());
			}
			// The Size column keeps its original width.
			assertEquals(nWidth, cell("Size", 3).getWidth());
		});
	}
}

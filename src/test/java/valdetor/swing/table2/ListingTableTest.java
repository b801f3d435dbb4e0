package valdetor.swing.table2;

import static java.awt.event.InputEvent.*;
import static org.junit.jupiter.api.Assertions.*;
import static valdetor.iui.table2.ColumnDefinition.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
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
import javax.swing.SwingUtilities;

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
	static class Col implements ITableModelColumn
	{
		final String strName;
		final ColumnDefinition def;
		final Object[] aValues;

		Col(String strName, ColumnDefinition def, Object... aValues)
		{
			this.strName = strName;
			this.def = def;
			this.aValues = aValues;
		}

		public Object getValueAt(int nRow) { return aValues[nRow]; }
		public ColumnDefinition getColumnDefinition() { return def; }
		public String getColumnName() { return strName; }
	}

	static class TipCol extends Col implements ITableModelColumnExtended
	{
		TipCol(String strName, ColumnDefinition def, Object... aValues) { super(strName, def, aValues); }
		public String getToolTip(int nRow) { return "tip " + nRow; }
		public Color getTipForegroundColor(int nRow) { return Color.RED; }
		public Color getTipBackgroundColor(int nRow) { return Color.YELLOW; }
	}

	interface Body { void run() throws Exception; }

	final List<Integer> alActions = new ArrayList<>();
	final Locale locale = Locale.getDefault();
	ListingTable table;
	JFrame frame;

	@BeforeEach
	void setUp() { Locale.setDefault(Locale.US); }

	@AfterEach
	void tearDown() throws Exception
	{
		Locale.setDefault(locale);
		os(System.getProperty("os.name", ""));
		edt(() -> { if (frame != null) frame.dispose(); });
	}

	static void edt(Body body) throws Exception
	{
		Throwable[] aThrown = new Throwable[1];
		SwingUtilities.invokeAndWait(() -> { try { body.run(); } catch (Throwable t) { aThrown[0] = t; } });
		if (aThrown[0] instanceof Exception) throw (Exception) aThrown[0];
		if (aThrown[0] != null) throw (Error) aThrown[0];
	}

	/** The running system as OS reports it to RowSelecter and CtrlKeyRowHighLighter. */
	static void os(String strName) throws Exception
	{
		Field f = OS.class.getDeclaredField("strName");
		f.setAccessible(true);
		f.set(OS.getInstance(), strName);
	}

	/** Set up as a calling program does, every column 100 wide. */
	void table(boolean bCells, Col... aCols)
	{
		table = new ListingTable();
		table.setModel(() -> aCols[0].aValues.length);
		table.setTableLayout(new ILayout()
		{
			public List<ITableModelColumn> getShowingColumns() { return Arrays.asList(aCols); }
			public int getWidth(ITableModelColumn column) { return 100; }
		});
		table.setAllowSelection(true);
		table.setAllowCellSelection(bCells);
		table.addTableActionListener((model, nClicks, nRow, o) -> alActions.add(nRow));
		table.setUpTable();
		frame = new JFrame();
		frame.add(table);
		frame.pack();
		frame.setVisible(true); // key events reach showing components only
	}

	void rows4()
	{
		table(false, new Col("Name", TEXT, "a", "b", "c", "d"), new Col("Size", INTEGER, 1, 2, 3, 4));
	}

	JPanel column(String strName)
	{
		for (JPanel p : table.getAllColumns())
			if (text(p.getComponent(0)).equals(strName))
				return p;
		throw new AssertionError(strName);
	}

	static String text(Component c)
	{
		Container cell = (Container) c;
		return cell.getComponentCount() == 0 ? "" : ((JLabel) cell.getComponent(0)).getText();
	}

	String shown(String strName)
	{
		StringBuilder sb = new StringBuilder();
		JPanel p = column(strName);
		for (int n = 1; n < p.getComponentCount(); n++)
			sb.append(text(p.getComponent(n))).append(n < p.getComponentCount() - 1 ? "|" : "");
		return sb.toString();
	}

	Component cell(String strName, int nRow) { return column(strName).getComponent(nRow + 1); }

	static void click(Component c, int nMods, int nCount)
	{
		for (int nId : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
			c.dispatchEvent(new MouseEvent(c, nId, System.currentTimeMillis(), nMods, 5, 5, nCount, false, MouseEvent.BUTTON1));
	}

	void clickRow(int nRow, int nMods) { click(cell("Name", nRow), nMods, 1); }

	void clickHeader(String strName) { click(column(strName).getComponent(0), 0, 1); }

	void key(int nCode, int nMods)
	{
		table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), nMods, nCode, KeyEvent.CHAR_UNDEFINED));
	}

	List<Integer> rows() { return table.getSelectionModel().getSelectedRows(); }

	boolean lit(int nRow)
	{
		return new HighlightedCellColor().equals(cell("Name", nRow).getBackground())
				&& new HighlightedCellColor().equals(cell("Size", nRow).getBackground());
	}

	@Test
	void rendersEachDefinitionStripedWithSizesAndTooltips() throws Exception
	{
		edt(() -> {
			java.util.Date d = new GregorianCalendar(2024, 2, 5, 14, 30).getTime();
			JButton button = new JButton("go");
			table(false, new TipCol("Name", TEXT, "a", null), new Col("Amount", CURRENCY, new BigDecimal("1234.5"), null),
					new Col("Size", INTEGER, 1234, null), new Col("Share", PERCENT, 12.5, null), new Col("Day", DATE, d, null),
					new Col("At", DATE_TIME, d, null), new Col("Part", COMPONENT, button, null));
			assertEquals("a|", shown("Name"));
			assertEquals("$1,234.50|", shown("Amount"));
			assertEquals("1,234|", shown("Size"));
			assertEquals("12.50%| ", shown("Share"));
			assertEquals("2024-03-05|", shown("Day"));
			assertEquals("2024-03-05 14:30:00|", shown("At"));
			assertSame(button, ((Container) cell("Part", 0)).getComponent(0));

			Dimension size = new Dimension(UIScaling.getInstance().getRatio(100), UIScaling.getInstance().getRatio(30));
			assertEquals(size, column("Name").getComponent(0).getSize());
			assertEquals(size, cell("Amount", 1).getSize());
			assertEquals(new EvenRowColor(), cell("Day", 0).getBackground());
			assertEquals(new OddRowColor(), cell("Day", 1).getBackground());

			assertEquals("tip -1", ((JPanel) column("Name").getComponent(0)).getToolTipText());
			JPanel tipCell = (JPanel) cell("Name", 1);
			assertEquals("tip 1", tipCell.getToolTipText());
			assertEquals(Color.YELLOW, tipCell.createToolTip().getBackground());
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
			assertEquals("2023-12-31|2024-3-5|2024-10-01", shown("Day"));
			click(cell("Name", 0), 0, 1);
			click(cell("Name", 0), 0, 2);
			assertEquals(List.of(2), alActions);
			clickHeader("Day");
			assertEquals("2024-10-01|2024-3-5|2023-12-31", shown("Day"));
			clickHeader("Day");
			assertEquals("2024-10-01|2024-3-5|2023-12-31", shown("Day"));
			assertEquals("x|y|z", shown("Name"));
			clickHeader("Day");
			assertEquals("2023-12-31|2024-3-5|2024-10-01", shown("Day"));
		});
	}

	@Test
	void valueColumnsSortByValueNotText() throws Exception
	{
		edt(() -> {
			table(false, new Col("Amount", CURRENCY, new BigDecimal("1234.5"), 999, "-$5.00"),
					new Col("Share", PERCENT, 100, "12.5%", 9.0), new Col("Size", INTEGER, 100, 9, "10"),
					new Col("At", DATE_TIME, "2024-03-05 10:00:00", "2024-03-05 9:05:00", "2024-03-04 23:00:00"));
			clickHeader("Amount");
			assertEquals("-$5.00|$999.00|$1,234.50", shown("Amount"));
			clickHeader("Share");
			assertEquals("9.00%|12.5%|100.00%", shown("Share"));
			clickHeader("Size");
			assertEquals("9|10|100", shown("Size"));
			clickHeader("At");
			assertEquals("2024-03-04 23:00:00|2024-03-05 9:05:00|2024-03-05 10:00:00", shown("At"));

			// "1 234,50 zł" and "12,50%": the locale's own symbols and separators
			Locale.setDefault(Locale.forLanguageTag("pl-PL"));
			frame.dispose();
			table(false, new Col("Row", TEXT, "0", "1", "2"), new Col("Amount", CURRENCY, 1234.5, 999, -5),
					new Col("Share", PERCENT, 100, 12.5, 9.75));
			clickHeader("Amount");
			assertEquals("2|1|0", shown("Row"));
			clickHeader("Share");
			assertEquals("2|1|0", shown("Row"));
		});
	}

	@Test
	void nullAndUnparsableValuesSortFirstAscendingAndLastDescending() throws Exception
	{
		edt(() -> {
			table(false, new Col("Row", TEXT, "0", "1", "2"), new Col("Day", DATE, "2024-01-02", null, "soon"),
					new Col("At", DATE_TIME, "2024-01-02 10:00:00", null, "2024-01-02"),
					new Col("Amount", CURRENCY, 5, null, "abc"), new Col("Share", PERCENT, 5, null, "abc"),
					new Col("Size", INTEGER, 5, null, "x"), new Col("Name", TEXT, "b", null, "A"));
			for (String strName : new String[] { "Day", "At", "Amount", "Share", "Size", "Name" })
			{
				clickHeader(strName);
				assertEquals("1|2|0", shown("Row"), strName);
				clickHeader(strName);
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
			assertEquals(new OddRowColor(), cell("Size", 1).getBackground());
			clickRow(2, 0);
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
			assertEquals(List.of(3, 2, 1, 0), rows());
			assertTrue(lit(0) && lit(1) && lit(2) && lit(3));
			key(KeyEvent.VK_SHIFT, SHIFT_DOWN_MASK);
			key(KeyEvent.VK_UP, SHIFT_DOWN_MASK); // at the first row
			assertEquals(List.of(3, 2, 1, 0), rows());
			key(KeyEvent.VK_DOWN, SHIFT_DOWN_MASK);
			assertEquals(List.of(3, 2, 1), rows());
			assertFalse(lit(0));

			clickRow(1, 0);
			clickRow(2, SHIFT_DOWN_MASK);
			assertEquals(List.of(1, 2), rows());
			assertFalse(lit(3) || lit(0));
			key(KeyEvent.VK_DOWN, SHIFT_DOWN_MASK);
			assertEquals(List.of(1, 2, 3), rows());
			key(KeyEvent.VK_DOWN, SHIFT_DOWN_MASK); // at the last row
			assertEquals(List.of(1, 2, 3), rows());
			key(KeyEvent.VK_UP, SHIFT_DOWN_MASK);
			key(KeyEvent.VK_UP, SHIFT_DOWN_MASK);
			key(KeyEvent.VK_UP, SHIFT_DOWN_MASK);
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
			assertEquals(List.of(0, 2), rows());
			clickRow(2, CTRL_DOWN_MASK);
			assertEquals(List.of(0), rows());
			assertFalse(lit(2));
			clickRow(2, CTRL_DOWN_MASK);
			assertEquals(List.of(0, 2), rows());
			key(KeyEvent.VK_CONTROL, CTRL_DOWN_MASK);
			key(KeyEvent.VK_DOWN, CTRL_DOWN_MASK);
			key(KeyEvent.VK_DOWN, CTRL_DOWN_MASK);
			key(KeyEvent.VK_DOWN, CTRL_DOWN_MASK); // at the last row
			assertEquals(List.of(0, 3), rows());
			assertTrue(lit(3) && !lit(2));
			clickRow(1, 0);
			key(KeyEvent.VK_UP, CTRL_DOWN_MASK);
			key(KeyEvent.VK_UP, CTRL_DOWN_MASK); // at the first row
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
			assertEquals(List.of(0, 1), rows());
			clickRow(2, CTRL_DOWN_MASK);
			assertEquals(List.of(2), rows());
		});
		os("Linux");
		edt(() -> {
			clickRow(3, CTRL_DOWN_MASK);
			assertEquals(List.of(3), rows());
		});
	}

	@Test
	void cellSelectionTogglesOneCell() throws Exception
	{
		edt(() -> {
			Col name = new Col("Name", TEXT, "a", "b");
			table(true, name, new Col("Size", INTEGER, 1, 2));
			click(cell("Name", 1), 0, 1);
			assertTrue(table.getSelectionModel().isCellSelected(new BaseSelectedCell(name, 1, null)));
			assertEquals(new HighlightedCellColor(), cell("Name", 1).getBackground());
			assertEquals(new OddRowColor(), cell("Size", 1).getBackground());
			assertEquals(List.of(), rows());
			click(cell("Name", 1), 0, 1);
			assertFalse(table.getSelectionModel().isCellSelected(new BaseSelectedCell(name, 1, null)));
			assertEquals(new OddRowColor(), cell("Name", 1).getBackground());
		});
	}

	@Test
	void draggingTheHeaderEdgeStretchesTheWholeColumn() throws Exception
	{
		edt(() -> {
			rows4();
			Component header = column("Name").getComponent(0);
			int nWidth = header.getWidth();
			header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_MOVED, 0, 0, 10, 5, 0, false));
			assertEquals(Cursor.HAND_CURSOR, header.getCursor().getType());
			header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_DRAGGED, 0, BUTTON1_DOWN_MASK, 30, 5, 0, false));
			assertEquals(nWidth, header.getPreferredSize().width);

			header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_MOVED, 0, 0, nWidth - 2, 5, 0, false));
			assertEquals(Cursor.E_RESIZE_CURSOR, header.getCursor().getType());
			header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_DRAGGED, 0, BUTTON1_DOWN_MASK, nWidth + 60, 5, 0, false));
			frame.validate();
			for (Component c : column("Name").getComponents())
				assertEquals(nWidth + 60, c.getWidth());
			assertEquals(nWidth, cell("Size", 3).getWidth());
		});
	}
}

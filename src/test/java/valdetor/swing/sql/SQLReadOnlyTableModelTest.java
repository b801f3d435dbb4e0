/*
 * Tests SQLReadOnlyTableModel on a fresh in-memory H2 table of two rows, one filled and one all
 * NULL. It checks how each column's values are typed and converted, which editor class each column
 * reports, how loosely names are looked up, that nothing can be edited, and that a JTable shows
 * the values. The second test overrides the per-type defaults and checks that a failing query
 * throws.
 */
package valdetor.swing.sql;

import static org.junit.jupiter.api.Assertions.*;
import static valdetor.swing.Ui.*;

import istad.swing.jtable.CenterTextEditor;
import istad.swing.jtable.CurrencyEditor;
import istad.swing.jtable.DateEditor;
import istad.swing.jtable.DateTimeEditor;
import istad.swing.jtable.NumberEditor;
import istad.swing.jtable.RightTextEditor;
import istad.swing.jtable.TextEditor;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SQLReadOnlyTableModelTest
{
	/**
	 * Opened per test on an unnamed in-memory H2 database that belongs to this connection alone,
	 * so each test starts empty and closing the connection in tearDown discards the data.
	 */
	Connection conn;

	@BeforeEach
	void setUp() throws Exception
	{
		conn = DriverManager.getConnection("jdbc:h2:mem:");
		try (Statement stmt = conn.createStatement())
		{
			stmt.execute("CREATE TABLE ITEM (ID INTEGER, NAME CHAR(10), PRICE DECIMAL(10,2), SOLD TIMESTAMP, MADE DATE)");
		}
		try (PreparedStatement pstmt = conn.prepareStatement("INSERT INTO ITEM VALUES (?, ?, ?, ?, ?)"))
		{
			// The second row leaves every column except ID as NULL, to show how each column type
			// presents an empty value.
			for (Object[] aRow : new Object[][] {
					{ 1, " Widget", new BigDecimal("2.50"), Timestamp.valueOf("2024-03-05 14:30:00"), Date.valueOf("2023-01-02") },
					{ 2, null, null, null, null } })
			{
				for (int n = 0; n < aRow.length; n++)
				{
					// JDBC parameters are numbered from 1, hence n + 1.
					pstmt.setObject(n + 1, aRow[n]);
				}
				pstmt.executeUpdate();
			}
		}
	}

	@AfterEach
	void tearDown() throws Exception { conn.close(); }

	static Object[] row(SQLReadOnlyTableModel model, int nRow)
	{
		// Reads one row through getValueAt, one cell for each column the model reports.
		Object[] os = new Object[model.getColumnCount()];
		for (int n = 0; n < os.length; n++)
		{
			os[n] = model.getValueAt(nRow, n);
		}
		return os;
	}

	@Test
	void queryRowsTypedByColumnAndShownInTable() throws Exception
	{
		// The alias "Item name" is quoted, so it keeps its case and its space and becomes the
		// column name.
		SQLReadOnlyTableModel model = new SQLReadOnlyTableModel(conn,
				"SELECT ID, NAME AS \"Item name\", PRICE, SOLD FROM ITEM ORDER BY ID");
		assertEquals(2, model.getRowCount());
		// The INTEGER ID comes back as a BigDecimal and the name without its leading space. The
		// TIMESTAMP comes back as a java.sql.Date holding only the day: 2024-03-05 14:30 becomes
		// 2024-03-05.
		assertArrayEquals(new Object[] { new BigDecimal(1), "Widget", new BigDecimal("2.50"), Date.valueOf("2024-03-05") },
				row(model, 0));
		// NULLs stay null whatever the column type.
		assertArrayEquals(new Object[] { new BigDecimal(2), null, null, null }, row(model, 1));
		assertEquals("Item name", model.getColumnName(1));
		// A name with surrounding spaces and different case finds the same definition object as
		// the index does.
		assertSame(model.getColumnDefinition(2), model.getColumnDefinition(" price "));
		assertNull(model.getColumnDefinition("COST"));
		// With the default settings, INTEGER maps to NumberEditor, text to TextEditor, DECIMAL to
		// CurrencyEditor and TIMESTAMP to DateEditor.
		assertEquals(Arrays.asList(NumberEditor.class, TextEditor.class, CurrencyEditor.class, DateEditor.class),
				Arrays.asList(model.getColumnClass(0), model.getColumnClass(1), model.getColumnClass(2), model.getColumnClass(3)));
		assertFalse(model.isCellEditable(0, 1));
		// setValueAt raises no error, but the stored value stays as it was.
		model.setValueAt("Gadget", 0, 1);
		assertEquals("Widget", model.getValueAt(0, 1));
		edt(() -> {
			JTable tbl = new JTable(model);
			assertEquals("Item name", tbl.getColumnName(1));
			// The renderer that JTable prepares for the cell shows the model value as its label
			// text.
			assertEquals("Widget", ((JLabel) tbl.prepareRenderer(tbl.getCellRenderer(0, 1), 0, 1)).getText());
		});
	}

	@Test
	void defaultsChosenByColumnClassAndBadQueryThrows() throws Exception
	{
		// A DATE column's class matches no default and is read as text.
		SQLReadOnlyTableModel model = new SQLReadOnlyTableModel(conn, "SELECT MADE FROM ITEM ORDER BY ID");
		assertEquals(TextEditor.class, model.getColumnClass(0));
		// Read as text, the DATE value comes back as the string "2023-01-02", not as a Date
		// object.
		assertEquals("2023-01-02", model.getValueAt(0, 0));
		// Other defaults, given before the columns are built.
		model = new SQLReadOnlyTableModel(conn, "SELECT ID, NAME, PRICE, SOLD FROM ITEM ORDER BY ID")
		{
			@Override
			public int getDefaultInteger() { return CENTER_TEXT; }

			@Override
			public int getDefaultString() { return RIGHT_TEXT; }

			@Override
			public int getDefaultBigDecimal() { return NUMBER; }

			@Override
			public int getDefaultDateTime() { return DATETIME; }
		};
		// With CENTER_TEXT the ID becomes the string "1" and RIGHT_TEXT keeps the trimmed name.
		// NUMBER keeps the BigDecimal, and DATETIME keeps the full Timestamp with its time.
		assertArrayEquals(new Object[] { "1", "Widget", new BigDecimal("2.50"), Timestamp.valueOf("2024-03-05 14:30:00") }, row(model, 0));
		assertEquals(Arrays.asList(CenterTextEditor.class, RightTextEditor.class, NumberEditor.class, DateTimeEditor.class),
				Arrays.asList(model.getColumnClass(0), model.getColumnClass(1), model.getColumnClass(2), model.getColumnClass(3)));
		// A query naming an unknown column fails in the constructor with SQLException, and the
		// connection passed in is left open.
		assertThrows(SQLException.class, () -> new SQLReadOnlyTableModel(conn, "SELECT COST FROM ITEM"));
		assertFalse(conn.isClosed());
	}
}

package valdetor.swing.sql;

import static org.junit.jupiter.api.Assertions.*;

import istad.swing.jtable.*;

import java.math.BigDecimal;
import java.sql.*;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SQLReadOnlyTableModelTest
{
	Connection conn;

	@BeforeEach
	void setUp() throws Exception
	{
		conn = DriverManager.getConnection( "jdbc:h2:mem:" );
		try ( Statement st = conn.createStatement() )
		{
			st.execute( "CREATE TABLE ITEM (ID INTEGER, NAME CHAR(10), PRICE DECIMAL(10,2), SOLD TIMESTAMP, MADE DATE)" );
		}
		try ( PreparedStatement ps = conn.prepareStatement( "INSERT INTO ITEM VALUES (?, ?, ?, ?, ?)" ) )
		{
			for ( Object[] row : new Object[][] {
					{ 1, " Widget", new BigDecimal( "2.50" ), Timestamp.valueOf( "2024-03-05 14:30:00" ), Date.valueOf( "2023-01-02" ) },
					{ 2, null, null, null, null } } )
			{
				for ( int n = 0; n < row.length; n++ )
				{
					ps.setObject( n + 1, row[n] );
				}
				ps.executeUpdate();
			}
		}
	}

	@AfterEach
	void tearDown() throws Exception
	{
		conn.close();
	}

	static Object[] row( SQLReadOnlyTableModel model, int nRow )
	{
		Object[] os = new Object[model.getColumnCount()];
		for ( int n = 0; n < os.length; n++ )
		{
			os[n] = model.getValueAt( nRow, n );
		}
		return os;
	}

	@Test
	void queryRowsTypedByColumnAndShownInTable() throws Exception
	{
		SQLReadOnlyTableModel model = new SQLReadOnlyTableModel( conn,
				"SELECT ID, NAME AS \"Item name\", PRICE, SOLD FROM ITEM ORDER BY ID" );
		assertEquals( 2, model.getRowCount() );
		assertArrayEquals( new Object[] { new BigDecimal( 1 ), "Widget", new BigDecimal( "2.50" ), Date.valueOf( "2024-03-05" ) },
				row( model, 0 ) );
		assertArrayEquals( new Object[] { new BigDecimal( 2 ), null, null, null }, row( model, 1 ) );
		assertEquals( "Item name", model.getColumnName( 1 ) );
		assertSame( model.getColumnDefinition( 2 ), model.getColumnDefinition( " price " ) );
		assertNull( model.getColumnDefinition( "COST" ) );
		assertEquals( Arrays.asList( NumberEditor.class, TextEditor.class, CurrencyEditor.class, DateEditor.class ),
				Arrays.asList( model.getColumnClass( 0 ), model.getColumnClass( 1 ), model.getColumnClass( 2 ), model.getColumnClass( 3 ) ) );
		assertFalse( model.isCellEditable( 0, 1 ) );
		model.setValueAt( "Gadget", 0, 1 );
		assertEquals( "Widget", model.getValueAt( 0, 1 ) );
		SwingUtilities.invokeAndWait( () -> {
			JTable table = new JTable( model );
			assertEquals( "Item name", table.getColumnName( 1 ) );
			assertEquals( "Widget", ( (JLabel) table.prepareRenderer( table.getCellRenderer( 0, 1 ), 0, 1 ) ).getText() );
		} );
	}

	@Test
	void defaultsChosenByColumnClassAndBadQueryThrows() throws Exception
	{
		// A DATE column's class matches no default and is read as text.
		SQLReadOnlyTableModel model = new SQLReadOnlyTableModel( conn, "SELECT MADE FROM ITEM ORDER BY ID" );
		assertEquals( TextEditor.class, model.getColumnClass( 0 ) );
		assertEquals( "2023-01-02", model.getValueAt( 0, 0 ) );
		// Other defaults, given before the columns are built.
		model = new SQLReadOnlyTableModel( conn, "SELECT ID, NAME, PRICE, SOLD FROM ITEM ORDER BY ID" )
		{
			@Override
			public int getDefaultInteger()
			{
				return CENTER_TEXT;
			}

			@Override
			public int getDefaultString()
			{
				return RIGHT_TEXT;
			}

			@Override
			public int getDefaultBigDecimal()
			{
				return NUMBER;
			}

			@Override
			public int getDefaultDateTime()
			{
				return DATETIME;
			}
		};
		assertArrayEquals( new Object[] { "1", "Widget", new BigDecimal( "2.50" ), Date.valueOf( "2024-03-05" ) }, row( model, 0 ) );
		assertEquals( Arrays.asList( CenterTextEditor.class, RightTextEditor.class, NumberEditor.class, DateTimeEditor.class ),
				Arrays.asList( model.getColumnClass( 0 ), model.getColumnClass( 1 ), model.getColumnClass( 2 ), model.getColumnClass( 3 ) ) );
		assertThrows( SQLException.class, () -> new SQLReadOnlyTableModel( conn, "SELECT COST FROM ITEM" ) );
		assertFalse( conn.isClosed() );
	}
}

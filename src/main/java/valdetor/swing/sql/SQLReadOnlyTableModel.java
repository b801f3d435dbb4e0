/*
 * Runs a query once, in the constructor, and keeps every row in memory behind a read-only Swing
 * table model. Column definitions are kept both in order and in a map keyed by the trimmed,
 * upper-cased name. Each row is an Object array holding one value per column, read through that
 * column's definition. The per-type defaults are read while the constructor builds the columns, so
 * setting them afterwards changes no existing column. A column can still be retyped through
 * getColumnDefinition.
 */
package valdetor.swing.sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class SQLReadOnlyTableModel implements TableModel
{
	/**
	 * Type codes stored by ColumnDefinition; each one picks both the column class and how the
	 * value is read.
	 */
	public static final int TEXT = 1;
	public static final int NUMBER = 2;
	public static final int DATE = 3;
	public static final int DATETIME = 4;
	public static final int CENTER_TEXT = 5;
	public static final int RIGHT_TEXT = 6;
	public static final int CURRENCY = 7;

	/**
	 * Defaults by JDBC class: String becomes TEXT, BigDecimal becomes CURRENCY, Integer becomes
	 * NUMBER and Timestamp becomes DATE.
	 */
	int nDefaultString = TEXT;
	int nDefaultBigDecimal = CURRENCY;
	int nDefaultInteger = NUMBER;
	int nDefaultDateTime = DATE;

	public void setDefaultString(int n)
	{
		nDefaultString = n;
	}

	public int getDefaultString()
	{
		return nDefaultString;
	}

	public void setDefaultBigDecimal(int n)
	{
		nDefaultBigDecimal = n;
	}

	public int getDefaultBigDecimal()
	{
		return nDefaultBigDecimal;
	}

	public void setDefaultDateTime(int n)
	{
		nDefaultDateTime = n;
	}

	public int getDefaultDateTime()
	{
		return nDefaultDateTime;
	}

	public void setDefaultInteger(int n)
	{
		nDefaultInteger = n;
	}

	public int getDefaultInteger()
	{
		return nDefaultInteger;
	}

	List<ColumnDefinition> vColumns = new ArrayList<>();
	HashMap<String, ColumnDefinition> hColumns = new HashMap<>();
	List<Object[]> alRows = new ArrayList<>();

	public SQLReadOnlyTableModel(Connection conn, String strQuery)
			throws SQLException
	{
		// The statement and result set are closed once all rows have been copied, and any
		// SQLException from the query leaves the constructor.
		try (Statement stmt = conn.createStatement();
				ResultSet rset = stmt.executeQuery(strQuery);)
		{
			ResultSetMetaData md = rset.getMetaData();
			// JDBC columns are 1-based, hence nIndex + 1.
			for (int nIndex = 0; nIndex < md.getColumnCount(); nIndex++)
			{
				ColumnDefinition cd = new ColumnDefinition(this, md,
						nIndex + 1);
				vColumns.add(cd);
				// Two columns whose names match after trimming and upper-casing share one key; the
				// later one overwrites the earlier in the map.
				hColumns.put(cd.getName().trim().toUpperCase(), cd);
			}
			int nColumnCount = vColumns.size();
			while (rset.next())
			{
				Object[] os = new Object[nColumnCount];
				// If a getValue call throws, the exception leaves the constructor, so no model is
				// returned.
				alRows.add(os);
				for (int nCol = 0; nCol < nColumnCount; nCol++)
				{
					os[nCol] = vColumns.get(nCol).getValue(rset);
				}
			}
		}
	}

	@Override
	public int getRowCount()
	{
		return alRows.size();
	}

	@Override
	public int getColumnCount()
	{
		return vColumns.size();
	}

	public ColumnDefinition getColumnDefinition(int nCol)
	{
		return vColumns.get(nCol);
	}

	public ColumnDefinition getColumnDefinition(String name)
	{
		// Lookup ignores case and surrounding spaces, so " id " finds column ID; an unknown name
		// gives null.
		return hColumns.get(name.trim().toUpperCase());
	}

	@Override
	public String getColumnName(int nCol)
	{
		// The header shows the column label, which setLabel can change, rather than the column
		// name.
		return getColumnDefinition(nCol).getLabel();
	}

	@Override
	public Class getColumnClass(int nCol)
	{
		return getColumnDefinition(nCol).getColumnClass();
	}

	@Override
	public boolean isCellEditable(int nRow, int nCol)
	{
		// Every cell is read-only.
		return false;
	}

	@Override
	public Object getValueAt(int nRow, int nCol)
	{
		return alRows.get(nRow)[nCol];
	}

	@Override
	public void setValueAt(Object object, int nRow, int nCol)
	{

	}

	@Override
	public void addTableModelListener(TableModelListener l)
	{

	}

	@Override
	public void removeTableModelListener(TableModelListener l)
	{

	}
}

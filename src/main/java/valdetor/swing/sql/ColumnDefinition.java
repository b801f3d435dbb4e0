/*
 * Describes one column of a query result: its name, its label, its position, a type code and the
 * class a table reports for it. The constructor picks the type code from the JDBC column class
 * name by its suffix. It uses the model's defaults for String, BigDecimal, Timestamp and Integer,
 * and the string default for anything else. setType then maps that code to a class loaded by name.
 * getValue reads the column from the current row according to the same code.
 */
package valdetor.swing.sql;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import valdetor.util.Debug;
import valdetor.util.NString;

public class ColumnDefinition
{
	String strName;
	String strLabel;
	Class cColumnClass;
	/**
	 * 1-based JDBC column index, as passed in by the model.
	 */
	int nColumn;
	/**
	 * One of SQLReadOnlyTableModel's type codes; TEXT until setType runs.
	 */
	int nDataType = SQLReadOnlyTableModel.TEXT;

	ColumnDefinition(SQLReadOnlyTableModel model, ResultSetMetaData md, int n)
			throws SQLException
	{
		nColumn = n;
		strName = md.getColumnName(n);
		strLabel = md.getColumnLabel(n);
		String strCCN = md.getColumnClassName(n);
		// Matched by suffix: for example, "java.math.BigDecimal" ends with "BigDecimal" and takes
		// the model's BigDecimal default, which is CURRENCY unless it has been changed.
		if (strCCN.endsWith("String"))
		{
			setType(model.getDefaultString());
		}
		else if (strCCN.endsWith("BigDecimal"))
		{
			setType(model.getDefaultBigDecimal());
		}
		else if (strCCN.endsWith("Timestamp"))
		{
			setType(model.getDefaultDateTime());
		}
		else if (strCCN.endsWith("Integer"))
		{
			setType(model.getDefaultInteger());
		}
		else
		{
			setType(model.getDefaultString());
		}
	}

	/**
	 * The code is stored first, so getValue follows it even when the class load fails. An unknown
	 * code leaves cColumnClass as it was, and a class that cannot be found is logged with
	 * cColumnClass unchanged.
	 */
	public final void setType(int n)
	{
		nDataType = n;
		try
		{
			switch (n)
			{
				case SQLReadOnlyTableModel.TEXT :
					cColumnClass = this.getClass().getClassLoader().loadClass(
							"istad.swing.jtable.TextEditor");
					break;
				case SQLReadOnlyTableModel.NUMBER :
					cColumnClass = this.getClass().getClassLoader().loadClass(
							"istad.swing.jtable.NumberEditor");
					break;
				case SQLReadOnlyTableModel.DATE :
					cColumnClass = this.getClass().getClassLoader().loadClass(
							"istad.swing.jtable.DateEditor");
					break;
				case SQLReadOnlyTableModel.DATETIME :
					cColumnClass = this.getClass().getClassLoader().loadClass(
							"istad.swing.jtable.DateTimeEditor");
					break;
				case SQLReadOnlyTableModel.CENTER_TEXT :
					cColumnClass = this.getClass().getClassLoader().loadClass(
							"istad.swing.jtable.CenterTextEditor");
					break;
				case SQLReadOnlyTableModel.RIGHT_TEXT :
					cColumnClass = this.getClass().getClassLoader().loadClass(
							"istad.swing.jtable.RightTextEditor");
					break;
				case SQLReadOnlyTableModel.CURRENCY :
					cColumnClass = this.getClass().getClassLoader().loadClass(
							"istad.swing.jtable.CurrencyEditor");
					break;
			}
		}
		catch (ClassNotFoundException ex)
		{
			Debug.getInstance().log(ex);
		}
	}

	/**
	 * Reads this column from the result set's current row. Text types are trimmed, number types
	 * come back as BigDecimal, DATE from getDate and DATETIME from getTimestamp. A type code with
	 * no case gives null.
	 */
	public Object getValue(ResultSet rset) throws SQLException
	{
		Object o = null;
		// Example: a CURRENCY column is read with getBigDecimal exactly like NUMBER; the two
		// differ only in the column class that setType chose.
		switch (nDataType)
		{
			case SQLReadOnlyTableModel.TEXT :
			case SQLReadOnlyTableModel.CENTER_TEXT :
			case SQLReadOnlyTableModel.RIGHT_TEXT :
				o = NString.trim(rset.getString(nColumn));
				break;
			case SQLReadOnlyTableModel.NUMBER :
			case SQLReadOnlyTableModel.CURRENCY :
				o = rset.getBigDecimal(nColumn);
				break;
			case SQLReadOnlyTableModel.DATE :
				o = rset.getDate(nColumn);
				break;
			case SQLReadOnlyTableModel.DATETIME :
				o = rset.getTimestamp(nColumn);
				break;
		}
		return o;
	}

	public void setLabel(String label)
	{
		strLabel = label;
	}

	public String getLabel()
	{
		return strLabel;
	}

	public String getName()
	{
		return strName;
	}

	/**
	 * Replaces the class chosen by setType without touching the type code, so values are still
	 * read the same way.
	 */
	public void setColumnClass(Class c)
	{
		cColumnClass = c;
	}

	public Class getColumnClass()
	{
		return cColumnClass;
	}
}

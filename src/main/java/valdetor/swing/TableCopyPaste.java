/*
 * Moves cell text between a JTable and the system clipboard. getCopy turns the selected cells into
 * tab-separated lines, and setPaste and pasteOne write clipboard lines back into the table
 * starting at the selected cell, converting each cell by its column class name. One shared
 * instance, created lazily, holds the listeners. copy notifies them after the clipboard is set,
 * and paste offers them the text first, using setPaste only if none returns true. Every setValueAt
 * done by the fill or paste paths is wrapped in bInPaste, and afterwards selection and focus
 * return to the starting cell.
 */
package valdetor.swing;

import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.JTable;

import valdetor.util.Debug;
import valdetor.util.NString;

public class TableCopyPaste
{
	/**
	 * These formats are shared by every call, and SimpleDateFormat is not synchronized, so they
	 * must only be used from one thread at a time, such as the Swing event thread.
	 */
	final static SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
	final static SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yy");
	final static SimpleDateFormat sdf3 = new SimpleDateFormat("MMddyyyy");
	final static SimpleDateFormat sdf4 = new SimpleDateFormat("MMddyy");
	final static SimpleDateFormat sdf5 = new SimpleDateFormat("yyyyMMdd");
	final static SimpleDateFormat sdf6 = new SimpleDateFormat("yyyy-MM-dd");
	static TableCopyPaste one;
	/**
	 * True only while a setValueAt from this class runs, so table code can tell pasted writes from
	 * typed ones through isInPaste; every catch resets it.
	 */
	boolean bInPaste = false;
	/**
	 * setPaste resets both counters. The target count is the number of selected rows when a single
	 * line is pasted, and the source count is the number of non-empty lines when several are
	 * pasted; the other stays 0.
	 */
	int nInPasteTargetRows = 0;
	int nInPasteSourceRows = 0;
	/**
	 * paste consults these in insertion order, and the first one returning true takes over.
	 */
	ArrayList<TableCopyPasteListener> vListeners = new ArrayList<TableCopyPasteListener>();

	public static TableCopyPaste getInstance()
	{
		if (one == null)
		{
			one = new TableCopyPaste();
		}
		return one;
	}

	public void addListener(TableCopyPasteListener l)
	{
		vListeners.add(l);
	}

	public void removeListener(TableCopyPasteListener l)
	{
		vListeners.remove(l);
	}

	/**
	 * Listeners run after the clipboard already holds the text, and their return values are
	 * ignored.
	 */
	public void copy(JTable table)
	{
		String str = getCopy(table);
		Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
		clip.setContents(new StringSelection(str), null);
		for (TableCopyPasteListener l : vListeners)
		{
			l.copy(table);
		}
	}

	/**
	 * Scans every cell and keeps only the selected ones, so an irregular selection gives ragged
	 * lines. A row ends with a newline only if it had a selected cell, and a null cell adds
	 * nothing but keeps its tab. Example: row 0 with columns 1 and 2 selected, holding "a" and
	 * null, gives "a", a tab, then a newline.
	 */
	public String getCopy(JTable table)
	{
		StringBuilder sb = new StringBuilder();
		for (int nRow = 0; nRow < table.getRowCount(); nRow++)
		{
			boolean bFirst = true;
			for (int nCol = 0; nCol < table.getColumnCount(); nCol++)
			{
				if (table.isCellSelected(nRow, nCol))
				{
					if (!bFirst)
					{
						sb.append('\t');
					}
					bFirst = false;
					Object o = table.getValueAt(nRow, nCol);
					if (o instanceof Date)
					{
						sb.append(sdf.format((Date)o));
					} else if (o != null)
					{
						// An embedded newline would split the row, so it is encoded as character
						// 7, which pasteOne turns back into a newline.
						sb.append(o.toString().replace('\n', (char)7));
					}
				}
			}
			if (!bFirst)
			{
				sb.append('\n');
			}
		}
		return sb.toString();
	}

	/**
	 * Copies the cell above the selected cell into it as the toString text rather than the
	 * original type, only if the target is editable. The text plus a newline also goes to the
	 * clipboard. On row 0 or with no selection nothing is written and the clipboard gets an empty
	 * string.
	 */
	public void fillDown(JTable table)
	{
		StringBuilder sb = new StringBuilder();
		int nCol = table.getSelectedColumn();
		int nRow = table.getSelectedRow();
		if (nRow > 0)
		{
			boolean bFirst = true;
			{
				if (!bFirst)
				{
					sb.append('\t');
				}
				bFirst = false;
				Object o = table.getValueAt(nRow - 1, nCol);
				// A null above leaves the target unchanged instead of clearing it.
				if (o != null)
				{
					sb.append(o.toString());
					try
					{
						if (table.isCellEditable(nRow, nCol))
						{
							bInPaste = true;
							table.setValueAt(o.toString(), nRow, nCol);
							bInPaste = false;
						}
					} catch (Exception ex)
					{ bInPaste = false;
						Debug.getInstance().log(ex);
					}
				}
			}
			if (!bFirst)
			{
				sb.append('\n');
			}
		}
		table.repaint();
		Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
		clip.setContents(new StringSelection(sb.toString()), null);
		setDetailCell(table, nRow, nCol);
	}


	/**
	 * Makes (nR, nC) the only selected cell and focuses the table. The interval calls are skipped
	 * on an empty table, and any exception they throw, such as for an out-of-range index, is
	 * swallowed so the restore never aborts its caller.
	 */
	void setDetailCell(JTable tableDetail, int nR, int nC)
	{
		tableDetail.clearSelection();
		tableDetail.changeSelection(nR, nC, false, false);
		tableDetail.getSelectionModel().setAnchorSelectionIndex(0);
		try
		{
			if (tableDetail.getRowCount() > 0)
			{	tableDetail.setRowSelectionInterval(nR, nR);		}
			if (tableDetail.getColumnCount() > 0)
			{	tableDetail.setColumnSelectionInterval(nC, nC);		}
		} catch (Exception e) {		}
		tableDetail.requestFocus();
	}


	/**
	 * Like fillDown, but for every column: each value of the row above is copied as text into the
	 * selected row where that cell is editable. A null above leaves its cell alone but still keeps
	 * its tab in the clipboard text.
	 */
	public void lineFillDown(JTable table)
	{
		int nR = table.getSelectedRow();
		int nC = table.getSelectedColumn();
		StringBuilder sb = new StringBuilder();
		int nRow = table.getSelectedRow();
		if (nRow > 0)
		{
			boolean bFirst = true;
			for (int nCol = 0; nCol < table.getColumnCount(); nCol++)
			{
				if (!bFirst)
				{
					sb.append('\t');
				}
				bFirst = false;
				Object o = table.getValueAt(nRow - 1, nCol);
				if (o != null)
				{
					sb.append(o.toString());
					try
					{
						if (table.isCellEditable(nRow, nCol))
						{
							bInPaste = true;
							table.setValueAt(o.toString(), nRow, nCol);
							bInPaste = false;
						}
					} catch (Exception ex)
					{ bInPaste = false;
						Debug.getInstance().log(ex);
					}
				}
			}
			if (!bFirst)
			{
				sb.append('\n');
			}
		}
		table.repaint();
		Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
		clip.setContents(new StringSelection(sb.toString()), null);
		setDetailCell(table, nR, nC);
	}

	public boolean isInPaste()
	{	return bInPaste;	}

	public int getInPastTargetRows()
	{	return nInPasteTargetRows;	}

	public int getInPastSourceRows()
	{	return nInPasteSourceRows;	}

	/**
	 * The first selected cell is read before anything changes so it can be reselected afterwards,
	 * whichever path did the paste. Clipboard content with no text flavor is only logged.
	 */
	public void paste(JTable table)
	{
		try
		{
			int nR = table.getSelectedRow();
			int nC = table.getSelectedColumn();
			Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
			Transferable tfr = clip.getContents(null);
			String str = (String)tfr.getTransferData(DataFlavor.stringFlavor);
			boolean bDidPaste = false;
			// The loop stops at the first true. With no listeners bDidPaste stays false and the
			// built-in paste runs.
			for (TableCopyPasteListener l : vListeners)
			{
				bDidPaste = l.paste(table,str);
				if (bDidPaste)
				{	break;	}
			}
			if (!bDidPaste)
			{
				setPaste(table, str);
			}
			//
			//	Return the original cell...
			//
			setDetailCell(table, nR, nC);
		} catch (HeadlessException | UnsupportedFlavorException | IOException ex) {
			System.out.println("Paste Error: " + ex.toString());
			Debug.getInstance().log(ex);
		}
	}

	/**
	 * The line separator is whichever of \n or \r appears first, after CRLF is turned into \n so
	 * its \n is not taken for a blank line. Empty lines are skipped when counting.
	 */
	public void setPaste(JTable table, String str)
	{
		try
		{
			str = NString.replaceAll(str, "\r\n", "\n");
			nInPasteTargetRows = 0;
			nInPasteSourceRows = 0;
			String strNL = "\n";
			for (int nIndex = 0; nIndex < str.length(); nIndex++)
			{
				char ch = str.charAt(nIndex);
				if (ch == '\n')
				{
					strNL = "\n";
					break;
				} else if (ch == '\r')
				{
					strNL = "\r";
					break;
				}
			}
			StringTokenizer st = new StringTokenizer(str, strNL);
			// Empty lines are not tokens, so one non-empty line, even with a trailing newline,
			// takes this branch and is repeated into every selected row. Example: "5", tab, "6",
			// newline with rows 2 and 4 selected writes both rows and sets the target count to 2.
			if (st.countTokens() == 1)
			{
				int nBaseCol = table.getSelectedColumn();
				int[] nRows = table.getSelectedRows();
				nInPasteTargetRows = nRows.length;
				for (int nRIndex=0;nRIndex<nRows.length;nRIndex++)
					pasteOne(table,nBaseCol,nRows[nRIndex], str);
			} else
			{
				// Several lines are pasted once, downward from the first selected row, and other
				// selected rows are ignored. Example: two lines set the source count to 2 and fill
				// two consecutive rows.
				nInPasteSourceRows = st.countTokens();
				int nBaseCol = table.getSelectedColumn();
				int nRow = table.getSelectedRow();
				pasteOne(table,nBaseCol,nRow, str);
			}
		} catch (Exception ex) {
			bInPaste = false;
			System.out.println("Paste Error: "+ex.toString());
			Debug.getInstance().log(ex);
		}
	}

	/**
	 * Removes $, commas, % , ) and spaces and turns ( into a minus. Example: "($1,234.50)" gives
	 * "-1234.50", and "12%" gives "12", not 0.12.
	 */
	public String conditionNumber(String strCell)
	{
		strCell = NString.removeChars(strCell, "$,%) ");
		strCell = strCell.replace('(', '-');
		return(strCell);
	}

	/**
	 * paste the text starting at one target row
	 * @param table
	 * @param nBaseCol
	 * @param nRow
	 * @param str
	 * @throws Exception
	 */
	void pasteOne(JTable table, int nBaseCol, int nRow, String str) throws Exception
	{
		String strNL = "\n";
		for (int nIndex = 0; nIndex < str.length(); nIndex++)
		{
			char ch = str.charAt(nIndex);
			if (ch == '\n')
			{
				strNL = "\n";
				break;
			} else if (ch == '\r')
			{
				strNL = "\r";
				break;
			}
		}
		// Delimiters come back as tokens, so each line break can advance the row and blank lines
		// are visible.
		StringTokenizer st = new StringTokenizer(str, strNL, true);
		// Starts true so a break at the very start counts as a blank line.
		boolean bWasBlankLine = true;
		while (st.hasMoreElements())
		{
			String strLine = st.nextToken();
			strLine = strLine.replace('\r', '\n');
			// A break right after another break, or at the start, marks an empty line and sets the
			// base-column cell to null if editable, while a break after text only ends that row.
			// Example: a, break, break, b puts a in row r, clears the base column of row r+1 and
			// puts b in row r+2.
			if (strLine.equals("\n"))
			{
				try
				{
					//
					//	Set first column to null (possibly empty) on blank lines
					//
					if (bWasBlankLine)
					{
						if (table.isCellEditable(nRow, nBaseCol))
						{
							bInPaste = true;
							table.setValueAt(null, nRow, nBaseCol);
							bInPaste = false;
						}
					}
				}
				catch (Exception e)	{	bInPaste = false;	}
				bWasBlankLine = true;
				nRow++;
			} else
			{
				bWasBlankLine = false;
				// Tabs come back as tokens and only move the column, so an empty field between two
				// tabs leaves its cell unchanged. Example: a, tab, tab, b from column 1 writes
				// columns 1 and 3.
				StringTokenizer stLine = new StringTokenizer(strLine, "\t", true);
				int nCol = nBaseCol;
				while (stLine.hasMoreElements())
				{
					String strCell = stLine.nextToken();
					while (strCell.startsWith("\n"))
						strCell = strCell.substring(1);
					strCell = strCell.replace((char)7, '\n');
					if (strCell.equals("\t"))
					{
						nCol++;
					} else if (nCol >= 0 && nCol < table.getColumnCount())
					{
						// Columns past the table's last column are skipped, so text that is too
						// wide is cut off at the edge.
						String strClass = table.getColumnClass(nCol).getName();
						switch(strClass) {
							// This empty case falls through into the Boolean handling.
							case "istad.swing.jtable.CheckEditor": {
							}
							case "java.lang.Boolean": {
								// Read-only cells are skipped. Text other than
								// true/false is stored as a String.
								if (!table.isCellEditable(nRow, nCol))
								{	break;	}
								if (strCell.equalsIgnoreCase("TRUE"))
								{
									bInPaste = true;
									table.setValueAt(true, nRow, nCol);
									bInPaste = false;
									break;
								} else if (strCell.equalsIgnoreCase("FALSE"))
								{
									bInPaste = true;
									table.setValueAt(false, nRow, nCol);
									bInPaste = false;
									break;
								} else
								{
									bInPaste = true;
									table.setValueAt(strCell, nRow, nCol);
									bInPaste = false;
									break;
								}
							}
							case "java.math.BigDecimal":
							case "istad.swing.jtable.IntegerEditor":
							case "istad.swing.jtable.NumberEditor":
							case "istad.swing.jtable.PercentEditor":
							case "istad.swing.jtable.CurrencyEditor": {
								// The text is cleaned by conditionNumber first, and if BigDecimal
								// still rejects it, empty text included, the cell is set to null.
								try
								{
									if (table.isCellEditable(nRow, nCol))
									{
										bInPaste = true;
										table.setValueAt(new BigDecimal(conditionNumber(strCell)), nRow, nCol);
										bInPaste = false;
									}
									break;
								} catch (Exception exBD)
								{
									try
									{
										if (table.isCellEditable(nRow, nCol))
										{
											bInPaste = true;
											table.setValueAt(null, nRow, nCol);
											bInPaste = false;
										}
										break;
									} catch (Exception e)
									{	bInPaste = false;	}
								}
								break;
							}
							// Formats are tried as MM/dd/yyyy, then MM/dd/yy, then by shape: 8
							// chars starting "20" as yyyyMMdd, 10 chars starting "20" as
							// yyyy-MM-dd, otherwise MMddyyyy, and last MMddyy. If all fail the
							// cell is cleared. Read-only cells are skipped.
							case "istad.swing.jtable.DateEditor": {
								if (!table.isCellEditable(nRow, nCol))
								{	break;	}
								try
								{
									Date date = sdf.parse(strCell);
									Calendar cal = Calendar.getInstance();
									cal.setTime(date);
									// yyyy patterns read a short year literally, so "03/04/24"
									// parses as year 24 and becomes 2024 here; the later formats
									// apply the same rule.
									if (cal.get(Calendar.YEAR) < 100)
									{
										cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) + 2000);
									}
									bInPaste = true;
									table.setValueAt(cal.getTime(), nRow, nCol);
									bInPaste = false;
									break;
								} catch (ParseException ex)
								{
									try
									{
										Date date = sdf2.parse(strCell);
										Calendar cal = Calendar.getInstance();
										cal.setTime(date);
										if (cal.get(Calendar.YEAR) < 100)
										{
											cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) + 2000);
										}
										bInPaste = true;
										table.setValueAt(cal.getTime(), nRow, nCol);
										bInPaste = false;
										break;
									} catch (ParseException ex1)
									{
										try
										{
											Date date;
											Calendar cal = Calendar.getInstance();
											if (strCell.length() == 8 && strCell.startsWith("20"))
											{
												date = sdf5.parse(strCell);
											} else
												if (strCell.length() == 10 && strCell.startsWith("20"))
												{
													date = sdf6.parse(strCell);
												} else
												{
													date = sdf3.parse(strCell);
												}
											cal.setTime(date);
											if (cal.get(Calendar.YEAR) < 100)
											{
												cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) + 2000);
											}
											bInPaste = true;
											table.setValueAt(cal.getTime(), nRow, nCol);
											bInPaste = false;
											break;
										} catch (ParseException ex2)
										{
											try
											{
												Date date = sdf4.parse(strCell);
												Calendar cal = Calendar.getInstance();
												cal.setTime(date);
												if (cal.get(Calendar.YEAR) < 100)
												{
													cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) + 2000);
												}
												bInPaste = true;
												table.setValueAt(cal.getTime(), nRow, nCol);
												bInPaste = false;
												break;
											} catch (ParseException ex3)
											{
												if (table.isCellEditable(nRow, nCol))
												{
													bInPaste = true;
													table.setValueAt(null, nRow, nCol);
													bInPaste = false;
												}
											}
										}
									}
								}
								break;
							}
							// Any other column class receives the raw String.
							default: {
								if (table.isCellEditable(nRow, nCol))
								{
									bInPaste = true;
									table.setValueAt(strCell, nRow, nCol);
									bInPaste = false;
								}
							}
						}
					}
				}
			}
		}
		table.repaint();
	}


}

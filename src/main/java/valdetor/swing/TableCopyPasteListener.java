/*
 * Callbacks for table copy; a paste returning true replaces the default paste.
 */
package valdetor.swing;

import javax.swing.JTable;

public interface TableCopyPasteListener
{
	public boolean paste(JTable table,String str);
	public boolean copy(JTable table);
}

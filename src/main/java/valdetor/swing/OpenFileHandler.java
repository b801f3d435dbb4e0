/*
 * Contract for opening one file; the returned int is a result code.
 */
package valdetor.swing;

public interface OpenFileHandler {
	public int open(java.awt.Component cmp, String strFile) throws Exception;
}

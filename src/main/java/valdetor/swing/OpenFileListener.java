package valdetor.swing;

/**
 * Works with an open file handler
 *
 *
 */
public interface OpenFileListener {
	/**
	 * Receives the component, the file name and the result code of an open.
	 */
	public void complete(java.awt.Component cmp, String strFile, int nRC);
}

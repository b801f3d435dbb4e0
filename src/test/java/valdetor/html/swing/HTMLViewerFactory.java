/*
 * getViewer reads only the file's name, never its contents, and returns a label. getImage returns
 * null for every size asked, so callers asking this viewer for a picture always get none.
 */
package valdetor.html.swing;

import java.awt.Component;
import java.awt.Image;
import java.io.File;

import javax.swing.JLabel;

import valdetor.swing.IFileViewer;

/**
 * Test stand-in for the optional HTML viewer module, which FileViewerFactory loads by this name
 * while the PDF module stays absent. The viewer is a label holding the file's name.
 */
public class HTMLViewerFactory implements IFileViewer {
	public Component getViewer(File file) { return new JLabel(file.getName()); }

	public Image getImage(File file, int nWidth, int nHeight) { return null; }
}

/*
 * Loads PNG pictures bundled on the classpath, scales them on request, and can copy them out to
 * temporary files. getImage resolves strURL relative to the class and rescales the ImageIcon.
 * getImageFile reads a size from a two-part identifier and either saves the getImage result or
 * copies the raw bytes into the folder from getImageFolder. strURL must be set, by constructor or
 * setURL, before either call.
 */
package valdetor.swing.images.controls;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import valdetor.io.RWFile;
import valdetor.io.TempFile;
import valdetor.util.NString;

public class ImageResource {

	String strURL;
	/**
	 * Shared by every instance and created once, on first use, by getImageFolder.
	 */
	static File fileImageDirectory;

	public ImageResource() {
	}

	public ImageResource(String url) {
		strURL = url;
	}

	public void setURL(String url) {
		strURL = url;
	}

	public Icon getImage(Object context, int nSize) throws Exception {
		URL url = getClass().getResource(strURL);
		if (url == null) {
			throw new IOException("File not found: " + strURL);
		}
		ImageIcon ii = new ImageIcon(url);
		// Zero or negative sizes keep the picture's own dimensions.
		if (nSize > 0) {
			// Scaling happens only when neither side already equals nSize, and makes the shorter
			// side nSize at the same aspect ratio: a 32x64 image with nSize 16 gets dr = 16/32 =
			// 0.5 and becomes 16x32.
			if ((ii.getIconHeight() != nSize) && (ii.getIconWidth() != nSize)) {
				double dr;
				if (ii.getIconHeight() > ii.getIconWidth()) {
					dr = ((double) nSize / (double) ii.getIconWidth());
				} else {
					dr = ((double) nSize / (double) ii.getIconHeight());
				}
				Image image = ii.getImage().getScaledInstance((int) (ii.getIconWidth() * dr), (int) (ii.getIconHeight() * dr), java.awt.Image.SCALE_SMOOTH);
				ii = new ImageIcon(image);
			}
		}
		return ii;
	}

	public File getImageFile(String strIdentifier, boolean bBrowser) throws Exception {
		File fileImage = null;
		String[] astr = NString.tokenize(strIdentifier, ":");
		// An identifier that does not split into exactly two parts returns null; only the second
		// part, the size, is read.
		if (astr.length == 2) {
			int nSize = valdetor.math.Integer.parse(astr[1]);
			if (nSize > 0) {
				Icon ii = getImage(null, nSize);
				// Each call gets a file of its own, even two in the same millisecond.
				fileImage = File.createTempFile("IMAGE_FILE_", ".png", getImageFolder());
				ImageIcon iicon = (ImageIcon) ii;
				if (iicon.getImage() instanceof RenderedImage) {
					ImageIO.write((RenderedImage) iicon.getImage(), "PNG", fileImage);
				} else {
					// A zero-sized icon leaves the newly created temp file empty.
					if ((ii.getIconWidth() > 0) && (ii.getIconHeight() > 0)) {
						BufferedImage bi = new BufferedImage(ii.getIconWidth(), ii.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
						Graphics2D g = bi.createGraphics();
						g.drawImage(iicon.getImage(), 0, 0, ii.getIconWidth(), ii.getIconHeight(), null); //Scaling!
						g.dispose();
						ImageIO.write(bi, "PNG", fileImage);
					}
				}
			} else {
				// Without a positive size the resource bytes are copied unchanged.
				URL url = getClass().getResource(strURL);
				if (url == null) {
					throw new IOException("File not found: " + strURL);
				}
				fileImage = File.createTempFile("IMAGE_FILE_", ".png", getImageFolder());
				RWFile.write(fileImage, url.openStream());
			}
		}
		return fileImage;
	}

	public static File getImageFolder() throws Exception {
		// Built under the temp directory on the first call; later calls reuse the cached File.
		if (fileImageDirectory == null) {
			fileImageDirectory = TempFile.getTempDirectoryFile();
			fileImageDirectory = new File(fileImageDirectory, "OASIS_IMAGES");
			fileImageDirectory.mkdirs();
		}
		return fileImageDirectory;
	}
}

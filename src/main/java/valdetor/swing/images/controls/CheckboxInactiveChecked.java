/*
 * Turns the inactive checked checkbox PNG into a JLabel, loaded and scaled by ImageResource with
 * nFontSize as the size.
 */
package valdetor.swing.images.controls;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import valdetor.util.Debug;

public class CheckboxInactiveChecked extends ImageResource
{
	public CheckboxInactiveChecked()
	{
		super("/valdetor/swing/images/controls/InactiveCheck.png");
	}

	public JLabel getSwingComponent(int nFontSize)
	{
		JLabel image = new JLabel();
		try
		{
			ImageIcon icon = (ImageIcon) getImage(null, nFontSize);
			image.setIcon(icon);
		}
		catch (Exception e)
		{
			Debug.getInstance().log(e);
		}
		// Any exception while loading is logged, and null then tells the caller no icon is
		// available.
		if (image.getIcon() != null)
		{
			return image;
		}
		return null;
	}
}

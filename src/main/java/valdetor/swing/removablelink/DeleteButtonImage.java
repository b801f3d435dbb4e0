/*
 * A label with a white background that gets its delete icon only when init is called; an exception
 * while loading the image is logged and leaves it without an icon.
 */
package valdetor.swing.removablelink;

import java.awt.Color;

import javax.swing.JLabel;

import valdetor.swing.images.controls.ImageResource;
import valdetor.util.Debug;

public class DeleteButtonImage extends JLabel
{
    private final ImageResource imageResource = new ImageResource("/valdetor/swing/removablelink/deleteImage.png");

    public DeleteButtonImage() {
        super();
        setBackground(Color.white);
    }

    public void init() {
        try {
            super.setIcon(imageResource.getImage(null, 17));
        } catch (Exception e) {
            Debug.getInstance().log(e);
        }
    }
}

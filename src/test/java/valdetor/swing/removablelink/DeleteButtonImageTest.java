package valdetor.swing.removablelink;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class DeleteButtonImageTest
{
	@Test
	void initShowsTheDeleteImage() throws Exception
	{
		DeleteButtonImage[] ad = new DeleteButtonImage[1];
		SwingUtilities.invokeAndWait(() -> {
			ad[0] = new DeleteButtonImage();
			ad[0].init();
		});
		assertEquals(17, ad[0].getIcon().getIconWidth());
		assertEquals(17, ad[0].getIcon().getIconHeight());
	}
}

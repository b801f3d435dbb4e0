/*
 * Checks that each icon set returns an icon of the requested size for known names and null for
 * unknown ones, including names from Icon's constants and the o5 prefix.
 */
package valdetor.swing.images;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;

class IconSetsTest {
	static void assertSize(int nSize, ImageIcon ii) {
		assertNotNull(ii);
		assertEquals(nSize, ii.getIconWidth());
		assertEquals(nSize, ii.getIconHeight());
	}

	@Test
	void iconGivesAConstantAtAndBetweenItsSteps() {
		// 24 is a step size; 25 lies between steps and must still come out at 25 pixels.
		assertSize(24, Icon.getIcon(24, Icon.CMD_ZOOM));
		assertSize(25, Icon.getIcon(25, Icon.CMD_ZOOM));
		assertSize(20, Icon.getIcon(20, Icon.CMD_STAR));
		assertNull(Icon.getIcon(16, "no_such_icon"));
		// An unknown name gives null even with the o5: prefix.
		assertNull(Icon.getIcon(16, "o5:no_such_icon"));
	}

	@Test
	void icon8ScalesItsOneImage() {
		assertSize(20, Icon8.getIcon(20, Icon8.I8_LIST));
		// The one source image is scaled both down to 20 and up to 500.
		assertSize(500, Icon8.getIcon(500, Icon8.I8_LIST));
		assertNull(Icon8.getIcon(20, "incons8-None.png"));
		// Icon's own constants are also understood by Icon8 and Icons8.
		assertSize(20, Icon8.getIcon(20, Icon.CMD_ADD));
	}

	@Test
	void icons8RendersANameThroughBatik() {
		assertSize(40, Icons8.getIcon(40, "icon-zip"));
		assertNull(Icons8.getIcon(16, "icon-none"));
		assertSize(24, Icons8.getIcon(24, Icon.CMD_STAR));
	}

	@Test
	void o5RendersWithOrWithoutItsPrefix() {
		// The same icon is found with or without the o5: prefix.
		assertSize(32, o5.getIcon(32, "o5:star"));
		assertSize(32, o5.getIcon(32, "star"));
		assertNull(o5.getIcon(32, "none"));
	}
}

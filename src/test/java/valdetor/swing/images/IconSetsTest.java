package valdetor.swing.images;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;

class IconSetsTest
{
	static void assertSize(int n, ImageIcon ii)
	{
		assertNotNull(ii);
		assertEquals(n, ii.getIconWidth());
		assertEquals(n, ii.getIconHeight());
	}

	/** The values of the String fields of c whose names start with strPrefix. */
	static ArrayList<String> values(Class<?> c, Object o, String strPrefix) throws Exception
	{
		ArrayList<String> al = new ArrayList<>();
		for (Field f : c.getDeclaredFields())
		{
			if (f.getType() == String.class && f.getName().startsWith(strPrefix))
			{
				f.setAccessible(true);
				al.add((String) f.get(o));
			}
		}
		return al;
	}

	@Test
	void iconGivesEveryConstantAtAndBetweenItsSteps() throws Exception
	{
		for (String str : values(Icon.class, null, ""))
		{
			if (str.startsWith("o5:"))
			{
				assertSize(20, Icon.getIcon(20, str), str);
				continue;
			}
			for (int n : Icon.SIZES)
			{
				assertSize(n, Icon.getIcon(n, str), str);
				assertSize(n + 1, Icon.getIcon(n + 1, str), str);
			}
		}
		assertNull(Icon.getIcon(16, "no_such_icon"));
		assertNull(Icon.getIcon(16, "o5:no_such_icon"));
	}

	static void assertSize(int n, ImageIcon ii, String str)
	{
		assertNotNull(ii, str);
		assertSize(n, ii);
	}

	@Test
	void icon8ScalesItsOneImage() throws Exception
	{
		for (String str : values(Icon8.class, null, "I8_"))
		{
			assertSize(20, Icon8.getIcon(20, str), str);
			assertSize(500, Icon8.getIcon(500, str), str);
		}
		assertNull(Icon8.getIcon(20, "incons8-None.png"));
		assertSize(20, Icon8.getIcon(20, Icon.CMD_ADD));
	}

	@Test
	void icons8RendersEveryNameThroughBatik() throws Exception
	{
		for (String str : values(Icons8.class, Icons8.getInstance(), ""))
		{
			assertSize(16, Icons8.getIcon(16, str), str);
		}
		assertSize(40, Icons8.getIcon(40, "icon-zip"));
		assertNull(Icons8.getIcon(16, "icon-none"));
		assertSize(24, Icons8.getIcon(24, Icon.CMD_STAR));
	}

	@Test
	void o5RendersWithOrWithoutItsPrefix()
	{
		assertSize(32, o5.getIcon(32, "o5:star"));
		assertSize(32, o5.getIcon(32, "star"));
		assertNull(o5.getIcon(32, "none"));
	}
}

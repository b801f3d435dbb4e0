package valdetor.swing;

import static org.junit.jupiter.api.Assertions.*;
import static valdetor.swing.Ui.*;

import java.awt.*;
import java.awt.event.*;
import java.awt.image.BufferedImage;

import javax.swing.*;

import org.junit.jupiter.api.*;

import valdetor.util.WaitForMeMonitor;

class ContainersTest {
	@AfterEach
	void close() throws Exception { disposeAll(); }

	static void click(Component c, int nCount) {
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, nCount, false, MouseEvent.BUTTON1));
	}

	static BufferedImage paint(JComponent c) {
		BufferedImage bi = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = bi.getGraphics();
		c.paint(g);
		g.dispose();
		return bi;
	}

	@Test
	void toggleContainerExpandsAndCollapses() throws Exception {
		edt(() -> {
			ToggleContainer tc = new ToggleContainer();
			tc.setCaption("More");
			JLabel content = new JLabel("inside");
			tc.addToParent(content);
			assertFalse(content.isShowing() || content.getParent().isVisible());
			Container bar = (Container) FieldsTest.north(tc);
			assertEquals("More", ((JLabel) bar.getComponent(1)).getText());
			click(bar.getComponent(1), 1);
			assertTrue(content.getParent().isVisible());
			Container bar2 = (Container) FieldsTest.north(tc);
			assertNotSame(bar, bar2);
			click(bar2.getComponent(0), 1);
			assertFalse(content.getParent().isVisible());
			assertSame(bar, FieldsTest.north(tc));
			tc.expand(); tc.expand();
			assertTrue(content.getParent().isVisible());
			assertSame(bar2, FieldsTest.north(tc));
			tc.collapse();
			assertFalse(content.getParent().isVisible());
		});
	}

	@Test
	void selectableContainerDimsWhenClicked() throws Exception {
		edt(() -> {
			SelectableContainer sc = new SelectableContainer();
			sc.setBackground(Color.WHITE);
			sc.setSize(20, 20);
			click(sc, 1);
			assertTrue(sc.isSelected());
			assertNotEquals(Color.WHITE.getRGB(), paint(sc).getRGB(10, 10));
			click(sc, 2);
			assertTrue(sc.isSelected());
			click(sc, 1);
			assertFalse(sc.isSelected());
			assertEquals(Color.WHITE.getRGB(), paint(sc).getRGB(10, 10));
		});
	}

	@Test
	void waitForMePanelDrawsProgressOverlay() throws Exception {
		edt(() -> {
			WaitForMePanel p = new WaitForMePanel();
			p.setBackground(Color.WHITE);
			p.setSize(600, 300);
			WaitForMeMonitor m = p;
			assertEquals(Color.WHITE.getRGB(), paint(p).getRGB(5, 5));
			m.setComments("Loading");
			m.setStatus(50, "Step 1");
			assertEquals(50, m.getStatus());
			BufferedImage bi = paint(p);
			assertNotEquals(Color.WHITE.getRGB(), bi.getRGB(5, 5));
			assertEquals(new Color(100, 100, 100).getRGB(), bi.getRGB(52, 52));
			m.setStatus(-1);
			assertEquals(Color.WHITE.getRGB(), paint(p).getRGB(5, 5));
		});
	}

	@Test
	void smallHelpers() throws Exception {
		JButton b = new JButton();
		assertTrue(Key.isControl(new KeyEvent(b, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_C, 'c')));
		assertTrue(Key.isControl(new KeyEvent(b, KeyEvent.KEY_PRESSED, 0, InputEvent.META_DOWN_MASK, KeyEvent.VK_C, 'c')));
		assertFalse(Key.isControl(new KeyEvent(b, KeyEvent.KEY_PRESSED, 0, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_C, 'C')));
		assertFalse(JavaFX.hasJavaFX());
		JPanel inner = edt(() -> {
			JFrame frm = new JFrame();
			JPanel p = new JPanel();
			JScrollPane sp = new JScrollPane(p);
			JScrollPaneUtil.setup(sp);
			assertEquals(30, sp.getVerticalScrollBar().getUnitIncrement());
			frm.add(sp); frm.setSize(200, 200); frm.setVisible(true);
			assertSame(frm, Locate.locateWindow(p));
			assertSame(sp, JScrollPaneUtil.locateScrollPane(p));
			assertNull(JScrollPaneUtil.locateScrollPane(new JPanel()));
			frm.validate();
			p.add(new JButton("late"));
			p.invalidate();
			LayoutQuirks.revalidate(p);
			return p;
		});
		waitFor(() -> inner.isValid() && inner.getComponent(0).getWidth() > 0);
	}
}

/*
 * Checks small container widgets and helpers. A ToggleContainer swaps its header bar when
 * expanding and collapsing, a SelectableContainer toggles on single clicks, and a WaitForMePanel
 * paints a progress overlay. It also checks modifier keys, scroll-pane setup and lookup, window
 * lookup and relayout.
 */
package valdetor.swing;

import static org.junit.jupiter.api.Assertions.*;
import static valdetor.swing.Ui.*;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ContainersTest {
	@AfterEach
	void close() throws Exception { disposeAll(); }

	@Test
	void toggleContainerExpandsAndCollapses() throws Exception {
		edt(() -> {
			ToggleContainer tc = new ToggleContainer();
			tc.setCaption("More");
			JLabel lblContent = new JLabel("inside");
			tc.addToParent(lblContent);
			// Added content starts hidden: the holder it is placed in is not visible until the
			// container expands.
			assertFalse(lblContent.isShowing() || lblContent.getParent().isVisible());
			Container cntBar = (Container) north(tc);
			// The caption sits at index 1 of the collapsed bar. Index 0 of the expanded bar is
			// what collapses it.
			assertEquals("More", ((JLabel) cntBar.getComponent(1)).getText());
			click(cntBar.getComponent(1), MouseEvent.BUTTON1, 0, 1);
			assertTrue(lblContent.getParent().isVisible());
			Container cntBar2 = (Container) north(tc);
			// Expanding puts a different bar in the north slot, and collapsing restores the very
			// same first bar, so both bars are kept and swapped.
			assertNotSame(cntBar, cntBar2);
			click(cntBar2.getComponent(0), MouseEvent.BUTTON1, 0, 1);
			assertFalse(lblContent.getParent().isVisible());
			assertSame(cntBar, north(tc));
			// Calling expand twice acts like once and still shows the second bar.
			tc.expand();
			tc.expand();
			assertTrue(lblContent.getParent().isVisible());
			assertSame(cntBar2, north(tc));
			tc.collapse();
			assertFalse(lblContent.getParent().isVisible());
		});
	}

	@Test
	void selectableContainerDimsWhenClicked() throws Exception {
		SelectableContainer sc = new SelectableContainer();
		sc.setBackground(Color.WHITE);
		sc.setSize(20, 20);
		// The container is never shown, yet painting it off screen still shows the dimmed
		// background.
		edt(() -> click(sc, MouseEvent.BUTTON1, 0, 1));
		assertTrue(sc.isSelected());
		assertNotEquals(Color.WHITE.getRGB(), paint(sc).getRGB(10, 10));
		// A click count of 2 leaves the selection as it was; only single clicks toggle.
		edt(() -> click(sc, MouseEvent.BUTTON1, 0, 2));
		assertTrue(sc.isSelected());
		edt(() -> click(sc, MouseEvent.BUTTON1, 0, 1));
		assertFalse(sc.isSelected());
		assertEquals(Color.WHITE.getRGB(), paint(sc).getRGB(10, 10));
	}

	@Test
	void waitForMePanelDrawsProgressOverlay() throws Exception {
		WaitForMePanel pnl = new WaitForMePanel();
		pnl.setBackground(Color.WHITE);
		pnl.setSize(600, 300);
		// With no status set, the panel paints only its background.
		assertEquals(Color.WHITE.getRGB(), paint(pnl).getRGB(5, 5));
		edt(() -> {
			pnl.setComments("Loading");
			pnl.setStatus(50, "Step 1");
		});
		assertEquals(50, pnl.getStatus());
		assertNotEquals(Color.WHITE.getRGB(), paint(pnl).getRGB(5, 5));
		assertEquals(new Color(100, 100, 100).getRGB(), paint(pnl).getRGB(52, 52));
		// A status of -1 removes the overlay and brings back the plain background.
		edt(() -> pnl.setStatus(-1));
		assertEquals(Color.WHITE.getRGB(), paint(pnl).getRGB(5, 5));
	}

	@Test
	void smallHelpers() throws Exception {
		// Both Control and Meta count as control, while Shift alone does not.
		assertTrue(Key.isControl(new KeyEvent(new JButton(), KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_C, 'c')));
		assertTrue(Key.isControl(new KeyEvent(new JButton(), KeyEvent.KEY_PRESSED, 0, InputEvent.META_DOWN_MASK, KeyEvent.VK_C, 'c')));
		assertFalse(Key.isControl(new KeyEvent(new JButton(), KeyEvent.KEY_PRESSED, 0, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_C, 'C')));
		JPanel pnlInner = edt(() -> {
			JFrame frm = new JFrame();
			JPanel pnl = new JPanel();
			JScrollPane sp = new JScrollPane(pnl);
			// setup raises the vertical unit increment to 30 pixels.
			JScrollPaneUtil.setup(sp);
			assertEquals(30, sp.getVerticalScrollBar().getUnitIncrement());
			frm.add(sp);
			frm.setSize(200, 200);
			frm.setVisible(true);
			assertSame(frm, Locate.locateWindow(pnl));
			assertSame(sp, JScrollPaneUtil.locateScrollPane(pnl));
			// A panel outside any scroll pane gives null rather than an exception.
			assertNull(JScrollPaneUtil.locateScrollPane(new JPanel()));
			// The frame is validated first, so adding the button leaves only the inner panel
			// invalid. The final wait shows revalidate laid it out, because the button gets a
			// width.
			frm.validate();
			pnl.add(new JButton("late"));
			pnl.invalidate();
			LayoutQuirks.revalidate(pnl);
			return pnl;
		});
		waitFor(() -> pnlInner.isValid() && pnlInner.getComponent(0).getWidth() > 0);
	}
}

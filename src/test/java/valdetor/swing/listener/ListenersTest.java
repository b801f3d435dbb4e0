/*
 * Checks the small listener helpers. Hover recolours a label and restores it, focus tints a text
 * field's background and restores it, and MouseClickUtil tells left single and double clicks
 * apart.
 */
package valdetor.swing.listener;

import static org.junit.jupiter.api.Assertions.*;
import static valdetor.swing.Ui.*;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class ListenersTest {
	static final Point AT = new Point(1, 1);

	@Test
	void hoverHighlightsAndFocusTintsThenRestore() throws Exception {
		JLabel lbl = new JLabel("link");
		lbl.setForeground(Color.BLACK);
		lbl.addMouseListener(new HighLightOnHover(lbl));
		// Dispatching straight to the label runs the listener synchronously.
		lbl.dispatchEvent(mouse(lbl, MouseEvent.MOUSE_ENTERED, AT, 0, 0, 0));
		assertEquals(Color.decode("#69C2FF"), lbl.getForeground());
		lbl.dispatchEvent(mouse(lbl, MouseEvent.MOUSE_EXITED, AT, 0, 0, 0));
		assertEquals(Color.BLACK, lbl.getForeground());

		JTextField tfFirst = new JTextField(5);
		JTextField tfSecond = new JTextField(5);
		Color clrBack = tfFirst.getBackground();
		tfFirst.addFocusListener(new InputFocus(tfFirst));
		JPanel pnl = new JPanel(new BorderLayout());
		pnl.add(tfFirst, BorderLayout.NORTH);
		pnl.add(tfSecond, BorderLayout.SOUTH);
		show(pnl);
		// This class has no AfterEach, so the shown window is disposed in finally.
		try {
			focus(tfFirst);
			// Focus changes arrive asynchronously, so the colours are waited for rather than
			// asserted at once.
			waitFor(() -> new Color(255, 254, 157).equals(tfFirst.getBackground()));
			focus(tfSecond);
			waitFor(() -> clrBack.equals(tfFirst.getBackground()));
		} finally {
			disposeAll();
		}
	}

	@Test
	void mouseClickUtilTellsLeftSingleAndDoubleClicks() {
		JLabel lbl = new JLabel();
		assertTrue(MouseClickUtil.isLeftButtonClickedOnce(mouse(lbl, MouseEvent.MOUSE_CLICKED, AT, MouseEvent.BUTTON1, 0, 1)));
		assertTrue(MouseClickUtil.isLeftButtonClickedTwice(mouse(lbl, MouseEvent.MOUSE_CLICKED, AT, MouseEvent.BUTTON1, 0, 2)));
		// A click count of 2 is not a single click, and BUTTON3 is not the left button.
		assertFalse(MouseClickUtil.isLeftButtonClickedOnce(mouse(lbl, MouseEvent.MOUSE_CLICKED, AT, MouseEvent.BUTTON1, 0, 2)));
		assertFalse(MouseClickUtil.isLeftButtonClicked(mouse(lbl, MouseEvent.MOUSE_CLICKED, AT, MouseEvent.BUTTON3, 0, 1)));
	}
}

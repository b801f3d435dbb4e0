package valdetor.swing.listener;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.*;

import javax.swing.*;

import org.junit.jupiter.api.Test;

import valdetor.swing.Ui;

class ListenersTest {
	static MouseEvent mouse(JComponent c, int nId, int nButton, int nCount) {
		return new MouseEvent(c, nId, System.currentTimeMillis(), 0, 1, 1, nCount, false, nButton);
	}

	@Test
	void hoverHighlightsAndFocusTintsThenRestore() throws Exception {
		JLabel lbl = new JLabel("link");
		lbl.setForeground(Color.BLACK);
		lbl.addMouseListener(new HighLightOnHover(lbl));
		lbl.dispatchEvent(mouse(lbl, MouseEvent.MOUSE_ENTERED, 0, 0));
		assertEquals(Color.decode("#69C2FF"), lbl.getForeground());
		lbl.dispatchEvent(mouse(lbl, MouseEvent.MOUSE_EXITED, 0, 0));
		assertEquals(Color.BLACK, lbl.getForeground());

		JTextField a = new JTextField(5), b = new JTextField(5);
		Color bg = a.getBackground();
		a.addFocusListener(new InputFocus(a));
		Ui.edt(() -> {
			JFrame frm = new JFrame();
			frm.add(a, "North"); frm.add(b, "South"); frm.pack(); frm.setVisible(true);
			a.requestFocusInWindow();
		});
		try {
			Ui.waitFor(() -> new Color(255, 254, 157).equals(a.getBackground()));
			Ui.edt(() -> b.requestFocusInWindow());
			Ui.waitFor(() -> bg.equals(a.getBackground()));
		} finally {
			Ui.disposeAll();
		}
	}

	@Test
	void mouseClickUtilTellsLeftSingleAndDoubleClicks() {
		JLabel c = new JLabel();
		assertTrue(MouseClickUtil.isLeftButtonClickedOnce(mouse(c, MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1, 1)));
		assertTrue(MouseClickUtil.isLeftButtonClickedTwice(mouse(c, MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1, 2)));
		assertFalse(MouseClickUtil.isLeftButtonClickedOnce(mouse(c, MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1, 2)));
		assertFalse(MouseClickUtil.isLeftButtonClicked(mouse(c, MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON3, 1)));
	}
}

package valdetor.swing.table2.motionevent;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JPanel;

import valdetor.iui.UIScaling;

public class ColumnStretcher extends MouseMotionAdapter {

	private final JPanel columnHeader;

	/**
	 * Keeps the column header panel this listener belongs to.
	 */
	public ColumnStretcher(JPanel panel) {
		this.columnHeader = panel;
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		// Only a drag begun on the resize cursor stretches, so a click that slips keeps the width.
		if (columnHeader.getCursor().getType() != Cursor.E_RESIZE_CURSOR)
			return;
		int nWidth = Math.max(e.getX(), UIScaling.getInstance().getRatio(20));
		// The header's parent is its column: the header and every cell take the new width.
		Container column = columnHeader.getParent();
		for (Component c : column.getComponents()) {
			Dimension d = new Dimension(nWidth, c.getPreferredSize().height);
			c.setPreferredSize(d);
			c.setMinimumSize(d);
			c.setMaximumSize(d);
		}
		column.revalidate();
		column.repaint();
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		// The right edge shows the resize cursor; elsewhere the header keeps the hand for sorting.
		boolean bEdge = e.getX() >= columnHeader.getWidth() - UIScaling.getInstance().getRatio(5);
		columnHeader.setCursor(Cursor.getPredefinedCursor(bEdge ? Cursor.E_RESIZE_CURSOR : Cursor.HAND_CURSOR));
	}

}

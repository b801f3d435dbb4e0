package valdetor.swing.table2.motionevent;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JPanel;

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

	}

	@Override
	public void mouseMoved(MouseEvent e) {

	}

}

/*
 * Moves the last selected row of the listing table up or down one step while the platform's
 * control key is held: Command (VK_META) on Macintosh and Control on Windows. A press of that key
 * arms a held-key flag, but only when some row is selected. Later arrow presses then swap the last
 * selected row for its neighbour, both in the selection model and in the cell backgrounds. The
 * flag stays set until the same key is released, so each arrow press in between moves the row
 * once.
 */
package valdetor.swing.table2.keyevent;

import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.KeyStroke;

import valdetor.iui.table2.ISelectionModel;
import valdetor.iui.table2.ITableModel;
import valdetor.swing.table2.ListingTable;
import valdetor.swing.table2.cell.HighlightedCellColor;
import valdetor.util.OS;

public class CtrlKeyRowHighLighter extends KeyAdapter {
	private final ISelectionModel selectionModel;
	private final ListingTable tableContainer;
	private final ITableModel tableModel;
	/**
	 * Set when the platform control key is pressed with a selection present, and cleared when it
	 * is released; arrow keys act only while it is set.
	 */
	private boolean isCtrlDown = false;
	/**
	 * Filled lazily by getCtrlKey and then reused.
	 */
	private KeyStroke ctrlKeyStroke;
	private KeyStroke cmdKeyStroke;

	public CtrlKeyRowHighLighter(ListingTable listingTable, ITableModel model, ISelectionModel selectionModel) {
		this.tableContainer = listingTable;
		this.selectionModel = selectionModel;
		this.tableModel = model;
	}

	@Override
	public void keyReleased(KeyEvent e) {
		if (isCtrlKey(e)) {
			isCtrlDown = false;
		}
	}

	@Override
	public void keyPressed(KeyEvent keyEvent) {

		// The control key arms the flag only with a non-empty selection, since both arrow handlers
		// read the last element of the selected-row list. A control press with nothing selected
		// falls through to the arrow checks, which its key code fails.
		if (isCtrlKey(keyEvent) && !selectionModel.getSelectedRows().isEmpty()) {
			isCtrlDown = true;
		} else if (shouldHandleCtrlAndDownKeyPressed(keyEvent)) {
			handleCtrlAndDownKey();

		} else if (shouldHandleCtrlAndUpKeyPressed(keyEvent)) {
			handleCtrlAndUpKey();
		}
	}

	private boolean shouldHandleCtrlAndUpKeyPressed(KeyEvent keyEvent) {
		return isCtrlDown && isUpKey(keyEvent);

	}

	private boolean shouldHandleCtrlAndDownKeyPressed(KeyEvent keyEvent) {
		return isCtrlDown && isDownKey(keyEvent);
	}

	private boolean isUpKey(KeyEvent key) {
		return key.getKeyCode() == KeyEvent.VK_UP || key.getKeyCode() == KeyEvent.VK_KP_UP;

	}

	private boolean  isDownKey(KeyEvent key) {

		return key.getKeyCode() == KeyEvent.VK_DOWN ||key.getKeyCode() == KeyEvent.VK_KP_DOWN;

	}

	/**
	 * Takes a table-model row index. The unshifted value goes to getCellBackGroundColor, while the
	 * incremented one picks the component, because the first child of each column panel is not a
	 * row cell. For example, model row 0 repaints child 1 of every column with row 0's normal
	 * background.
	 */
	private void restoreOriginalBackGroundColor(int rowIndex) {
		int tableModelRowIndex = rowIndex;
		rowIndex++;
		Collection<JPanel> columns = tableContainer.getAllColumns();
		for (JPanel column : columns) {
			Component cell = column.getComponent(rowIndex);
			cell.setBackground(tableContainer.getCellBackGroundColor(tableModelRowIndex));
		}
		tableContainer.repaint();
	}

	/**
	 * Paints child rowIndex + 1 of each column with a new HighlightedCellColor, using the same
	 * one-child offset as restoreOriginalBackGroundColor, then repaints the table.
	 */
	private void addSelectedBackGroundColor(int rowIndex) {
		rowIndex++;
		Collection<JPanel> columns = tableContainer.getAllColumns();
		HighlightedCellColor highlightColor = new HighlightedCellColor();
		for (JPanel column : columns) {
			Component cell = column.getComponent(rowIndex);
			cell.setBackground(highlightColor);
		}
		tableContainer.repaint();
	}

	private void handleCtrlAndDownKey() {

		// A last selected row at rowCount - 1 stays put. Otherwise, with selection [2, 5] in a
		// 10-row model, row 5 loses its highlight and selection and row 6 gains both, while row 2
		// is left as it was.
		if (!isRowLastRow(getLastSelectedRow())) {
			// Both indexes are read before the selection changes, so the removal and addition
			// below cannot alter them.
			int newSelectedRow = getNextDownShiftRow();
			int lastSelectedRow = getLastSelectedRow();
			restoreOriginalBackGroundColor(lastSelectedRow);
			selectionModel.removeSelectedRow(lastSelectedRow);
			selectionModel.addSelectedRow(newSelectedRow);
			addSelectedBackGroundColor(newSelectedRow);
		}
	}

	private boolean isCtrlKey(KeyEvent keyEvent) {
		KeyStroke ctrlKey = getCtrlKey();
		// no control key stroke is defined on other platforms
		return ctrlKey != null && ctrlKey.getKeyCode() == keyEvent.getKeyCode();
	}

	/**
	 * Creates the stroke on the first call and returns the cached one afterwards. Only its key
	 * code is compared, since it is built with no modifiers.
	 */
	private KeyStroke getCtrlKey() throws HeadlessException {
		if (OS.getInstance().isMacintosh()) {
			if (ctrlKeyStroke == null) {
				ctrlKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_META, 0);
			
			}
		} else if (OS.getInstance().isWindows()) {
			if (ctrlKeyStroke == null) {
				ctrlKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_CONTROL, 0);
			}
		}
		return ctrlKeyStroke;
	}

	private void handleCtrlAndUpKey() {
		// At row 0 nothing moves. Otherwise the row above is highlighted and selected, then the
		// old last row is cleared and deselected. Both indexes are captured first, so this order
		// does not change which rows are touched.
		if (!isRowFirstRow(getLastSelectedRow())) {
			int newSelectedRow = getNextUpShiftRow();
			int lastSelectedRow = getLastSelectedRow();
			addSelectedBackGroundColor(newSelectedRow);
			selectionModel.addSelectedRow(newSelectedRow);
			restoreOriginalBackGroundColor(lastSelectedRow);
			selectionModel.removeSelectedRow(lastSelectedRow);
		}
	}
	
	private int getNextUpShiftRow() {
		return getLastSelectedRow() - 1;
	}

	private int getNextDownShiftRow() {
		return getLastSelectedRow() + 1;
	}

	private int getLastSelectedRow() {
		// Reads the final element of the selected-row list, which this class treats as the moving
		// row; the list must not be empty.
		int lastSelectedRow = selectionModel.getSelectedRows().get(selectionModel.getSelectedRows().size() - 1);
		return lastSelectedRow;
	}

	private boolean isRowLastRow(int lastSelectedRow) {
		return lastSelectedRow == tableModel.getRowCount() - 1;
	}

	private boolean isRowFirstRow(int lastSelectedRow) {
		return lastSelectedRow == 0;
	}
}

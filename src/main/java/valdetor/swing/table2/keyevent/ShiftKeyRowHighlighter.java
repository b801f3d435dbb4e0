/*
 * Grows or shrinks a row selection with Shift plus the up or down arrow. The first element of the
 * selected-row list acts as the fixed anchor and the last element as the moving end. An arrow
 * pointing away from the anchor selects and highlights the row beyond the end. An arrow pointing
 * back toward the anchor deselects the end and restores its normal background. A Shift press arms
 * a flag only when some row is selected, and releasing Shift clears it.
 */
package valdetor.swing.table2.keyevent;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Collection;

import javax.swing.JPanel;

import valdetor.iui.table2.ISelectionModel;
import valdetor.iui.table2.ITableModel;
import valdetor.swing.table2.ListingTable;
import valdetor.swing.table2.cell.HighlightedCellColor;

public class ShiftKeyRowHighlighter extends KeyAdapter {
	private final ISelectionModel selectionModel;
	private final ListingTable tableContainer;
	private final ITableModel tableModel;
	private boolean isShiftDown = false;

	public ShiftKeyRowHighlighter(ListingTable listingTable, ITableModel model,
			ISelectionModel selectionModel) {
		this.tableContainer = listingTable;
		this.selectionModel = selectionModel;
		this.tableModel = model;

	}

	@Override
	public void keyReleased(KeyEvent e) {
		if (isShiftKey(e)) {
			isShiftDown = false;
		}
	}

	@Override
	public void keyPressed(KeyEvent keyEvent) {
		if (isShiftKey(keyEvent) && !selectionModel.getSelectedRows().isEmpty()) {
			isShiftDown = true;
		} else if (shouldHandleShiftAndDownKeyPressed(keyEvent)) {
			handleShiftAndDownKey();

		} else if (shouldHandleShiftAndUpKeyPressed(keyEvent)) {
			handleShiftAndUpKey();
		}
	}

	private void handleShiftAndUpKey() {
		// With anchor 5 and end 5, the end is not below the anchor, so row 4 is added. With anchor
		// 3 and end 6, the end is below the anchor, so row 6 is dropped and the selection shrinks.
		// An end at row 0 blocks both.
		if (!isRowFirstRow(getLastSelectedRow())) {
			int firstSelectedRow = getFirstSelectedRow();
			if (firstSelectedRow >= getLastSelectedRow()) {
				// Highlighting comes before the add because getNextUpShiftRow re-reads the last
				// selected row on each call, and once the row is added that read may name a
				// different row.
				addSelectedBackGroundColor(getNextUpShiftRow());
				selectionModel.addSelectedRow(getNextUpShiftRow());
			} else {
				// The background is likewise restored before removal, while getLastSelectedRow
				// still names the row being dropped.
				restoreOriginalBackGroundColor(getLastSelectedRow());
				selectionModel.removeSelectedRow(getLastSelectedRow());
			}
		}
	}

	private void handleShiftAndDownKey() {
		// Mirrors the up case. With anchor 3 and end 5, row 6 is added; with anchor 5 and end 2,
		// the end is above the anchor, so row 2 is removed. An end at rowCount - 1 blocks both.
		if (!isRowLastRow(getLastSelectedRow())) {
			int firstSelectedRow = getFirstSelectedRow();
			if (firstSelectedRow <= getLastSelectedRow()) {
				addSelectedBackGroundColor(getNextDownShiftRow());
				selectionModel.addSelectedRow(getNextDownShiftRow());
			} else {
				restoreOriginalBackGroundColor(getLastSelectedRow());
				selectionModel.removeSelectedRow(getLastSelectedRow());
			}
		}
	}

	private boolean shouldHandleShiftAndUpKeyPressed(KeyEvent keyEvent) {
		return isShiftDown && isUpKey(keyEvent);

	}

	private boolean shouldHandleShiftAndDownKeyPressed(KeyEvent keyEvent) {
		return isShiftDown && isDownKey(keyEvent);

	}
	
	private int getLastSelectedRow() {
		int lastSelectedRow = selectionModel.getSelectedRows().get(
				selectionModel.getSelectedRows().size() - 1);
		return lastSelectedRow;
	}

	private int getNextUpShiftRow() {
		return getLastSelectedRow() - 1;
	}

	private int getNextDownShiftRow() {
		return getLastSelectedRow() + 1;
	}

	private boolean isRowLastRow(int lastSelectedRow) {
		return lastSelectedRow == tableModel.getRowCount() - 1;
	}

	private int getFirstSelectedRow() {
		// The first list element is the anchor that decides whether an arrow extends or shrinks
		// the selection.
		int firstSelectedRow = selectionModel.getSelectedRows().get(0);
		return firstSelectedRow;
	}

	private boolean isRowFirstRow(int lastSelectedRow) {
		return lastSelectedRow == 0;
	}

	/**
	 * Skips the first child of each column panel, so model row r maps to component r + 1.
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

	private void restoreOriginalBackGroundColor(int rowIndex) {
		// The unshifted index is kept for getCellBackGroundColor, which takes a model row, while
		// the shifted one selects the component.
		int tableModelRowIndex = rowIndex;
		rowIndex++;
		Collection<JPanel> columns = tableContainer.getAllColumns();
		for (JPanel column : columns) {
			Component cell = column.getComponent(rowIndex);
			cell.setBackground(tableContainer
					.getCellBackGroundColor(tableModelRowIndex));
		}
		tableContainer.repaint();
	}

	private Boolean isShiftKey(KeyEvent key) {
		return key.getKeyCode() == 1
				|| key.getKeyCode() == KeyEvent.VK_SHIFT;

	}

	private boolean isUpKey(KeyEvent key) {
		return key.getKeyCode() == KeyEvent.VK_UP
				|| key.getKeyCode() == KeyEvent.VK_KP_UP;

	}

	private boolean isDownKey(KeyEvent key) {

		return key.getKeyCode() == KeyEvent.VK_DOWN
				|| key.getKeyCode() == KeyEvent.VK_KP_DOWN;

	}
}

/*
 * Builds a demonstration window on the Swing event thread. It stacks a name field, a check box, a
 * three-row table inside a toggle container, a timeframe combo and a multi select in a vertical
 * panel, then packs and shows a frame. The table's rows come from three parallel arrays, each
 * wrapped by a Column that reads its value by row index, while the model reports only the row
 * count. Choosing a table row copies that row's name into the name field.
 */
import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import valdetor.iui.DefaultMultiSelectModel;
import valdetor.iui.table2.ColumnDefinition;
import valdetor.iui.table2.ILayout;
import valdetor.iui.table2.ITableModelColumn;
import valdetor.swing.LabeledCheckBox;
import valdetor.swing.LabeledMultiSelect;
import valdetor.swing.LabeledTextField;
import valdetor.swing.ToggleContainer;
import valdetor.swing.combo.date.LabeledFTTimeframeCombo;
import valdetor.swing.layout.VerticalLayout;
import valdetor.swing.table2.ListingTable;

/**
 * Example: a frame holding the library's main components, wired to a little data of its own.
 */
public class Example {
	/**
	 * Row data: astrNames, abdAmounts and the dates must each hold at least as many entries as the
	 * model's row count of 3.
	 */
	static final String[] astrNames = { "Anna", "Ben", "Carla" };
	/**
	 * Built from strings so each amount keeps its exact scale, with "120.50" staying at two
	 * decimals.
	 */
	static final BigDecimal[] abdAmounts = { new BigDecimal("120.50"), new BigDecimal("80"), new BigDecimal("1999.99") };

	// A column of the little data: its name, definition and value per row.
	static class Column implements ITableModelColumn {
		private final String strName;
		private final ColumnDefinition cd;
		/**
		 * The array is held as given, and getValueAt indexes it directly, so a row past its end
		 * throws ArrayIndexOutOfBoundsException.
		 */
		private final Object[] aoValues;

		Column(String strName, ColumnDefinition cd, Object[] aoValues) {
			this.strName = strName;
			this.cd = cd;
			this.aoValues = aoValues;
		}

		public Object getValueAt(int nRow) {
			return aoValues[nRow];
		}

		public ColumnDefinition getColumnDefinition() {
			return cd;
		}

		public String getColumnName() {
			return strName;
		}
	}

	public static void main(String[] args) {
		// Swing components are built and shown on the event dispatch thread.
		SwingUtilities.invokeLater(() -> {
			JPanel panel = new JPanel(new VerticalLayout());

			LabeledTextField tfName = new LabeledTextField();
			tfName.setCaption("Name");
			tfName.setPlaceholder("Your name");
			panel.add(tfName);
			LabeledCheckBox cbActive = new LabeledCheckBox();
			cbActive.setCaption("Active");
			cbActive.setValue("Y");
			panel.add(cbActive);

			Calendar cal = Calendar.getInstance();
			Object[] aoDates = new Object[3];
			// Row 0 gets the current time, row 1 ten days earlier and row 2 twenty days earlier,
			// since the calendar steps back after each read.
			for (int nRow = 0; nRow < 3; nRow++) {
				aoDates[nRow] = cal.getTime();
				cal.add(Calendar.DATE, -10);
			}
			List<ITableModelColumn> alColumns = List.of(new Column("Name", ColumnDefinition.TEXT, astrNames),
				new Column("Amount", ColumnDefinition.CURRENCY, abdAmounts), new Column("Date", ColumnDefinition.DATE, aoDates));
			ListingTable table = new ListingTable();
			table.setModel(() -> 3);
			table.setTableLayout(new ILayout() {
				public List<ITableModelColumn> getShowingColumns() { return alColumns; }
				public int getWidth(ITableModelColumn column) { return 120; }
			});
			table.setAllowSelection(true);
			// nRow is the model row, so it indexes the same array the Name column reads.
			table.addTableActionListener((model, nClickCount, nRow, o) -> tfName.setValue(astrNames[nRow]));
			table.setUpTable();
			ToggleContainer tc = new ToggleContainer();
			tc.setCaption("Orders");
			tc.addToParent(table);
			tc.expand();
			panel.add(tc);

			panel.add(new LabeledFTTimeframeCombo("Ordered", "This Month"));

			DefaultMultiSelectModel dm = new DefaultMultiSelectModel();
			for (String strStatus : new String[] { "New", "Quoted", "Ordered", "Closed" }) dm.addAvailable(strStatus);
			// Works only because "New" was made available first; addSelected ignores values that
			// are not available.
			dm.addSelected("New");
			LabeledMultiSelect ms = new LabeledMultiSelect();
			ms.setModel(dm);
			panel.add(ms);

			JFrame frm = new JFrame("valdetor.swing example");
			frm.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frm.getContentPane().add(panel, BorderLayout.CENTER);
			frm.pack();
			frm.setVisible(true);
		});
	}
}

/*
 * Renders a date-time value as right-aligned label text in a CellView, using the DateTime
 * table-data class. A null value returns the cell with no label and no tooltip.
 */
package valdetor.swing.table2.cell.renderer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolTip;

import valdetor.iui.table2.ITableModelColumn;
import valdetor.iui.table2.tabledata.DateTime;
import valdetor.swing.table2.cell.CellView;
import valdetor.util.NString;

public class DateTimeRenderer extends BaseCellRenderer
{
    @Override
    public JPanel render(final ITableModelColumn column, final int rowIndex, final Object value)
    {
        final JPanel cell = new CellView(column, rowIndex);
        if (value != null)
        {
            final JLabel label = new JLabel();
            final DateTime tableData = new DateTime();
            label.setText(tableData.getValue(value));
            label.setHorizontalAlignment(JLabel.RIGHT);
            cell.add(label);

            // The tooltip text is copied to the cell only when it is not blank, and only for
            // non-null values.
            final JToolTip toolTip = cell.createToolTip();
            if (!NString.isBlank(toolTip.getToolTipText()))
            {
                cell.setToolTipText(toolTip.getToolTipText());
            }
        }
        return cell;
    }
}

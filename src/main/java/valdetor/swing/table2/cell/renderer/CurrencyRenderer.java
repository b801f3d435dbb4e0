/*
 * Renders a currency value as left-aligned label text in a CellView, with the text produced by the
 * Currency table-data class. A null value gives a cell with no label and no tooltip.
 */
package valdetor.swing.table2.cell.renderer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolTip;

import valdetor.iui.table2.ITableModelColumn;
import valdetor.iui.table2.tabledata.Currency;
import valdetor.swing.table2.cell.CellView;
import valdetor.util.NString;

public class CurrencyRenderer extends BaseCellRenderer
{
    @Override
    public JPanel render(final ITableModelColumn column, final int rowIndex, final Object value)
    {
        final JPanel cell = new CellView(column, rowIndex);
        // Bottom alignment is set before the null check, so it also holds for empty cells.
        cell.setAlignmentY(Component.BOTTOM_ALIGNMENT);
        if (value != null)
        {
            final JLabel label = new JLabel();
            final Currency tableData = new Currency();
            label.setText(tableData.getValue(value));
            label.setHorizontalAlignment(JLabel.LEFT);
            cell.add(label);

            // The cell takes the new tooltip's text only when that text is not blank.
            final JToolTip toolTip = cell.createToolTip();
            if (!NString.isBlank(toolTip.getToolTipText()))
            {
                cell.setToolTipText(toolTip.getToolTipText());
            }
        }
        return cell;
    }
}

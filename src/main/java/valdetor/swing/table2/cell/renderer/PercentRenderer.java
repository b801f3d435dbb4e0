/*
 * Renders a percent value as right-aligned label text in a CellView through the Percent table-data
 * class. A null value still gets a label, holding a single space, unlike the date and currency
 * renderers.
 */
package valdetor.swing.table2.cell.renderer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolTip;

import valdetor.iui.table2.ITableModelColumn;
import valdetor.iui.table2.tabledata.Percent;
import valdetor.swing.table2.cell.CellView;
import valdetor.util.NString;

public class PercentRenderer extends BaseCellRenderer
{
    @Override
    public JPanel render(final ITableModelColumn column, final int rowIndex, final Object value)
    {
        final JPanel cell = new CellView(column, rowIndex);
        final JLabel label = new JLabel();
        // The alignment is set before the null check, so it applies to both branches.
        label.setHorizontalAlignment(JLabel.RIGHT);
        if (value != null)
        {
            final Percent tableData = new Percent();
            label.setText(tableData.getValue(value));
            cell.add(label);

            final JToolTip toolTip = cell.createToolTip();
            if (!NString.isBlank(toolTip.getToolTipText()))
            {
                cell.setToolTipText(toolTip.getToolTipText());
            }
        }
        else
        {
            // The null case adds the label but skips the tooltip step.
            label.setText(" "); //$NON-NLS-1$
            cell.add(label);
        }
        return cell;
    }
}

/*
 * Renders a number as right-aligned label text in a CellView. There is no null check: the value,
 * null or not, goes to the Number table-data class, and a label is always added.
 */
package valdetor.swing.table2.cell.renderer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolTip;

import valdetor.iui.table2.ITableModelColumn;
import valdetor.swing.table2.cell.CellView;
import valdetor.util.NString;

public class NumberRenderer extends BaseCellRenderer
{
    @Override
    public JPanel render(final ITableModelColumn column, final int rowIndex, final Object value)
    {
        final JPanel cell = new CellView(column, rowIndex);
        // The class is fully qualified so it is not confused with java.lang.Number, which Java
        // imports implicitly.
        final valdetor.iui.table2.tabledata.Number numberData = new valdetor.iui.table2.tabledata.Number();
        final String text = numberData.getValue(value);
        final JLabel label = new JLabel();
        setLabelHorizontalAlignment(label);
        setLabelValue(text, label);
        cell.add(label);

        final JToolTip toolTip = cell.createToolTip();
        if (!NString.isBlank(toolTip.getToolTipText()))
        {
            cell.setToolTipText(toolTip.getToolTipText());
        }
        return cell;
    }

    private void setLabelHorizontalAlignment(final JLabel label)
    {
        label.setHorizontalAlignment(JLabel.RIGHT);
    }

    private void setLabelValue(String text, final JLabel label)
    {

        label.setText(text);
    }

}

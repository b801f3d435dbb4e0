/*
 * Renders any value as left-aligned label text in a CellView, passing it to the Text table-data
 * class even when null, so every call returns a cell holding one label.
 */
package valdetor.swing.table2.cell.renderer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolTip;

import valdetor.iui.table2.ITableModelColumn;
import valdetor.iui.table2.tabledata.Text;
import valdetor.swing.table2.cell.CellView;
import valdetor.util.NString;

public class TextRenderer extends BaseCellRenderer
{
    @Override
    public JPanel render(final ITableModelColumn column, final int rowIndex, final Object value)
    {
        final JPanel cell = new CellView(column, rowIndex);
        final JLabel label = new JLabel();
        setLabelHorizontalAlignment(label);
        setLabelValue(value, label);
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
        label.setHorizontalAlignment(JLabel.LEFT);
    }

    /**
     * The Text class decides how null and non-string values become text; no conversion happens
     * here.
     */
    private void setLabelValue(final Object text, final JLabel label)
    {
        label.setText(new Text().getValue(text));
    }
}

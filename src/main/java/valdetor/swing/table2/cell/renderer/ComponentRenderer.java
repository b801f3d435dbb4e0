/*
 * Builds a CellView for a column and row and, when the value is present, adds it as the cell's
 * content. A null value yields an empty cell.
 */
package valdetor.swing.table2.cell.renderer;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolTip;

import valdetor.iui.table2.ITableModelColumn;
import valdetor.swing.table2.cell.CellView;
import valdetor.util.NString;

public class ComponentRenderer extends BaseCellRenderer
{
    @Override
    public JPanel render(final ITableModelColumn column, final int rowIndex, final Object value)
    {
        final JPanel cell = new CellView(column, rowIndex);
        if (value != null)
        {
            // A non-null value must be a JComponent, or this cast throws ClassCastException.
            final JComponent component = (JComponent) value;
            cell.add(component);

            final JToolTip toolTip = cell.createToolTip();
            if (!NString.isBlank(toolTip.getToolTipText()))
            {
                cell.setToolTipText(toolTip.getToolTipText());
            }
        }
        return cell;
    }
}

/*
 * Adds per-row tooltip text, with its foreground and background colours, to a column.
 */
package valdetor.iui.table2;

import java.awt.Color;

/**
 * A column with tooltips. The row is -1 for the header.
 */
public interface ITableModelColumnExtended extends ITableModelColumn {

    public String getToolTip(int nRow);

    public Color getTipForegroundColor(int nRow);

    public Color getTipBackgroundColor(int nRow);
}

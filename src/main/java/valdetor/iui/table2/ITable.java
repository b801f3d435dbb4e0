/*
 * The setup surface of a table, independent of toolkit: model, layout, column registry, selection
 * options and style are set first, and setUpTable is then called, as Example does;
 * getSelectionModel exposes what the user selected.
 */
package valdetor.iui.table2;

import valdetor.iui.UIEnvironment;

/**
 * A table showing an ITableModel through an ILayout.
 */
public interface ITable {

    public UIEnvironment getEnvironment();

    public void setModel(ITableModel model);

    public void setTableLayout(ILayout layout);

    public ILayout getTableLayout();

    public void setColumnRegistry(ColumnRegistry reg);

    public void setAllowSelection(boolean bAllowSelection);

    public boolean isAllowSelection();

    public void setAllowCellSelection(boolean bAllowCellSelection);

    public boolean isAllowCellSelection();

    public ISelectionModel getSelectionModel();

    public void setStyle(Style style);

    public Style getStyle();

    public void setUpTable();
}

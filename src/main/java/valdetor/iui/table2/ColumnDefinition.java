/*
 * The kind of a column, returned by ITableModelColumn.getColumnDefinition.
 */
package valdetor.iui.table2;

/**
 * How a column's cells are shown and sorted.
 */
public enum ColumnDefinition {
    TEXT, TEXT_CENTERED, TEXT_RIGHT, CURRENCY, DATE, DATE_TIME, PERCENT, INTEGER, COMPONENT
}

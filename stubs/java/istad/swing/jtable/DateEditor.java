package istad.swing.jtable;

/**
 * Stand-in for the outside table cell editor class of this name, which cannot be had.
 * valdetor.swing.sql.ColumnDefinition loads it by name as a column class; nothing more is used.
 */
public class DateEditor
{
}

/*
 * Declares an empty public class with no fields or methods.
 */
package valdetor.swing.table2;

public class ColumnSorter
{
}

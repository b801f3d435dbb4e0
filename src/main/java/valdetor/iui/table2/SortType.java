/*
 * A sort direction, with NONE for unsorted.
 */
package valdetor.iui.table2;

public enum SortType {
    ASCENDING, DESCENDING, NONE
}

package valdetor.iui.table2;

/**
 * The columns a table may show.
 */
public class ColumnRegistry {
}

package valdetor.iui.table2;

/**
 * The look of a table.
 */
public class Style {
}

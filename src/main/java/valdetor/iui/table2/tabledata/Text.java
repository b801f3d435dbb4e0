/*
 * The fallback formatter the other cell formats use for data they do not handle.
 */
package valdetor.iui.table2.tabledata;

/**
 * A cell's data as text. Null gives "".
 */
public class Text {

    public String getValue(Object o) {
        return (o == null) ? "" : o.toString();
    }
}

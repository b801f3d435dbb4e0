/*
 * Text for one browse entry, a headline and two lines, and its value.
 */
package valdetor.iui;

/**
 * One entry of a browse dialog.
 */
public interface IMultiSelectModelSelectable {

    public String getHeadline();

    public String getLine1();

    public String getLine2();

    public String getValue();
}

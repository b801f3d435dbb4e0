/*
 * Adds what a browse dialog needs to a multi select model: a title, optional filters with the ones
 * currently chosen, and a search that returns entries for the given filters and pattern.
 */
package valdetor.iui;

import java.util.List;

/**
 * A multi select model that can be browsed in a dialog, with filters and a find pattern.
 */
public interface IMultiSelectModelWithBrowse extends IMultiSelectModel {

    public String getDialogTitle();

    /**
     * May be null for no filters. When it is not null, getSelectedFilterList must not be null.
     */
    public List<String> getFilterList();

    public List<String> getSelectedFilterList();

    /**
     * The pattern is SQL-like: "ab*c" becomes "ab%c%".
     */
    public List<IMultiSelectModelSelectable> getSimilar(List<String> alFilters, String strPattern);
}

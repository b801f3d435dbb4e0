/*
 * The contract between a multi select field and its values: the selection as one string through
 * getValues and setValues, as a list through getSelectedList, addSelected and
 * removeItemFromSelectedList, and suggestions for typed text through getSimilarList.
 */
package valdetor.iui;

import java.util.List;

/**
 * Values a multi select field chooses from, and the chosen ones.
 */
public interface IMultiSelectModel {

    /**
     * The selected values as one string, as setValues takes them.
     */
    public String getValues();

    public void setValues(String strValues);

    /**
     * A copy of the selected values, so callers may remove while they iterate.
     */
    public List<String> getSelectedList();

    /**
     * True when an entry may be prefixed with "OMIT " (or "-") to exclude it.
     */
    public boolean getAllowOmit();

    public List<String> getSimilarList(String strPattern, int nMax);

    /**
     * Returns true only when the model accepts the entry.
     */
    public boolean addSelected(String strValue);

    public void removeItemFromSelectedList(String strValue);
}

/*
 * Keeps two ordered lists, the available values and the selected ones, and values enter the
 * selected list only through addSelected, so each selected value is a distinct available entry.
 * setValues parses the ";" form back through addSelected, so the text from getValues round-trips.
 */
package valdetor.iui;

import java.util.ArrayList;
import java.util.List;

import valdetor.util.NString;

/**
 * Selects from a list of available values. getValues joins the selected ones with ";".
 */
public class DefaultMultiSelectModel implements IMultiSelectModel {

    ArrayList<String> alAvailable = new ArrayList<>();
    ArrayList<String> alSelected = new ArrayList<>();

    public void addAvailable(String strValue) {
        alAvailable.add(strValue);
    }

    @Override
    public String getValues() {
        return String.join(";", alSelected);
    }

    @Override
    public void setValues(String strValues) {
        alSelected.clear();
        if (strValues != null) {
            // Unknown values are dropped, repeats are kept once and case is taken from the
            // available entry: "new; closed;x" selects "New" and "Closed", and getValues then
            // gives "New;Closed".
            for (String str : NString.tokenize(strValues, ";")) {
                addSelected(str.trim());
            }
        }
    }

    @Override
    public List<String> getSelectedList() {
        return new ArrayList<>(alSelected);
    }

    @Override
    public boolean getAllowOmit() {
        return false;
    }

    /**
     * Available values not yet selected that contain the pattern, ignoring case.
     */
    @Override
    public List<String> getSimilarList(String strPattern, int nMax) {
        ArrayList<String> al = new ArrayList<>();
        for (String str : alAvailable) {
            // Stops adding after nMax matches, in available order; an empty pattern matches every
            // unselected value.
            if (al.size() < nMax && !alSelected.contains(str)
                    && str.toUpperCase().contains(strPattern.toUpperCase())) {
                al.add(str);
            }
        }
        return al;
    }

    /**
     * Accepts an available value, matched ignoring case, that is not yet selected.
     */
    @Override
    public boolean addSelected(String strValue) {
        for (String str : alAvailable) {
            if (str.equalsIgnoreCase(strValue) && !alSelected.contains(str)) {
                alSelected.add(str);
                return true;
            }
        }
        return false;
    }

    @Override
    public void removeItemFromSelectedList(String strValue) {
        // Matches exactly, case included.
        alSelected.remove(strValue);
    }
}

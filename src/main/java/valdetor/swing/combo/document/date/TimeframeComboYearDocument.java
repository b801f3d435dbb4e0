/*
 * Restricts typed free text to a four-character year; list items are still accepted.
 */
package valdetor.swing.combo.document.date;

import javax.swing.JComboBox;

/**
 * Document of a year combo: beside the items, only a year "YYYY" is valid.
 */
public class TimeframeComboYearDocument extends TimeframeComboDocument	{
	public TimeframeComboYearDocument(JComboBox cmb)	{
		super(cmb, "yyyy");
	}
}

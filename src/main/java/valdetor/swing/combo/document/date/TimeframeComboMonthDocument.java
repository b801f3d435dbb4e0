/*
 * Restricts typed free text to a month written exactly as "yyyy-MM"; list items are still
 * accepted.
 */
package valdetor.swing.combo.document.date;

import javax.swing.JComboBox;

/**
 * Document of a month combo: beside the items, only a month "YYYY-MM" is valid.
 */
public class TimeframeComboMonthDocument extends TimeframeComboDocument	{
	public TimeframeComboMonthDocument(JComboBox cmb)	{
		super(cmb, "yyyy-MM");
	}
}

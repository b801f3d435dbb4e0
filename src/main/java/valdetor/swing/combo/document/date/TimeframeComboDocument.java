/*
 * Accepts, beyond the combo's items, typed text that parses strictly in one of its formats, which
 * are day, month and year by default; subclasses pass a narrower list.
 */
package valdetor.swing.combo.document.date;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

import javax.swing.JComboBox;

import valdetor.swing.combo.document.ComboAutoFillDocument;

/**
 * Document of a TimeframeCombo: beside the items, a typed day "YYYY-MM-DD", month "YYYY-MM" or
 * year "YYYY" is valid.
 */
public class TimeframeComboDocument extends ComboAutoFillDocument	{
	String[] astrFormats;

	public TimeframeComboDocument(JComboBox cmb)	{
		this(cmb, "yyyy-MM-dd", "yyyy-MM", "yyyy");
	}

	protected TimeframeComboDocument(JComboBox cmb, String... astrFormats)	{
		super(cmb);
		this.astrFormats = astrFormats;
	}

	/**
	 * A real date written exactly in one of the formats.
	 */
	protected boolean isValid(String strText)	{
		for (String strFormat : astrFormats)	{
			SimpleDateFormat sdf = new SimpleDateFormat(strFormat);
			sdf.setLenient(false);
			ParsePosition pp = new ParsePosition(0);
			// The length test rejects a one-digit month or a five-digit year, non-lenient parsing
			// rejects out-of-range fields such as month 13, and the index test rejects trailing
			// text; the first matching format wins.
			if (strText.length() == strFormat.length() && sdf.parse(strText, pp) != null && pp.getIndex() == strText.length()) return true;
		}
		return false;
	}
}

/*
 * Shows a combo box for choosing a date timeframe and turns the chosen text into SQL conditions,
 * display literals or date comparisons. The choices are relative entries such as Today or Last
 * Week, picker entries, or a typed date. The boolean flags decide which entries setupCombo lists,
 * and each setter rebuilds the list at once. When a Pick entry is chosen, cmb_actionPerformed runs
 * a picker later on the event thread and writes its text into the shared editor document. The
 * static helpers match the same entry names case-insensitively and otherwise treat the text as a
 * YYYY, YYYYMM or YYYYMMDD date with separators removed.
 */
package valdetor.swing.combo.date;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import valdetor.swing.combo.document.ComboAutoFillDocument;
import valdetor.swing.combo.document.date.TimeframeComboDocument;
import valdetor.util.NString;

public class TimeframeCombo extends JPanel	{
	/**
	 * Each listed entry needs two flags to be true: a span flag (day, week, month, year) and a
	 * relation flag (this, last, next, pick).
	 */
	boolean bPick = true;
	JComboBox cmb = new JComboBox();
	
	/**
	 * Set to this in jbInit, so the anonymous Runnables in cmb_actionPerformed can hand the panel
	 * to the pickers.
	 */
	TimeframeCombo timeframecombo;
	
	/**
	 * The combo's editor component cast to JTextComponent, so the combo's editor must be a text
	 * component; it is set by setDocument.
	 */
	JTextComponent editor;
	/**
	 * The action handler calls doc.causedByArrow and doc.setText, so a document must be set before
	 * the combo fires events; jbInit installs one before anything else runs.
	 */
	public void setDocument(ComboAutoFillDocument doc) {
		this.doc			= doc;
		this.editor = ((JTextComponent)cmb.getEditor().getEditorComponent());
		this.editor.setDocument(doc);
		// the new document is empty: show the current value in it
		cmb.configureEditor(cmb.getEditor(), cmb.getSelectedItem());
	}
	/**
	 * Enables or disables only the inner combo box, not the panel itself.
	 */
	public void setEnabled(boolean b) { cmb.setEnabled(b); }

	boolean bDay = true;
	/**
	 * Every flag setter calls setupCombo, which clears the list and so drops the selection and any
	 * value added by setValue; set flags before calling setValue.
	 */
	public void setDay(boolean b) { bDay = b; setupCombo(); }
	public boolean getDay() { return bDay; }

	boolean bBlank = true;
	public void setBlank(boolean b) { bBlank = b; setupCombo(); }
	public boolean getBlank() { return bBlank; }

	boolean bWeek = true;
	public void setWeek(boolean b) { bWeek = b; setupCombo(); }
	public boolean getWeek() { return bWeek; }

	boolean bMonth = true;
	public void setMonth(boolean b) { bMonth = b; setupCombo(); }
	public boolean getMonth() { return bMonth; }

	boolean bYear = true;
	public void setYear(boolean b) { bYear = b; setupCombo(); }
	public boolean getYear() { return bYear; }

	boolean bThis = true;
	public void setThis(boolean b) { bThis = b; setupCombo(); }
	public boolean getThis() { return bThis; }

	boolean bNext = true;
	public void setNext(boolean b) { bNext = b; setupCombo(); }
	public boolean getNext() { return bNext; }

	boolean bLast = true;
	/**
	 * SPAN_ values are returned by getDateSpan, and PART_ values tell conditionDBValue(Calendar)
	 * how many date parts to write.
	 */
	public static final int SPAN_DAY = 1;
	public static final int SPAN_WEEK = 2;
	public static final int SPAN_MONTH = 3;
	public static final int SPAN_YEAR = 4;
	public static final int PART_YYYY =1;
	public static final int PART_YYYYMM=2;
	public static final int PART_YYYYMMDD=3;

	public void setLast(boolean b) { bLast = b; setupCombo(); }
	public boolean getLast() { return bLast; }

	public JComboBox getCMB() { return cmb; }

	public void setPick(boolean b) { bPick = b; setupCombo(); }
	public boolean getPick() { return bPick; }

	/**
	 * Allows or stops typing a date straight into the combo's editor.
	 */
	public void setEdit(boolean b) { cmb.setEditable(b); }

	/**
	 * Rebuilds the items from the flags in a fixed alphabetical order after the blank "-" entry,
	 * which needs both the blank and this flags; with every flag true there are 14 items.
	 */
	void setupCombo()	{
		cmb.removeAllItems();
		if (getBlank   () && getThis ())			cmb.addItem("-");
		if (getMonth() && getLast())				cmb.addItem("Last Month");
		if (getWeek () && getLast())				cmb.addItem("Last Week");
		if (getYear () && getLast())				cmb.addItem("Last Year");
		if (getWeek () && getNext())				cmb.addItem("Next Week");
		if (getDay  () && getPick())				cmb.addItem("Pick Day");
		if (getMonth() && getPick())				cmb.addItem("Pick Month");
		if (getYear () && getPick())				cmb.addItem("Pick Year");
		if (getMonth() && getThis())				cmb.addItem("This Month");
		if (getWeek () && getThis())				cmb.addItem("This Week");
		if (getYear () && getThis())				cmb.addItem("This Year");
		if (getDay  () && getThis())				cmb.addItem("Today");
		if (getDay  () && getLast())				cmb.addItem("Yesterday");
	}

	/**
	 * Rebuilds the list first, so any custom value added by an earlier call is gone before the
	 * search.
	 */
	public void setValue(String value) { 
		setupCombo();
		for (int nIndex=0; nIndex<cmb.getItemCount(); nIndex++)	{
			String item = (String)cmb.getItemAt(nIndex);
			// Matching ignores case, so "today" selects "Today"; value must not be null, because
			// compareToIgnoreCase is called with it.
			if (item.compareToIgnoreCase(value)==0)	{
				cmb.setSelectedIndex(nIndex);
				return;
			}
		}
		// Text that matches no entry, such as a typed date, is appended as the last item and
		// selected.
		cmb.addItem(value);
		cmb.setSelectedIndex(cmb.getItemCount() - 1); 
	}
	public String getValue      () { return (String)cmb.getSelectedItem(); }

	public void addActionListener(ActionListener l)       { cmb.addActionListener(l); }
	public void removeActionListener(ActionListener l)    { cmb.removeActionListener(l); }

	/**
	 * Exceptions from building the panel are only printed, so a failed setup still returns a
	 * panel.
	 */
	public TimeframeCombo() {
		try  {
			jbInit();
			setupCombo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * flowLayout1 is a field initialised where it is declared, so it already exists when this runs
	 * from the constructor.
	 */
	private void jbInit() throws Exception  {
		timeframecombo = this;
		cmb.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cmb_actionPerformed(e);
			}
		});
		setDocument(new TimeframeComboDocument(cmb));
		setLayout(flowLayout1);
		// Zero gaps leave the panel exactly the size of the combo it wraps.
		flowLayout1.setHgap(0);
		flowLayout1.setVgap(0);
		add(cmb, null);
	}

	/**
	 * Acts only on the three Pick entries; other selections pass through to listeners added with
	 * addActionListener.
	 */
	public void cmb_actionPerformed(ActionEvent e) {
		if (cmb.getSelectedItem() instanceof String) {
		// When the document reports causedByArrow, the handler returns, so no picker opens for
		// that event.
		if (doc.causedByArrow())	{ 	
			return; 
		}
		String text = (String)cmb.getEditor().getItem();
		// the pickers are opened after the popup has closed
		if (text.compareToIgnoreCase("Pick Day") == 0)	{
			cmb.setPopupVisible(false);
			SwingUtilities.invokeLater(new java.lang.Runnable()	{
				public void run()	{
					// A null result from the picker leaves the rebuilt list alone; a non-null text
					// replaces the editor content, so the picked date shows instead of the Pick
					// entry.
					String d = TimeframeComboPickDay.activate(timeframecombo);
					setupCombo();
					if (d != null)	{
						doc.setText(d);
					}
				}
			} );
		} else
		if (text.compareToIgnoreCase("Pick Month") == 0)	{
			cmb.setPopupVisible(false);
			SwingUtilities.invokeLater(new java.lang.Runnable()	{
				public void run()	{
					String d = TimeframeComboPickMonth.activate(timeframecombo);
					setupCombo();
					if (d != null)	{
						doc.setText(d);
					}
				}
			} );
		} else
		if (text.compareToIgnoreCase("Pick Year") == 0)	{
			cmb.setPopupVisible(false);
			SwingUtilities.invokeLater(new java.lang.Runnable()	{
				public void run()	{
					String d = TimeframeComboPickYear.activate(timeframecombo);
					setupCombo();
					if (d != null)	{
						doc.setText(d);
					}
				}
			} );
		}
		}
	}

	public JTextComponent getEditor() {
		return editor;
	}

	public ComboAutoFillDocument getDocument()	{
		return doc;
	}  
	ComboAutoFillDocument doc;


  /**
   * Text that is not a named entry is judged by its length alone: up to 4 characters is a year, 5
   * to 7 a month (for example four year digits, a dash and two month digits), and anything longer
   * a day.
   */
  public static int getDateSpan(String strUser) {
		if (strUser.compareToIgnoreCase("Today")				 == 0) return SPAN_DAY;
		if (strUser.compareToIgnoreCase("Yesterday")		 == 0) return SPAN_DAY;
		if (strUser.compareToIgnoreCase("This Week")			 == 0) 	return SPAN_WEEK;
		if (strUser.compareToIgnoreCase("Next Week")			 == 0) return SPAN_WEEK;
		if (strUser.compareToIgnoreCase("Last Week")			 == 0) return SPAN_WEEK;
		if (strUser.compareToIgnoreCase("This Month")			 == 0) return SPAN_MONTH;
		if (strUser.compareToIgnoreCase("Last Month")			 == 0) return SPAN_MONTH;
		if (strUser.compareToIgnoreCase("This Year")			 == 0) return SPAN_YEAR;
		if (strUser.compareToIgnoreCase("Last Year")			 == 0) return SPAN_YEAR;
		if (strUser.length() <= 4)				 															 return SPAN_YEAR; 
		if (strUser.length() <= 7)				 															 return SPAN_MONTH;
												 														 return SPAN_DAY;
	}

	/**
	 * Layout of the panel, given zero gaps in jbInit.
	 */
	FlowLayout flowLayout1 = new FlowLayout();
	/**
	 * Sides for pickSides: LEFT_SIDE keeps only the lower bound, RIGHT_SIDE only the upper bound,
	 * BOTH_SIDES keeps both.
	 */
	public static final int LEFT_SIDE = -1;
	public static final int BOTH_SIDES = 0;
	public static final int RIGHT_SIDE = 1;

	/**
	 * Builds a digit string from cal and then delegates to the string form, so the number of
	 * digits written decides whether the year, month or day column is compared.
	 */
	public static String conditionDBValue(Connection conn, String strField, String strRelop, Calendar cal, int nPart)	{
		String result = "";
		// parts are prepended from the day upward, each case falling through to the next
		switch (nPart)	{
			// Any nPart other than PART_YYYYMM or PART_YYYY, including PART_YYYYMMDD, starts here
			// with a two-digit day and falls through to prepend month and year; month 5 and day 3
			// give "0503", and then the year goes in front.
			default :
				int day = cal.get(Calendar.DAY_OF_MONTH);
				if (day < 10)	
					result = "0"+day;
				else
					result = ""+day;
			case PART_YYYYMM :
				int month = 1 + cal.get(Calendar.MONTH);
				if (month < 10)	
					result = "0" + month + result;
				else
					result = "" + month + result;
			case PART_YYYY :
				int year = cal.get(Calendar.YEAR);
				if (year < 10)	
					result = "0" + year + result;
				else
					result = "" + year + result;
		}
		// With a four-digit year, PART_YYYY yields 4 digits, PART_YYYYMM 6 and the default 8,
		// which the string form maps to the year, month and day expressions.
		return conditionDBValue(conn, strField, strRelop, result);
	}
	
	public static String conditionDBValue(Connection conn, String strField, String strRelop, String strUser) {
		return conditionDBValue(conn, strField, strRelop, strUser, BOTH_SIDES);
	}
	
	/**
	 * Builds a range condition around strDay; with BOTH_SIDES the result is "(d >= lhs AND d <=
	 * rhs)".
	 */
	static String pickSides(int nSide, String strLHS, String strRHS, String strDay)	{
		String strReturn = null;
		if (nSide == LEFT_SIDE || nSide == BOTH_SIDES)
			strReturn = strDay + " >= " + strLHS;
		if (nSide == RIGHT_SIDE || nSide == BOTH_SIDES) {
			if (strReturn == null)
				strReturn = "";
			else
				strReturn = strReturn + " AND ";
			strReturn = strReturn + strDay + " <= " + strRHS; 
		}
		return "(" + strReturn + ")";
	}

  /**
   * Named entries become conditions on TO_CHAR text of strField; any other text is read as a date
   * whose length picks the granularity.
   */
  public static String conditionDBValue(Connection conn, String strField, String strRelop, String strUser, int nSide) { 
    // Null and "-" yield an always-true condition, so no timeframe filters nothing.
    if (strUser == null) return " 1 = 1 ";
		if (strUser.equals("-"))	return " 1 = 1 ";
		// A relop starting with "like" becomes equality, because the literal is a whole formatted
		// value and not a pattern.
		if (strRelop.startsWith("like"))	strRelop = " = ";

		// TO_CHAR renders the field as fixed-width digit text, so comparing it with a quoted digit
		// string of the same width orders the same way as the dates.
		String strOracleDay   = "TO_CHAR(" + strField + ",'YYYYMMDD')"; 
		String strOracleMonth = "TO_CHAR(" + strField + ",'YYYYMM')"; 
		String strOracleYear  = "TO_CHAR(" + strField + ",'YYYY')"; 
		
		String strDay 		= strOracleDay;
		String strMonth 	= strOracleMonth;
		String strYear  	= strOracleYear;
		if (strUser.compareToIgnoreCase("Today")				 == 0) {
			Calendar cal = Calendar.getInstance();
			// year*10000 + month*100 + day packs the date into eight digits; month 3 and day 7 add
			// 307 to the year times 10000, giving the YYYYMMDD form.
			String strValue = "'" + ((cal.get(Calendar.YEAR) * 10000) + ((1 + cal.get(Calendar.MONTH)) * 100) + cal.get(Calendar.DATE)) + "'";
			return strDay + " " + strRelop + " " + strValue;
		} else
		if (strUser.compareToIgnoreCase("Yesterday")		 == 0) {
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DATE, -1);
			String strValue = "'" + ((cal.get(Calendar.YEAR) * 10000) + ((1 + cal.get(Calendar.MONTH)) * 100) + cal.get(Calendar.DATE)) + "'";
			return strDay + " " + strRelop + " " + strValue;
		} else
		if (strUser.compareToIgnoreCase("This Week")			 == 0) {
			Calendar cal = Calendar.getInstance();
			// the week starts on Sunday whatever the locale's first day
			cal.setFirstDayOfWeek(Calendar.SUNDAY);
			// With Sunday as first day, setting DAY_OF_WEEK moves within the current week, to its
			// Sunday here and to its Saturday below.
			cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
			String strSundayValue = "'" + ((cal.get(Calendar.YEAR) * 10000) + ((1 + cal.get(Calendar.MONTH)) * 100) + cal.get(Calendar.DATE)) + "'";
			cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
			String strSaturdayValue = "'" + ((cal.get(Calendar.YEAR) * 10000) + ((1 + cal.get(Calendar.MONTH)) * 100) + cal.get(Calendar.DATE)) + "'";
      // Week entries ignore strRelop and always give a Sunday-to-Saturday range, trimmed by nSide.
      return pickSides(nSide, strSundayValue, strSaturdayValue, strDay);
		} else
		if (strUser.compareToIgnoreCase("Last Week")			 == 0) {
			Calendar cal = Calendar.getInstance();
			cal.setFirstDayOfWeek(Calendar.SUNDAY);
			// The week is shifted before the day is set, so Sunday and Saturday both fall in the
			// previous week.
			cal.add(Calendar.WEEK_OF_YEAR, -1);
			cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
			String strSundayValue = "'" + ((cal.get(Calendar.YEAR) * 10000) + ((1 + cal.get(Calendar.MONTH)) * 100) + cal.get(Calendar.DATE)) + "'";
			cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
			String strSaturdayValue = "'" + ((cal.get(Calendar.YEAR) * 10000) + ((1 + cal.get(Calendar.MONTH)) * 100) + cal.get(Calendar.DATE)) + "'";
      return pickSides(nSide, strSundayValue, strSaturdayValue, strDay);
		} else
		if (strUser.compareToIgnoreCase("Next Week")			 == 0) {
			Calendar cal = Calendar.getInstance();
			cal.setFirstDayOfWeek(Calendar.SUNDAY);
			cal.add(Calendar.WEEK_OF_YEAR, 1);
			cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
			String strSundayValue = "'" + ((cal.get(Calendar.YEAR) * 10000) + ((1 + cal.get(Calendar.MONTH)) * 100) + cal.get(Calendar.DATE)) + "'";
			cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
			String strSaturdayValue = "'" + ((cal.get(Calendar.YEAR) * 10000) + ((1 + cal.get(Calendar.MONTH)) * 100) + cal.get(Calendar.DATE)) + "'";
      return pickSides(nSide, strSundayValue, strSaturdayValue, strDay);
		} else
		if (strUser.compareToIgnoreCase("This Month")			 == 0){
			Calendar cal = Calendar.getInstance();
			// year*100 + month gives the six-digit YYYYMM value compared against the month
			// expression.
			String strValue = "'" + ((cal.get(Calendar.YEAR) * 100) + (1 + cal.get(Calendar.MONTH))) + "'";
			return strMonth + " " + strRelop + " " + strValue;
		} else
		if (strUser.compareToIgnoreCase("Last Month")			 == 0){
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.MONTH, -1);
			String strValue = "'" + ((cal.get(Calendar.YEAR) * 100) + (1 + cal.get(Calendar.MONTH))) + "'";
			return strMonth + " " + strRelop + " " + strValue;
		} else
		if (strUser.compareToIgnoreCase("This Year")			 == 0){
			Calendar cal = Calendar.getInstance();
			// The four-digit year is compared against the year expression.
			String strValue = "'" + cal.get(Calendar.YEAR) + "'";
			return strYear + " " + strRelop + " " + strValue;
		} else
		if (strUser.compareToIgnoreCase("Last Year")			 == 0){
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.YEAR, -1);
			String strValue = "'" + cal.get(Calendar.YEAR) + "'";
			return strYear + " " + strRelop + " " + strValue;
		}
		// quotes in the typed value are doubled so it stays a single SQL literal
		strUser = "'" + NString.removeChars(strUser, "-/ ").replace("'", "''") + "'";
		// The quotes add two characters, so a length of 6 means four digits (year) and 8 means six
		// digits (month); any other length is compared as a day.
		if (strUser.length() == 6)
			return strYear + " " + strRelop + " " + strUser;
		else
		if (strUser.length() == 8)
			return strMonth + " " + strRelop + " " + strUser;
		else
			return strDay + " " + strRelop + " " + strUser;
	}

	/**
	 * Returns the quoted digit literal a choice stands for, using the same arithmetic as
	 * conditionDBValue but without a column; "-" gives the always-true text instead of a literal.
	 */
	public static String getVisual(String strUser, boolean bStartTime) {
		if (strUser.equals("-")) return " 1 = 1 ";
		if (strUser.compareToIgnoreCase("Today")				 == 0) {
			Calendar cal = Calendar.getInstance();
			String strValue = "'" + ((cal.get(Calendar.YEAR) * 10000) + ((1 + cal.get(Calendar.MONTH)) * 100) + cal.get(Calendar.DATE)) + "'";
			return strValue;
		} else
		if (strUser.compareToIgnoreCase("Yesterday")		 == 0) {
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DATE, -1);
			String strValue = "'" + ((cal.get(Calendar.YEAR) * 10000) + ((1 + cal.get(Calendar.MONTH)) * 100) + cal.get(Calendar.DATE)) + "'";
			return strValue;
		} else
		if (strUser.compareToIgnoreCase("This Week")			 == 0) {
			Calendar cal = Calendar.getInstance();
			cal.setFirstDayOfWeek(Calendar.SUNDAY);
			cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
			String strSundayValue = "'" + ((cal.get(Calendar.YEAR) * 10000) + ((1 + cal.get(Calendar.MONTH)) * 100) + cal.get(Calendar.DATE)) + "'";
			cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
			String strSaturdayValue = "'" + ((cal.get(Calendar.YEAR) * 10000) + ((1 + cal.get(Calendar.MONTH)) * 100) + cal.get(Calendar.DATE)) + "'";
			// For week entries bStartTime picks the Sunday bound, otherwise the Saturday bound.
			if (bStartTime)
				return strSundayValue;
			else
				return strSaturdayValue;
		} else
		if (strUser.compareToIgnoreCase("Last Week")			 == 0) {
			Calendar cal = Calendar.getInstance();
			cal.setFirstDayOfWeek(Calendar.SUNDAY);
			cal.add(Calendar.WEEK_OF_YEAR, -1);
			cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
			String strSundayValue = "'" + ((cal.get(Calendar.YEAR) * 10000) + ((1 + cal.get(Calendar.MONTH)) * 100) + cal.get(Calendar.DATE)) + "'";
			cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
			String strSaturdayValue = "'" + ((cal.get(Calendar.YEAR) * 10000) + ((1 + cal.get(Calendar.MONTH)) * 100) + cal.get(Calendar.DATE)) + "'";
			if (bStartTime)
				return strSundayValue;
			else
				return strSaturdayValue;
		} else
		if (strUser.compareToIgnoreCase("Next Week")			 == 0) {
			Calendar cal = Calendar.getInstance();
			cal.setFirstDayOfWeek(Calendar.SUNDAY);
			cal.add(Calendar.WEEK_OF_YEAR, 1);
			cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
			String strSundayValue = "'" + ((cal.get(Calendar.YEAR) * 10000) + ((1 + cal.get(Calendar.MONTH)) * 100) + cal.get(Calendar.DATE)) + "'";
			cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
			String strSaturdayValue = "'" + ((cal.get(Calendar.YEAR) * 10000) + ((1 + cal.get(Calendar.MONTH)) * 100) + cal.get(Calendar.DATE)) + "'";
			if (bStartTime)
				return strSundayValue;
			else
				return strSaturdayValue;
		} else
		if (strUser.compareToIgnoreCase("This Month")			 == 0){
			Calendar cal = Calendar.getInstance();
			String strValue = "'" + ((cal.get(Calendar.YEAR) * 100) + (1 + cal.get(Calendar.MONTH))) + "'";
			return strValue;
		} else
		if (strUser.compareToIgnoreCase("Last Month")			 == 0){
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.MONTH, -1);
			String
			strValue = "'" + ((cal.get(Calendar.YEAR) * 100) + (1 + cal.get(Calendar.MONTH))) + "'";
			return strValue;
		} else
		if (strUser.compareToIgnoreCase("This Year")			 == 0){
			Calendar cal = Calendar.getInstance();
			String strValue = "'" + cal.get(Calendar.YEAR) + "'";
			return strValue;
		} else
		if (strUser.compareToIgnoreCase("Last Year")			 == 0){
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.YEAR, -1);
			String
			strValue = "'" + cal.get(Calendar.YEAR) + "'";
			return strValue;
		}
		// Typed text loses dashes, slashes and spaces and is returned quoted whatever its length.
		strUser = "'" + NString.removeChars(strUser, "-/ ") + "'";
		if (strUser.length() == 6)
			return strUser;
		else
		if (strUser.length() == 8)
			return strUser;
		else
			return strUser;
	}

	/**
	 * A null date returns -1, so it orders before every timeframe.
	 */
	public static int compare(Date date, String strUser)	{
		if (date == null) return -1;
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return compare(cal, strUser);
	}
	/**
	 * Pads to two digits, so month 4 becomes "04" and the YYYYMMDD strings keep a fixed width.
	 */
	static String getDay2(int number) {
		if (number < 10)
			return "0" + number;
		else
			return "" + number;
	}
	/**
	 * Returns a negative number, zero or a positive number as date is before, inside or after the
	 * timeframe; "-" returns 0, so every date matches.
	 */
	public static int compare(Calendar date, String strRHSUser)	{
		if (strRHSUser.equals("-")) return 0;
		// Builds year, year-month and year-month-day strings of date, so each entry is compared at
		// its own granularity.
		String strLHSYear = "" + date.get(Calendar.YEAR);
		int nLHSMonth = date.get(Calendar.MONTH) + 1; 
		String strLHSMonth;
		if (nLHSMonth < 10)
			strLHSMonth = strLHSYear + '0' + nLHSMonth;
		else
			strLHSMonth = strLHSYear + nLHSMonth;
		int nLHSDay = date.get(Calendar.DATE);
		String strLHSDay; 
		if (nLHSDay < 10)
			strLHSDay = strLHSMonth + '0' + nLHSDay;
		else
			strLHSDay = strLHSMonth + nLHSDay;

		if (strRHSUser.compareToIgnoreCase("Today")				 == 0) {
			Calendar cal = Calendar.getInstance();
			String strRHSValue = "" +(cal.get(Calendar.YEAR)) + "" + getDay2(1 + cal.get(Calendar.MONTH)) + getDay2(cal.get(Calendar.DATE));
			// String.compareTo returns a difference and not just -1 or 1, so callers should test
			// only the sign.
			return strLHSDay.compareTo(strRHSValue);
		} else
		if (strRHSUser.compareToIgnoreCase("Yesterday")		 == 0) {
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DATE, -1);
			String strRHSValue = "" +(cal.get(Calendar.YEAR)) + "" + getDay2(1 + cal.get(Calendar.MONTH)) + getDay2(cal.get(Calendar.DATE));
			return strLHSDay.compareTo(strRHSValue);
		} else
		if (strRHSUser.compareToIgnoreCase("This Week")			 == 0) {
			Calendar cal = Calendar.getInstance();
			cal.setFirstDayOfWeek(Calendar.SUNDAY);
			cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
			String strRHSSundayValue = "" +(cal.get(Calendar.YEAR)) + "" + (getDay2(1 + cal.get(Calendar.MONTH))) + getDay2(cal.get(Calendar.DATE));
			cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
			String strRHSSaturdayValue = "" +(cal.get(Calendar.YEAR)) + "" + (getDay2(1 + cal.get(Calendar.MONTH))) + getDay2(cal.get(Calendar.DATE));
			int nSunday 				= strLHSDay.compareTo(strRHSSundayValue);
			int nSaturday 			= strLHSDay.compareTo(strRHSSaturdayValue);
			// A date before the week's Sunday gives -1, after its Saturday gives 1, and any day in
			// between gives 0.
			if (nSunday < 0) return -1;
			if (nSaturday > 0) return 1;
			return 0;
		} else
		if (strRHSUser.compareToIgnoreCase("Last Week")			 == 0) {
			Calendar cal = Calendar.getInstance();
			cal.setFirstDayOfWeek(Calendar.SUNDAY);
			cal.add(Calendar.WEEK_OF_YEAR, -1);
			cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
			String strRHSSundayValue = "" +(cal.get(Calendar.YEAR)) + "" + (getDay2(1 + cal.get(Calendar.MONTH))) + getDay2(cal.get(Calendar.DATE));
			cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
			String strRHSSaturdayValue = "" +(cal.get(Calendar.YEAR)) + "" + (getDay2(1 + cal.get(Calendar.MONTH))) + getDay2(cal.get(Calendar.DATE));
			int nSunday 				= strLHSDay.compareTo(strRHSSundayValue);
			int nSaturday 			= strLHSDay.compareTo(strRHSSaturdayValue);
			if (nSunday < 0) return -1;
			if (nSaturday > 0) return 1;
			return 0;
		} else
		if (strRHSUser.compareToIgnoreCase("Next Week")			 == 0) {
			Calendar cal = Calendar.getInstance();
			cal.setFirstDayOfWeek(Calendar.SUNDAY);
			cal.add(Calendar.WEEK_OF_YEAR, 1);
			cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
			String strRHSSundayValue = "" +(cal.get(Calendar.YEAR)) + "" + (getDay2(1 + cal.get(Calendar.MONTH))) + getDay2(cal.get(Calendar.DATE));
			cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
			String strRHSSaturdayValue = "" +(cal.get(Calendar.YEAR)) + "" + (getDay2(1 + cal.get(Calendar.MONTH))) + getDay2(cal.get(Calendar.DATE));
			int nSunday 				= strLHSDay.compareTo(strRHSSundayValue);
			int nSaturday 			= strLHSDay.compareTo(strRHSSaturdayValue);
			if (nSunday < 0) return -1;
			if (nSaturday > 0) return 1;
			return 0;
		} else
		if (strRHSUser.compareToIgnoreCase("This Month")			 == 0){
			Calendar cal = Calendar.getInstance();
			int nRHSMonth = 1 + cal.get(Calendar.MONTH);
			String strRHSValue;
			if (nRHSMonth < 10)
				strRHSValue = "" + cal.get(Calendar.YEAR) + "" + "0"+nRHSMonth;
			else
				strRHSValue = "" + cal.get(Calendar.YEAR) + "" + nRHSMonth;
			// Both sides are six-digit YYYYMM strings, so only year and month take part in the
			// comparison.
			return strLHSMonth.compareTo(strRHSValue);
		} else
		if (strRHSUser.compareToIgnoreCase("Last Month")			 == 0){
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.MONTH, -1);
			int nRHSMonth = 1 + cal.get(Calendar.MONTH);
			String strRHSValue;
			if (nRHSMonth < 10)
				strRHSValue = "" + cal.get(Calendar.YEAR) + "" + "0"+nRHSMonth;
			else
				strRHSValue = "" + cal.get(Calendar.YEAR) + "" + nRHSMonth;
			return strLHSMonth.compareTo(strRHSValue);
		} else
		if (strRHSUser.compareToIgnoreCase("This Year")			 == 0){
			Calendar cal = Calendar.getInstance();
			String strRHSValue = "" + cal.get(Calendar.YEAR);
			return strLHSYear.compareTo(strRHSValue);
		} else
		if (strRHSUser.compareToIgnoreCase("Last Year")			 == 0){
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.YEAR, -1);
			String strRHSValue = "" + cal.get(Calendar.YEAR);
			return strLHSYear.compareTo(strRHSValue);
		}
		// Only dashes and slashes are removed here, so typed text containing spaces keeps them and
		// is compared as a day string.
		strRHSUser = NString.removeChars(strRHSUser, "-/");
		if (strRHSUser.length() == 4)
			return strLHSYear.compareTo(strRHSUser);
		else
		if (strRHSUser.length() == 6)
			return strLHSMonth.compareTo(strRHSUser);
		else
			return strLHSDay.compareTo(strRHSUser);
	}
}

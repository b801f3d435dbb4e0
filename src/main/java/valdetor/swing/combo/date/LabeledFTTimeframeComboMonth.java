package valdetor.swing.combo.date;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import valdetor.swing.combo.document.date.TimeframeComboMonthDocument;
import valdetor.util.NString;

/**
 * Same as LabeledFTTimeframeCombo but for Month only For From and To
 *
 */
public class LabeledFTTimeframeComboMonth extends JPanel {
	FlowLayout flowLayout1 = new FlowLayout();
	JLabel label = new JLabel();
	TimeframeCombo fieldTo = new TimeframeCombo();
	TimeframeCombo fieldFrom = new TimeframeCombo();
	JLabel jLabel1 = new JLabel();
	
	/**
	 * Day, week and year are switched off and month documents installed only after jbInit has
	 * added the fields and verifiers.
	 */
	public LabeledFTTimeframeComboMonth(){
		try {
			jbInit();
			fieldTo.setDay(false) ;
			fieldTo.setWeek(false) ;
			fieldTo.setYear(false) ;
			fieldFrom.setDay(false) ;
			fieldFrom.setWeek(false) ;
			fieldFrom.setYear(false) ;
			// The verifiers fetch the document when they run, so they check input with these month
			// documents.
			fieldTo.setDocument(new TimeframeComboMonthDocument(fieldTo.getCMB())) ;
			fieldFrom.setDocument(new TimeframeComboMonthDocument(fieldFrom.getCMB())) ;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public LabeledFTTimeframeComboMonth(String strCaption,String strValue){
		try {
			jbInit();
			label.setText(strCaption);
			fieldTo.setDay(false) ;
			fieldTo.setWeek(false) ;
			fieldTo.setYear(false) ;
			fieldFrom.setDay(false) ;
			fieldFrom.setWeek(false) ;
			fieldFrom.setYear(false) ;
			fieldTo.setDocument(new TimeframeComboMonthDocument(fieldTo.getCMB())) ;
			fieldFrom.setDocument(new TimeframeComboMonthDocument(fieldFrom.getCMB())) ;
			// strValue goes into To last, as each setter above rebuilds the list and drops it
			fieldTo.setValue(strValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public LabeledFTTimeframeComboMonth(String strCaption){
		try {
			jbInit();
			label.setText(strCaption);
			fieldTo.setDay(false) ;
			fieldTo.setWeek(false) ;
			fieldTo.setYear(false) ;
			fieldFrom.setDay(false) ;
			fieldFrom.setWeek(false) ;
			fieldFrom.setYear(false) ;
			fieldTo.setDocument(new TimeframeComboMonthDocument(fieldTo.getCMB())) ;
			fieldFrom.setDocument(new TimeframeComboMonthDocument(fieldFrom.getCMB())) ;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setCaption(String strCaption){
		label.setText(strCaption);
	}

	public String getCaption(){
		return label.getText();
	}	
	
	public void setValue(String strFromValue, String strToValue){
		// From is set before To, the same order the From verifier relies on when it copies into a
		// blank To.
		fieldFrom.setValue(strFromValue);
		fieldTo.setValue(strToValue);
	}

	public String getValueTo(){
		return fieldTo.getValue();
	}	

	public String getValueFrom(){
		return fieldFrom.getValue();
	}	
	
	public void setCaptionWidth(int nWidth){
		// the flow layout sizes the caption by its preferred size
		label.setPreferredSize(new Dimension(nWidth, label.getPreferredSize().height));
		validate();
	}

	public int getCaptionWidth(){
		return label.getWidth();
	}

	public void requestFocus(){
		// Focus, action listeners and the reported enabled state all use the To field. setEnabled
		// keeps both fields in step.
		fieldTo.requestFocus();
	}
	
	public void setEnabled(boolean b) {
		fieldTo.setEnabled(b);
		fieldFrom.setEnabled(b);
	}
	
	public boolean isEnabled() {
		return fieldTo.isEnabled();
	}
	
	public void addActionListener(ActionListener l) {
		fieldTo.addActionListener(l);
		
	}
	public void removeActionListener(ActionListener l) {
		fieldTo.removeActionListener(l);
		
	}
	
	private void jbInit() throws Exception{
		setLayout(flowLayout1);
		label.setForeground(Color.black);
		label.setText("label");

		flowLayout1.setAlignment(FlowLayout.RIGHT);
		flowLayout1.setHgap(0);
		flowLayout1.setVgap(0);
		jLabel1.setText("  to  ");
		add(label, null);
		add(fieldFrom, null);
		add(jLabel1, null);
		add(fieldTo, null);
		
		fieldFrom.setEdit(true);
		fieldTo.setEdit(true);
		
		// Backward compatibility: Check the fieldFrom input
		// (see setFieldToValue)
		fieldFrom.getEditor().setInputVerifier(new InputVerifier() {
			public boolean verify(JComponent input) {
				boolean bRet = fieldFrom.getDocument().verifySelection(
					input, fieldFrom);
				if (bRet) setFieldToValue();
				return bRet;
			}
		});
		
		fieldTo.getEditor().setInputVerifier(new InputVerifier() {
			public boolean verify(JComponent input) {
				return fieldTo.getDocument().verifySelection(
					input, fieldTo);
			}
		});
		
	}
	
	
	/**
	 * Will copy fieldFrom value to fieldTo if fieldTo is blank.
	 * This is to maintain consistency for the old look of the combo
	 * that looked like a single date.
	 */
	public void setFieldToValue() { 
		// A blank From never changes To. The "-" check ignores case.
		if (!NString.blank(fieldFrom.getValue())) { 
			if (NString.blank(fieldTo.getValue()) || 
				fieldTo.getValue().equalsIgnoreCase("-")) {
				fieldTo.setValue(fieldFrom.getValue());
			}
		} 
	}
	
	/**
	 * Returns empty if the range is valid.
	 * Returns a message if from date is greater than to date
	 * or only one of the two is "-".
	 */
	public String validateDateRange() {
		String strRet = "" ;
		String strDateFrom = TimeframeCombo.getVisual(fieldFrom.getValue(), true);
		String strDateTo = TimeframeCombo.getVisual(fieldTo.getValue(), true);
		// The order is a String comparison of getVisual output for the month values. Both fields
		// being "-" is valid, and exactly one being "-" is invalid.
		if (strDateFrom.compareTo(strDateTo) > 0
			|| (fieldFrom.getValue().compareTo("-")==0
				&& fieldTo.getValue().compareTo("-")!=0)
			|| (fieldFrom.getValue().compareTo("-")!=0
				&& fieldTo.getValue().compareTo("-")==0)) {
			strRet = label.getText() + ": " + fieldFrom.getValue() + " to " 
				+ fieldTo.getValue() + " is not a valid date range" ;
		} else {
			strRet = "" ;
		}
		return strRet ;
	}

	/** 
	 * Will setup the focus on TO for each added FocusListener
	 * @param listener
	 */
	public void addFocusListener(FocusListener listener) {
		// fieldTo is still null while the JPanel constructor runs
		if (fieldTo != null) {
			fieldTo.addFocusListener(listener); 
		}
	}
	
	/** 
	 * Will setup for each removed FocusListener
	 * @param listener
	 */
	public void removeFocusListener(FocusListener listener) {
		if (fieldTo != null) {
			fieldTo.removeFocusListener(listener); 
		}
	}
	
}

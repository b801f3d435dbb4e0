/*
 * Builds a captioned year-range picker: a caption, a "from" combo, a " to " label and a "to"
 * combo, right-aligned with no gaps. Each constructor runs jbInit to add the parts and install
 * verifiers. It then turns off day, week and month entries on both combos and binds each combo to
 * its own TimeframeComboYearDocument. When the "from" editor passes verification, setFieldToValue
 * copies its value into an empty "to" field, and validateDateRange checks the pair on request.
 * Focus, action and focus-listener calls go to the "to" combo only.
 */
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

import valdetor.swing.combo.document.date.TimeframeComboYearDocument;
import valdetor.util.NString;

public class LabeledFTTimeframeComboYear extends JPanel {

   FlowLayout flowLayout1 = new FlowLayout();
   JLabel label = new JLabel();
   TimeframeCombo fieldTo = new TimeframeCombo();
   TimeframeCombo fieldFrom = new TimeframeCombo();
   JLabel jLabel1 = new JLabel();


  public LabeledFTTimeframeComboYear()
  {
    // Exceptions are printed and swallowed, so a failure leaves a partly configured panel.
    try {
      jbInit();
      fieldTo.setDay( false );
      fieldTo.setWeek( false );
      fieldTo.setMonth( false );
      fieldFrom.setDay( false );
      fieldFrom.setWeek( false );
      fieldFrom.setMonth( false );
      fieldTo.setDocument( new TimeframeComboYearDocument(fieldTo.getCMB()) );
      fieldFrom.setDocument( new TimeframeComboYearDocument(fieldFrom.getCMB()) );
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Only the "to" combo receives strValue; the "from" combo starts without one.
   */
  public LabeledFTTimeframeComboYear(String strCaption,String strValue)
  {
    try {
      jbInit();
      label.setText( strCaption );
      fieldTo.setDay( false );
      fieldTo.setWeek( false );
      fieldTo.setMonth( false );
      fieldFrom.setDay( false );
      fieldFrom.setWeek( false );
      fieldFrom.setMonth( false );
      fieldTo.setDocument( new TimeframeComboYearDocument(fieldTo.getCMB()) );
      fieldFrom.setDocument( new TimeframeComboYearDocument(fieldFrom.getCMB()) );
      // set last: each setter above rebuilds the list and drops the value
      fieldTo.setValue( strValue );
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }


  public LabeledFTTimeframeComboYear(String strCaption)
  {
    try {
      jbInit();
      label.setText( strCaption );
      fieldTo.setDay( false );
      fieldTo.setWeek( false );
      fieldTo.setMonth( false );
      fieldFrom.setDay( false );
      fieldFrom.setWeek( false );
      fieldFrom.setMonth( false );
      fieldTo.setDocument( new TimeframeComboYearDocument(fieldTo.getCMB()) );
      fieldFrom.setDocument( new TimeframeComboYearDocument(fieldFrom.getCMB()) );
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public void setCaption( String strCaption )
  {
    label.setText(strCaption);
  }

  public String getCaption()
  {
    return label.getText();
  }



  public void setValue( String strFromValue, String strToValue )
  {
    fieldFrom.setValue( strFromValue );
    fieldTo.setValue( strToValue );
  }

  public String getValueTo()
  {
    return fieldTo.getValue();
  }

  public String getValueFrom()
  {
    return fieldFrom.getValue();
  }

  public void setCaptionWidth(int nWidth)
  {
    // The flow layout sizes the caption by its preferred size; its height stays the text's own.
    label.setPreferredSize( new Dimension( nWidth, label.getPreferredSize().height ) );
    validate();
  }
  public int getCaptionWidth()
  {
    // Returns the laid-out width, not the width set by setCaptionWidth.
    return label.getWidth();
  }




  /**
   * Focus goes to the "to" combo, not to the leftmost "from" field.
   */
  public void requestFocus()
  {
    fieldTo.requestFocus();
  }

  /**
   * isEnabled reads only the "to" combo, which stays accurate because both combos change together
   * here.
   */
  public void setEnabled( boolean b )
  {
    fieldTo.setEnabled( b );
    fieldFrom.setEnabled( b );
  }

  public boolean isEnabled()
  {
    return fieldTo.isEnabled();
  }



  /**
   * Only actions of the "to" combo reach l.
   */
  public void addActionListener(ActionListener l)
  {
    fieldTo.addActionListener( l );
  }

  public void removeActionListener(ActionListener l)
  {
    fieldTo.removeActionListener( l );
  }


  private void jbInit() throws Exception
  {
    this.setLayout(flowLayout1);
    label.setForeground(Color.black);
    label.setText("label");
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    flowLayout1.setHgap(0);
    flowLayout1.setVgap(0);

    jLabel1.setText("  to  ");
    add(label, null);
    add( fieldFrom, null );
    add( jLabel1, null );
    add( fieldTo, null );
    fieldFrom.setEdit( true );
    fieldTo.setEdit( true );

    // Swing calls this when focus tries to leave the "from" editor; returning false keeps focus
    // there, and only a value that passes is copied on to "to".
    fieldFrom.getEditor().setInputVerifier( new InputVerifier()
    {
      public boolean verify(JComponent input)
      {
        boolean bRet = fieldFrom.getDocument().verifySelection( input, fieldFrom );
        if( bRet == true )
        {
           setFieldToValue();
        }
        return bRet;
      }
    } );
    fieldTo.getEditor().setInputVerifier(new InputVerifier()
    {
      public boolean verify(JComponent input)
      {
        return fieldTo.getDocument().verifySelection( input, fieldTo );
      }
    });
  }

  /**
   * Copies only when "from" is not blank and "to" is blank or "-", so a value already chosen in
   * "to" stays: from "X" with to "-" gives to "X", while to "Y" stays "Y".
   */
  public void setFieldToValue()
  {
    if( NString.blank( fieldFrom.getValue() ) == false )
    {
      if( NString.blank( fieldTo.getValue() ) || fieldTo.getValue().equalsIgnoreCase("-")  )
      {
        fieldTo.setValue( fieldFrom.getValue() );
      }
    }
  }

  /**
   * Returns "" when the range is valid, else a message built from the caption and the raw values.
   * It rejects the range when the visual "from" sorts after the visual "to" by String.compareTo,
   * which is character order, or when exactly one side is "-". For example, from "-" and to "Y"
   * gives the caption followed by ": - to Y is not a valid date range".
   */
  public String validateDateRange()
  {
     String strRet = "";

     String strDateFrom = TimeframeCombo.getVisual( fieldFrom.getValue(), true );
     String strDateTo = TimeframeCombo.getVisual( fieldTo.getValue(), true );
     if( strDateFrom.compareTo( strDateTo ) > 0 ||
         fieldFrom.getValue().compareTo("-") == 0 && fieldTo.getValue().compareTo("-") != 0 ||
         fieldFrom.getValue().compareTo("-") != 0 && fieldTo.getValue().compareTo("-") == 0
       )
     {
       strRet = label.getText() + ": " + fieldFrom.getValue() + " to " + fieldTo.getValue() + " is not a valid date range";
     }

     return strRet;
  }




  /**
   * Overrides the panel's own registration, so l hears only the "to" combo; fieldTo is still null
   * if this runs from the JPanel constructor, before the field initializers.
   */
  public void addFocusListener(FocusListener l)
  {
    if( fieldTo != null )
    {
      fieldTo.addFocusListener( l );
    }
  }

  public void removeFocusListener(FocusListener l)
  {
    if( fieldTo != null )
    {
      fieldTo.removeFocusListener( l );
    }
  }
}

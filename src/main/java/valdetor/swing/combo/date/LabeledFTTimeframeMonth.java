/*
 * Builds a captioned single-period picker: a caption label, a two-space spacer label and one "to"
 * combo, right-aligned with no gaps. Each constructor runs jbInit to add the parts and install the
 * combo's input verifier. It then turns off day, week and year entries and binds the combo to a
 * TimeframeComboMonthDocument. Value, enable, focus and listener calls all go to that one combo;
 * there is no "from" field and no range check.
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

import valdetor.swing.combo.document.date.TimeframeComboMonthDocument;

public class LabeledFTTimeframeMonth extends JPanel {

   FlowLayout flowLayout1 = new FlowLayout();
   JLabel label = new JLabel();
   TimeframeCombo fieldTo = new TimeframeCombo();
   JLabel jLabel1 = new JLabel();


  public LabeledFTTimeframeMonth()
  {
    // Exceptions are printed and swallowed, so a failure leaves a partly configured panel.
    try {
      jbInit();
      fieldTo.setDay( false );
      fieldTo.setWeek( false );
      fieldTo.setYear( false );
      fieldTo.setDocument( new TimeframeComboMonthDocument(fieldTo.getCMB()) );
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public LabeledFTTimeframeMonth(String strCaption,String strValue)
  {
    try {
      jbInit();
      label.setText( strCaption );
      fieldTo.setDay( false );
      fieldTo.setWeek( false );
      fieldTo.setYear( false );
      fieldTo.setDocument( new TimeframeComboMonthDocument(fieldTo.getCMB()) );
      // set last: each setter above rebuilds the list and drops the value
      fieldTo.setValue( strValue );
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }


  public LabeledFTTimeframeMonth(String strCaption)
  {
    try {
      jbInit();
      label.setText( strCaption );
      fieldTo.setDay( false );
      fieldTo.setWeek( false );
      fieldTo.setYear( false );
      fieldTo.setDocument( new TimeframeComboMonthDocument(fieldTo.getCMB()) );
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



  /**
   * strFromValue is ignored; with no "from" combo, this two-argument form only sets "to".
   */
  public void setValue( String strFromValue, String strToValue )
  {
    fieldTo.setValue( strToValue );
  }

  public String getValueTo()
  {
    return fieldTo.getValue();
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
   * Sends focus to the combo rather than to the panel.
   */
  public void requestFocus()
  {
    fieldTo.requestFocus();
  }

  public void setEnabled( boolean b )
  {
    fieldTo.setEnabled( b );
    fieldTo.setEnabled( b );
  }

  public boolean isEnabled()
  {
    return fieldTo.isEnabled();
  }



  /**
   * l hears actions of the combo, not of the panel itself.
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

    // The blank label only spaces the caption away from the combo.
    jLabel1.setText("  ");
    add(label, null);
    add( jLabel1, null );
    add( fieldTo, null );
    fieldTo.setEdit( true );

    // Swing calls this when focus tries to leave the editor; false from the document's
    // verifySelection keeps focus in the combo.
    fieldTo.getEditor().setInputVerifier(new InputVerifier()
          {
            public boolean verify(JComponent input)
            {
              return fieldTo.getDocument().verifySelection(input, fieldTo );
            }
          });
  }


  /**
   * Overrides the panel's registration so l hears the combo's focus changes; fieldTo is still null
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

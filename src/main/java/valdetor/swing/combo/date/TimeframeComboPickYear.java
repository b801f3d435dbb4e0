package valdetor.swing.combo.date;

import com.toedter.calendar.JYearChooser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import valdetor.swing.Dialog;
import valdetor.swing.DialogButtonReturn;
import valdetor.swing.Locate;
import valdetor.swing.Position;

/**
 * Pick Date Dialog
 */
public class TimeframeComboPickYear extends JDialog implements DialogButtonReturn{
  /**
   * Declare OK and CANCEL buttons and Setting for the Button FlowLayout
   */
  JButton cmdCancel = new JButton();
  FlowLayout flowLayout3 = new FlowLayout();
  /**
   * Button OK
   */
  JButton cmdOk = new JButton();
  /**
   * Panel for buttons
   */
  JPanel jPanel10 = new JPanel();
  /**
   * Return variable (1 = OK, 8 = cancel)
   */
  int nReturn = CANCEL;
  /**
   * Panel with northern region
   */
  JPanel jPanel1 = new JPanel();
  /**
   * Button group (not used by this dialog)
   */
  ButtonGroup bg = new ButtonGroup();
  /**
   * Label with 'Year':
   */
  JLabel jLabel1 = new JLabel();
  /**
   * Spinner for year from JYearChooser
   */
  JYearChooser spin = new JYearChooser();


  /**
   * Dispay modal dialog
   *
   * @param cmp    Root component
   * @return YYYY string
   */
  static public String activate( Component cmp ) {
    TimeframeComboPickYear tfcpy = null;
    // Without a parent window no dialog is built and null is returned.
    if ( Locate.locateWindow( cmp ) != null ) {
      tfcpy = new TimeframeComboPickYear( Locate.locateWindow(cmp) );
    }
    if ( tfcpy != null ) {
      // set OK and ESC buttons and pack
      Dialog.setDefaultAndESCButtons( tfcpy, tfcpy.cmdOk, tfcpy.cmdCancel );
      tfcpy.pack();
      Position.centerWindowOnWindow( tfcpy, cmp );
      Calendar cal = GregorianCalendar.getInstance();
      // The spinner is preset to the current year of the default calendar before the dialog is
      // shown.
      tfcpy.spin.setValue( cal.get( Calendar.YEAR ) );
      tfcpy.spin.setSize( 80, 21 );
      // The dialog is modal, so execution resumes here only after OK, Cancel or the close box.
      tfcpy.setVisible( true );
      if ( tfcpy.nReturn == OK ) {
        // The year is returned as plain decimal digits with no padding or grouping.
        return ( "" + tfcpy.spin.getYear() );
      }
    }
    return ( null );
  }


  /**
   * Constructor
   * @param parent Parent window
   */
  public TimeframeComboPickYear( Window parent ) {
    super( parent );
    try {
      jbInit();
      pack();
    }
    catch ( Exception e ) {
      // A failure is only printed; the caller still gets the partly built dialog.
      e.printStackTrace();
    }
  }


  /**
   * Initialize
   *
   * @throws Exception Not really
   */
  private void jbInit() throws Exception {
    jPanel10.setLayout( flowLayout3 );
    cmdOk.setText( "Ok" );
    cmdOk.addActionListener(new ActionListener() {
      public void actionPerformed( ActionEvent e ) {
        cmdOk_actionPerformed( e );
      }});
    flowLayout3.setAlignment( FlowLayout.LEFT );
    cmdCancel.addActionListener(new ActionListener() {
      public void actionPerformed( ActionEvent e ) {
        cmdCancel_actionPerformed( e );
      }});
    cmdCancel.setText( "Cancel" );
    flowLayout3.setAlignment( FlowLayout.LEFT );
    cmdOk.setText( "Ok" );
    cmdCancel.setText( "Cancel" );
    // The close box leaves nReturn at CANCEL, so null is returned.
    this.setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );
    this.setModal( true );
    this.setResizable( false );
    this.setTitle( "Pick Date" );
    jLabel1.setText( "Year  " );
    jPanel10.add( cmdOk, null );
    jPanel10.add( cmdCancel, null );
    this.getContentPane().add( jPanel1, BorderLayout.NORTH );
    jPanel1.add( jLabel1, null );
    jPanel1.add( spin, null );
    this.getContentPane().add( jPanel10, BorderLayout.SOUTH );
  }


  /**
   * Handles the Cancel button
   *
   * @param e ActionEvent
   */
  void cmdCancel_actionPerformed( ActionEvent e ) {
    nReturn = CANCEL;
    dispose();
  }


  /**
   * Handles the OK button
   *
   * @param e ActionEvent
   */
  void cmdOk_actionPerformed( ActionEvent e ) {
    // nReturn is set before dispose so the waiting activate call reads OK.
    nReturn = OK;
    dispose();
  }
}

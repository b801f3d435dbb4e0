package valdetor.swing.combo.date;

import com.toedter.calendar.JCalendar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import valdetor.swing.Dialog;
import valdetor.swing.DialogButtonReturn;
import valdetor.swing.Locate;
import valdetor.swing.Position;

/**
 * Pick Date Dialog
 */
public class TimeframeComboPickDay extends JDialog implements DialogButtonReturn{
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
   * Date chooser from the JCalendar project
   */
  JCalendar date = new JCalendar();

  /**
   * Main
   * @param args CLI parameters
   */
  static public void main ( String[] args ) {
    // activate shows nothing without a parent window: give it a hidden one, disposed once the
    // picker closes so that the program ends
    javax.swing.JFrame frame = new javax.swing.JFrame();
    TimeframeComboPickDay.activate( frame );
    frame.dispose();
  }


  /**
   * Dispay modal dialog
   * @param cmp Root component
   * @return YYYY-MM-DD String
   */
  static public String activate( Component cmp ) {
    TimeframeComboPickDay tfcpd = null;
    // The dialog is built only when a parent window is found; otherwise nothing is shown and the
    // method returns null.
    if ( Locate.locateWindow( cmp ) != null ) {
      tfcpd = new TimeframeComboPickDay( Locate.locateWindow(cmp) );
    }
    if ( tfcpd != null ) {
      // set OK and ESC buttons and pack
      Dialog.setDefaultAndESCButtons( tfcpd, tfcpd.cmdOk, tfcpd.cmdCancel );
      tfcpd.pack();
      Position.centerWindowOnWindow( tfcpd, cmp );
      // The dialog is modal, so this call blocks until OK, Cancel or the close box disposes it.
      // nReturn is read only after that.
      tfcpd.setVisible( true );
      if ( tfcpd.nReturn == OK ) {
        Calendar cal = tfcpd.date.getCalendar();
        String str = "" + cal.get( cal.YEAR ) + "-";
        // Calendar.MONTH counts from 0, so a value below 9 is a displayed month of 1 to 9 and
        // needs a leading zero. For example, MONTH 2 gives "03" and MONTH 9 gives "10".
        if ( cal.get( cal.MONTH ) < 9 ) {
          str += "0";
        }
        str += "" + (cal.get( cal.MONTH ) + 1) + "-";
        // Days 1 to 9 get a leading zero, so day 5 gives "05". The year is never padded.
        if ( cal.get( cal.DAY_OF_MONTH ) < 10 ) {
          str += "0";
        }
        str += "" + cal.get( cal.DAY_OF_MONTH );
        return ( str );
      }
    }
    return ( null );
  }


  /**
   * Dispay modal dialog
   * @param cmp Root component
   * @param now now date
   * @return date
   */
  static public Date activate( Component cmp, Date now ) {
    TimeframeComboPickDay tfcpd = null;
    if ( Locate.locateWindow( cmp ) != null ) {
      tfcpd = new TimeframeComboPickDay( Locate.locateWindow(cmp) );
    }
    if ( tfcpd != null ) {
      // set date
      Calendar cal = GregorianCalendar.getInstance();
      // With a null start date the calendar keeps the current date and time.
      if ( now != null ) {
        cal.setTime( now );
      }
      tfcpd.date.setCalendar( cal );
      // set OK and ESC buttons and pack
      Dialog.setDefaultAndESCButtons( tfcpd, tfcpd.cmdOk, tfcpd.cmdCancel );
      tfcpd.pack();
      Position.centerWindowOnWindow( tfcpd, cmp );
      tfcpd.setVisible( true );
      if ( tfcpd.nReturn == OK ) {
        return ( tfcpd.date.getCalendar().getTime() );
      }
    }
    // Cancel, the close box or a missing parent window all hand back the caller's date unchanged,
    // which may be null.
    return ( now );
  }


  /**
   * Constructor
   * @param parent Parent window
   */
  public TimeframeComboPickDay( Window parent ) {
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
    // Closing through the window frame leaves nReturn at its initial CANCEL.
    this.setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );
    // Modality is what makes setVisible in activate wait for the user's choice.
    this.setModal( true );
    this.setResizable( false );
    this.setTitle( "Pick Date" );
    jPanel10.add( cmdOk, null );
    jPanel10.add( cmdCancel, null );
    this.getContentPane().add( date, BorderLayout.CENTER );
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
    // nReturn is set before dispose so the blocked activate call sees it once the dialog closes.
    nReturn = OK;
    dispose();
  }
}

/*
 * Shows a modal dialog where the user picks a year with a year chooser and one of twelve month
 * toggles, and returns the choice as a year-month string. The static activate method finds the
 * window holding the given component and builds the dialog on it. It presets January and the
 * current year, then blocks in setVisible until the OK or Cancel handler disposes the dialog. Each
 * handler first stores its code in nReturn, which activate reads after the dialog closes to decide
 * between building the string and returning null. jbInit, called once from the constructor, sets
 * up the layout and the button group that keeps one month selected.
 */
package valdetor.swing.combo.date;

import com.toedter.calendar.JYearChooser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import valdetor.swing.Dialog;
import valdetor.swing.DialogButtonReturn;
import valdetor.swing.Locate;
import valdetor.swing.Position;

/**
 * Pick Date Dialog
 */
public class TimeframeComboPickMonth extends JDialog implements DialogButtonReturn{
  /**
   * Declare OK and CANCEL buttons and Setting for the Button FlowLayout
   */
  JButton cmdCancel = new JButton();
  /**
   * Layout of the button panel; jbInit sets it to left alignment so Ok and Cancel sit at the left
   * edge.
   */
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
   * Button group for toggles
   */
  ButtonGroup bg = new ButtonGroup();
  /**
   * Panel with center rgion
   */
  JPanel jPanel2 = new JPanel();
  /**
   * Toggle button labeled Jul
   */
  JToggleButton tbJul = new JToggleButton();
  /**
   * Toggle button labeled Oct
   */
  JToggleButton tbOct = new JToggleButton();
  /**
   * Toggle button labeled May
   */
  JToggleButton tbMay = new JToggleButton();
  /**
   * Toggle button labeled Feb
   */
  JToggleButton tbFeb = new JToggleButton();
  /**
   * Toggle button labeled Aug
   */
  JToggleButton tbAug = new JToggleButton();
  /**
   * Toggle button labeled Mar
   */
  JToggleButton tbMar = new JToggleButton();
  /**
   * Toggle button labeled Sep
   */
  JToggleButton tbSep = new JToggleButton();
  /**
   * Toggle button labeled Apr
   */
  JToggleButton tbApr = new JToggleButton();
  /**
   * Toggle button labeled Nov
   */
  JToggleButton tbNov = new JToggleButton();
  /**
   * General smple gridlayout
   */
  GridLayout gridLayout1 = new GridLayout();
  /**
   * Toggle button labeled Dec
   */
  JToggleButton tbDec = new JToggleButton();
  /**
   * Toggle button labeled Jan
   */
  JToggleButton tbJan = new JToggleButton();
  /**
   * Toggle button labeled Jun
   */
  JToggleButton tbJun = new JToggleButton();
  /**
   * Panel with button grrup
   */
  JPanel jPanel3 = new JPanel();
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
   * @param cmp Root component
   * @return YYYY-MM string
   */
  static public String activate( Component cmp ) {
    TimeframeComboPickMonth tfcpm = null;
    // The dialog stays null when cmp lies in no window, so nothing is shown and null is returned.
    if ( Locate.locateWindow( cmp ) != null ) {
      tfcpm = new TimeframeComboPickMonth( Locate.locateWindow(cmp) );
    }
    if ( tfcpm != null ) {
      // set OK and ESC buttons and pack
      Dialog.setDefaultAndESCButtons( tfcpm, tfcpm.cmdOk, tfcpm.cmdCancel );
      tfcpm.pack();
      Position.centerWindowOnWindow( tfcpm, cmp );
      // January is preselected, and because all twelve toggles share one ButtonGroup, some month
      // is still selected when OK is pressed.
      tfcpm.tbJan.setSelected( true );
      Calendar cal = GregorianCalendar.getInstance();
      NumberFormat nf = NumberFormat.getInstance();
      nf.setGroupingUsed( false );
      // The chooser starts at the current year, taken from the default calendar and time zone.
      tfcpm.spin.setYear( cal.get( Calendar.YEAR ) );
      tfcpm.spin.setSize( 80, 21 );
      // The dialog is modal, so this call blocks until a handler or the close box disposes it; the
      // fields below are read only after that.
      tfcpm.setVisible( true );
      if ( tfcpm.nReturn == OK ) {
        // The year is appended as a plain int with no padding or grouping. The first selected
        // month, checked in January-to-December order, then adds its two-digit number; for
        // example, year N with Mar selected yields N-03.
        String str = "" + tfcpm.spin.getYear();
        if ( tfcpm.tbJan.isSelected() ) {
          str += "-01";
        }
        else if ( tfcpm.tbFeb.isSelected() ) {
          str += "-02";
        }
        else if ( tfcpm.tbMar.isSelected() ) {
          str += "-03";
        }
        else if ( tfcpm.tbApr.isSelected() ) {
          str += "-04";
        }
        else if ( tfcpm.tbMay.isSelected() ) {
          str += "-05";
        }
        else if ( tfcpm.tbJun.isSelected() ) {
          str += "-06";
        }
        else if ( tfcpm.tbJul.isSelected() ) {
          str += "-07";
        }
        else if ( tfcpm.tbAug.isSelected() ) {
          str += "-08";
        }
        else if ( tfcpm.tbSep.isSelected() ) {
          str += "-09";
        }
        else if ( tfcpm.tbOct.isSelected() ) {
          str += "-10";
        }
        else if ( tfcpm.tbNov.isSelected() ) {
          str += "-11";
        }
        else if ( tfcpm.tbDec.isSelected() ) {
          str += "-12";
        }
        // Had no toggle been selected, only the year would be returned; the January preselection
        // prevents that.
        return ( str );
      }
    }
    // Reached on Cancel, on closing through the window frame, or when no window was found for cmp.
    return ( null );
  }


  /**
   * Constructor
   * @param parent Parent window
   */
  public TimeframeComboPickMonth( Window parent ) {
    super( parent );
    // An exception from jbInit is only printed, so the caller still gets a dialog that may be
    // partly built.
    try {
      jbInit();
      pack();
    }
    catch ( Exception e ) {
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
    // The close box leaves nReturn at CANCEL.
    this.setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );
    // Modality is what makes setVisible in activate wait for the user's choice.
    this.setModal( true );
    this.setResizable( false );
    this.setTitle( "Pick Date" );
    tbJul.setBorder( null );
    tbJul.setPreferredSize( new Dimension( 55, 30 ) );
    tbJul.setText( "Jul" );
    tbOct.setBorder( null );
    tbOct.setPreferredSize( new Dimension( 55, 30 ) );
    tbOct.setText( "Oct" );
    tbMay.setBorder( null );
    tbMay.setPreferredSize( new Dimension( 55, 30 ) );
    tbMay.setText( "May" );
    tbFeb.setBorder( null );
    tbFeb.setPreferredSize( new Dimension( 55, 30 ) );
    tbFeb.setText( "Feb" );
    tbAug.setBorder( null );
    tbAug.setPreferredSize( new Dimension( 55, 30 ) );
    tbAug.setText( "Aug" );
    tbMar.setBorder( null );
    tbMar.setPreferredSize( new Dimension( 55, 30 ) );
    tbMar.setText( "Mar" );
    tbSep.setBorder( null );
    tbSep.setPreferredSize( new Dimension( 55, 30 ) );
    tbSep.setText( "Sep" );
    tbApr.setBorder( null );
    tbApr.setPreferredSize( new Dimension( 55, 30 ) );
    tbApr.setText( "Apr" );
    tbNov.setBorder( null );
    tbNov.setPreferredSize( new Dimension( 55, 30 ) );
    tbNov.setText( "Nov" );
    // Two rows of six: the toggles added below in month order fill the first row with Jan to Jun
    // and the second with Jul to Dec.
    gridLayout1.setColumns( 6 );
    gridLayout1.setRows( 2 );
    tbDec.setBorder( null );
    tbDec.setPreferredSize( new Dimension( 55, 30 ) );
    tbDec.setText( "Dec" );
    tbJan.setText( "Jan" );
    tbJan.setBorder( null );
    tbJan.setPreferredSize( new Dimension( 55, 30 ) );
    tbJun.setBorder( null );
    tbJun.setPreferredSize( new Dimension( 55, 30 ) );
    tbJun.setText( "Jun" );
    jPanel3.setLayout( gridLayout1 );
    jLabel1.setText( "Year  " );
    jPanel10.add( cmdOk, null );
    jPanel10.add( cmdCancel, null );
    // The grid sits inside jPanel2, whose default FlowLayout keeps the 55 by 30 toggles at their
    // preferred size instead of stretching them across the center region.
    this.getContentPane().add( jPanel2, BorderLayout.CENTER );
    jPanel2.add( jPanel3, null );
    jPanel3.add( tbJan, null );
    jPanel3.add( tbFeb, null );
    jPanel3.add( tbMar, null );
    jPanel3.add( tbApr, null );
    jPanel3.add( tbMay, null );
    jPanel3.add( tbJun, null );
    jPanel3.add( tbJul, null );
    jPanel3.add( tbAug, null );
    jPanel3.add( tbSep, null );
    jPanel3.add( tbOct, null );
    jPanel3.add( tbNov, null );
    jPanel3.add( tbDec, null );
    this.getContentPane().add( jPanel1, BorderLayout.NORTH );
    jPanel1.add( jLabel1, null );
    jPanel1.add( spin, null );
    this.getContentPane().add( jPanel10, BorderLayout.SOUTH );
    // Grouping makes the toggles mutually exclusive, which the if-else chain in activate relies on
    // to find a single month.
    bg.add( tbJan );
    bg.add( tbFeb );
    bg.add( tbMar );
    bg.add( tbApr );
    bg.add( tbMay );
    bg.add( tbJun );
    bg.add( tbJul );
    bg.add( tbAug );
    bg.add( tbSep );
    bg.add( tbOct );
    bg.add( tbNov );
    bg.add( tbDec );
  }


  /**
   * Handles the Cancel button
   *
   * @param e ActionEvent
   */
  void cmdCancel_actionPerformed( ActionEvent e ) {
    // Disposing ends the modal wait in activate, which then sees CANCEL and returns null.
    nReturn = CANCEL;
    dispose();
  }


  /**
   * Handles the OK button
   *
   * @param e ActionEvent
   */
  void cmdOk_actionPerformed( ActionEvent e ) {
    // nReturn must be set before dispose, since activate reads it as soon as setVisible returns.
    nReturn = OK;
    dispose();
  }
}

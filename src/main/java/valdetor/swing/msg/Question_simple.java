package valdetor.swing.msg;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import valdetor.swing.Locate;
import valdetor.swing.Position;
import valdetor.util.Debug;
import valdetor.util.NString;

/**
 * Modal dialog with one button per choice. activate returns the text of the button that was
 * pressed.
 */
public class Question_simple extends javax.swing.JDialog implements ActionListener {


	/**
	 * Activates this dialog and returns value
	 * @param cmp
	 * @param strTitle
	 * @param strMessage
	 * @param strDefault
	 * @param values
	 * @return
	 */
	public static String activate( Component cmp, String strTitle, String strMessage, String strDefault, String... values ) {
		// Stays null when cmp has no window or the dialog is closed without pressing a button.
		String strRC=null;
		Question_simple dlg=null;

		if ( Locate.locateWindow(cmp) != null ) {
			dlg = new Question_simple ( Locate.locateWindow(cmp) );
		}

		//do it!
		if (dlg != null) {
			dlg.setValues(strTitle, strMessage, strDefault, values);

			// calculate height of dialog based on nbr of lines
			String[] strs = NString.tokenize(strMessage, "\n");
			// Height is 12 per line with no base, kept within 200..600. For example, 10 lines
			// gives 120, raised to 200.
			int nHeight = 12 * strs.length;
			if ( nHeight > 600 )
				nHeight = 600;
			if ( nHeight < 200 )
				nHeight = 200;

			// calculate width based on longest line of test
			int nMaxChars = 0;
			for (String s : strs) {
				if (s.length() > nMaxChars) {
					nMaxChars = s.length();
				}	
			}
			// Width is 10 per character of the longest line, kept within 400..800. For example, 60
			// chars gives 600.
			int nWidth = 10 * nMaxChars;
			if ( nWidth > 800 )
				nWidth = 800;
			if ( nWidth < 400 )
				nWidth = 400;
			dlg.setSize(nWidth, nHeight);
			
			// put us in a nice spot on the screen
			Position.centerWindowOnWindow(dlg, cmp);

			// setup user interface and then go
			dlg.setVisible(true);
			// Read only after setVisible returns, which for a modal dialog is after dispose.
			strRC = dlg.strRC;
		}
		else 	// not able to create the dialog
		{
			Debug.getInstance().log( "ERROR: Could not show dialog" );
		}
		
		return strRC;
	}

	public void actionPerformed(ActionEvent ae) {
		// A JButton's action command defaults to its label, so the label is returned. Duplicate
		// labels cannot be told apart.
		strRC = ae.getActionCommand();
		dispose();
	}

        
        

	/** Creates the modal dialog on the given parent window */
	public Question_simple(java.awt.Window parent) {
		super(parent);
		setModal( true );
		initComponents();
	}


	/**
	 * Null until a button is pressed; closing from the title bar leaves it null.
	 */
	String strRC=null;
	/**
	 * Set the values of title of dialog and body of message
	 * @param strTitle
	 * @param strMessage
	 */
	void setValues(String strTitle, String strMessage, String strDefault, String... values  ) {
		this.setTitle( strTitle);
		ta.setText( strMessage);
		ta.setCaretPosition(0);  // always start with caret at the top
		// The default button is added first, so it is leftmost. Enter triggers it through the root
		// pane.
		JButton b = new JButton(strDefault );
		b.addActionListener(this);
		pnlButtons.add(b);
		this.getRootPane().setDefaultButton( b );			// sets the DEFAULT button
		for ( String str : values ) {
			b = new JButton(str);
			b.addActionListener(this);
			pnlButtons.add(b);
		}
	}





	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings("unchecked")
private void initComponents() {

                pnlButtons = new javax.swing.JPanel();
                sp = new javax.swing.JScrollPane();
                ta = new javax.swing.JTextArea();

                setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

                pnlButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
                getContentPane().add(pnlButtons, java.awt.BorderLayout.PAGE_END);

                ta.setEditable(false);
                ta.setBackground(new java.awt.Color(242, 242, 242));
                ta.setColumns(20);
                ta.setRows(5);
                sp.setViewportView(ta);

                getContentPane().add(sp, java.awt.BorderLayout.CENTER);

                pack();
        }





        private javax.swing.JPanel pnlButtons;
        private javax.swing.JScrollPane sp;
        private javax.swing.JTextArea ta;

}

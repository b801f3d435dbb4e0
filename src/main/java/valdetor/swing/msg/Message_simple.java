package valdetor.swing.msg;

import java.awt.Component;

import valdetor.swing.Dialog;
import valdetor.swing.Locate;
import valdetor.swing.Position;
import valdetor.util.Debug;
import valdetor.util.NString;

/**
 * Modal dialog that shows read-only text with an Ok button and returns nothing.
 */
public class Message_simple extends javax.swing.JDialog {
	/**
	 * Activates this dialog and displays information, no return code or anything, just a fancy for a message
	 * dialog box
	 *
	 * @param cmp         Component we want this dialog on top of
	 * @param strTitle    Title of dialog
	 * @param strMessage  Message body
	 */
	public static void activate( Component cmp, String strTitle, String strMessage) {
		// Stays null when cmp has no enclosing window; nothing is shown and only an error is
		// logged.
		Message_simple dlg=null;

		//create object on right frame/dialog
		if ( Locate.locateWindow(cmp) != null ) {
			dlg = new Message_simple ( Locate.locateWindow(cmp) );
		}

		//do it!
		if (dlg != null) {
			dlg.setValues(strTitle, strMessage);

			// calculate height of dialog based on nbr of lines
			String[] strs = NString.tokenize(strMessage, "\n");
			// Height is 100 plus 12 per line, kept within 300..600. For example, 10 lines gives
			// 220, raised to 300, and 50 lines gives 700, cut to 600.
			int nHeight = 100;
			nHeight += (12 * strs.length);
			if (nHeight > 600)
				nHeight = 600;
			if (nHeight < 300)
				nHeight = 300;

			// calculate width based on longest line of test
			int nMaxChars = 0;
			for (String s : strs) {
				if (s.length() > nMaxChars) {
					nMaxChars = s.length();
				}
			}
			// Width is 400 plus 12 per character of the longest line, capped at 800. For example,
			// 20 chars gives 640 and 40 chars gives 880, cut to 800.
			int nWidth = 400;
			nWidth += (12 * nMaxChars);
			if (nWidth > 800)
				nWidth = 800;
			// Overrides the size chosen by pack() in initComponents.
			dlg.setSize(nWidth, nHeight);

			// setup user interface and then go
			Dialog.setDefaultAndESCButtons( dlg, dlg.cmdOk, null );
			// Centered after sizing so the final size is used for the position.
			Position.centerWindowOnWindow( dlg, cmp );
			// The dialog is modal, so this blocks until Ok or the window close disposes it.
			dlg.setVisible(true);
		}
		else 	// not able to create the dialog
		{
			Debug.getInstance().log( "ERROR: Could not show dialog" );
		}
	}


    /** Creates the modal dialog on the given parent window */
    public Message_simple(java.awt.Window parent) {
        super(parent);
        setModal(true);
        initComponents();
    }

    /**
     * Set the values of title of dialog and body of message
     * @param strTitle
     * @param strMessage
     */
    void setValues( String strTitle, String strMessage ) {
        this.setTitle( strTitle);
        ta.setText( strMessage);
        ta.setCaretPosition(0);  // always start with caret at the top
    }


/**
 * This method is called from within the constructor to
 * initialize the form.
 */
@SuppressWarnings("unchecked")
private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        cmdOk = new javax.swing.JButton();
        sp = new javax.swing.JScrollPane();
        ta = new javax.swing.JTextArea();

        // Closing from the title bar disposes the dialog just like Ok, which ends the modal wait.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        cmdOk.setText("Ok");
        cmdOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdOkActionPerformed(evt);
            }
        });
        jPanel1.add(cmdOk);

        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_END);

        ta.setEditable(false);
        ta.setBackground(new java.awt.Color(242, 242, 242));
        ta.setColumns(20);
        ta.setRows(5);
        sp.setViewportView(ta);

        getContentPane().add(sp, java.awt.BorderLayout.CENTER);

        pack();
    }

	private void cmdOkActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
	}



    private javax.swing.JButton cmdOk;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane sp;
    private javax.swing.JTextArea ta;

}

/*
 * Shows a modal dialog where the user searches a model's items, narrows them with filter
 * checkboxes, ticks results and confirms. `activate` builds the dialog only for a browse-capable
 * model, and `setValues` fills the filter column from it. Opening the window runs a first search.
 * Each search runs `update_now` on a worker thread, which asks the model for matches and rebuilds
 * the results panel on the event thread. Ok copies the values of ticked result rows into
 * `alSelected`, which `activate` returns once the modal `setVisible` call comes back.
 */
package valdetor.swing;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

import valdetor.iui.IMultiSelectModel;
import valdetor.iui.IMultiSelectModelSelectable;
import valdetor.iui.IMultiSelectModelWithBrowse;
import valdetor.iui.UIScaling;

/**
 * Modal dialog holding the search state. It needs `setValues` before it is shown, because the
 * search reads `br`.
 */
public class LabeledMultiSelect_dialog extends javax.swing.JDialog {

    /**
     * Model supplying the title, the filter names and the search results. It is set by
     * `setValues`, and `update_now` calls `br.getSimilar` on it.
     */
    IMultiSelectModelWithBrowse br;
    /**
     * Filter checkboxes in display order. `update_now` collects the text of the ticked ones as the
     * filter list for each search.
     */
    ArrayList<LabeledMultiSelect_group> alFilters = new ArrayList<LabeledMultiSelect_group>();
    /**
     * Filled only by the Ok handler. Cancel or closing the window leaves it empty, so `activate`
     * then returns an empty list.
     */
    ArrayList<String> alSelected = new ArrayList<String>();
    /**
     * Gate for `update`: false until the window opens, then true again each time a search thread
     * finishes. Select All and Select None clear it while they run, so any search request made in
     * between is skipped.
     */
    boolean bReady = false;
    /**
     * Current search thread. `update` starts a new one only when this is null or has finished, so
     * requests made during a search are dropped, not queued.
     */
    Thread th;

    /**
     * Returns an empty list when no window encloses `cmp` or the model lacks browse support.
     * Because the dialog is modal, `setVisible(true)` blocks until `dispose`, so `alSelected` is
     * final when it is read.
     */
    public static ArrayList<String> activate( JComponent cmp, IMultiSelectModel model )
    {
        ArrayList<String> result = new ArrayList<String>();
        if( (Locate.locateWindow( cmp )!=null) && ( model instanceof IMultiSelectModelWithBrowse ) )
        {
            LabeledMultiSelect_dialog dlg = new LabeledMultiSelect_dialog( Locate.locateWindow( cmp ) );
            dlg.setValues( (IMultiSelectModelWithBrowse) model );
            // Requests a 600 by 600 base size scaled by the UI ratio. This replaces the size
            // chosen by `pack` in `initComponents`.
            dlg.setSize(UIScaling.getInstance().getRatio( 600), UIScaling.getInstance().getRatio( 600));
            Position.centerWindowOnWindow(dlg, cmp);
            dlg.setVisible(true);
            result = dlg.alSelected;
        }
        return result;
    }

    public void setValues( IMultiSelectModelWithBrowse br )
    {
        this.br = br;
        setTitle(br.getDialogTitle());
        // With a null filter list, no checkboxes and no trailing panel are added, and each search
        // passes an empty filter list.
        List<String> alStrFilters = br.getFilterList();
        if( alStrFilters!=null )
        {
            // Must not be null when the filter list is non-null, since `contains` is called on it
            // directly.
            List<String> alSelectedStrFilters = br.getSelectedFilterList();
            for( String filter: alStrFilters )
            {
                // Each checkbox calls `update` on this dialog when clicked, so toggling a filter
                // reruns the search.
                LabeledMultiSelect_group cb = new LabeledMultiSelect_group(this, filter);
                if( alSelectedStrFilters.contains(filter) )
                    cb.setSelected(true);
                pnlFiltersInner.add( cb );
                alFilters.add(cb);
            }
            // Transparent panel appended after the last checkbox in the vertical column.
            JPanel pnlB=new JPanel(new FlowLayout());
            pnlB.setOpaque(false);
            pnlFiltersInner.add(pnlB);
        }
    }
    
    /**
     * `synchronized`, so two callers cannot both see no live thread and start two searches. Go and
     * the text field are disabled until the worker restores them.
     */
    public synchronized void update()
    {
        if(bReady)
        {
            if( (th==null) || !th.isAlive() )
            {
                tf.setEditable(false);
                cmdGo.setEnabled(false);
                cmdGo.setText(".. searching ..");
                th = new Thread(new UpdateThread(), "LabeledMultiSelect_dialog.update");
                th.start();
            }
        }
    }
    
    /**
     * Runs the search, then re-enables the controls and sets `bReady` so later requests are
     * accepted again.
     */
    public class UpdateThread implements Runnable
    {
        public void run()
        {
            update_now();
            tf.setEditable(true);
            cmdGo.setEnabled(true);
            cmdGo.setText("go");
            bReady=true;
        }
    }
    
    /**
     * The model query runs on the calling worker thread. Only the panel rebuild is posted to the
     * event thread. Example: text `ab*c` becomes pattern `ab%c%`, and empty text becomes `%`.
     */
    void update_now()
    {
        ArrayList<String> alSelectedFilters = new ArrayList<String>();
        for( LabeledMultiSelect_group cb: alFilters )
        {
            if( cb.isSelected() )
                alSelectedFilters.add( cb.getText() );
        }
        
        // '*' wildcards become SQL-style '%', with an implicit trailing wildcard
        String strPattern=tf.getText();
        strPattern=strPattern.replace('*', '%')+'%';
        List<IMultiSelectModelSelectable> alSelectable = br.getSimilar( alSelectedFilters, strPattern );
        
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {                
                // Discards the previous rows together with their tick state. Ok, Select All and
                // Select None only see the rows of the latest search.
                pnlSelectables.removeAll();
                // Scrolls back to the top-left so the new results start in view.
                sp.getVerticalScrollBar().setValue(0);
                sp.getHorizontalScrollBar().setValue(0);
                for( IMultiSelectModelSelectable s: alSelectable )
                    pnlSelectables.add( new LabeledMultiSelect_selectable(s) );
                // Needed after changing children of a visible panel. Without it, the new rows are
                // not laid out or painted.
                pnlSelectables.revalidate();
                pnlSelectables.repaint();
            }
        });
    }
    
    public LabeledMultiSelect_dialog( java.awt.Window owner ) {
        super( owner );        
        // Made modal before `setVisible`, which is what makes `activate` wait for the user.
        super.setModal(true);
        initComponents();        
        JScrollPaneUtil.setup( sp );
        JScrollPaneUtil.setup( spFilters );
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new javax.swing.JPanel();
        cmdOk = new javax.swing.JButton();
        cmdCancel = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jPanel10 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        tf = new javax.swing.JTextField();
        cmdGo = new javax.swing.JButton();
        jPanel5 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        lblSelectAll = new javax.swing.JLabel();
        lblSelectnone = new javax.swing.JLabel();
        jPanel11 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        spFilters = new javax.swing.JScrollPane();
        pnlFiltersInner = new javax.swing.JPanel();
        sp = new javax.swing.JScrollPane();
        jPanel9 = new javax.swing.JPanel();
        pnlSelectables = new javax.swing.JPanel();

        // Closing from the window frame disposes the dialog without filling `alSelected`, the same
        // outcome as Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The first search is triggered here rather than in `setValues`, so it only runs once the
        // dialog is on screen.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        jPanel1.setLayout(new java.awt.FlowLayout( java.awt.FlowLayout.LEFT));

        cmdOk.setText("Ok");
        cmdOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdOkActionPerformed(evt);
            }
        });

        jPanel1.add(cmdOk);

        cmdCancel.setText("Cancel");
        cmdCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdCancelActionPerformed(evt);
            }
        });

        jPanel1.add(cmdCancel);

        // Ok and Cancel go at the bottom, the search and filter column on the right, and the
        // scrolling results in the centre.
        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_END);

        jPanel2.setBackground(new java.awt.Color(210, 210, 250));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel8.setOpaque(false);
        jPanel8.setLayout(new java.awt.FlowLayout( java.awt.FlowLayout.LEFT));

        jPanel10.setOpaque(false);
        jPanel10.setLayout(new javax.swing.BoxLayout(jPanel10, javax.swing.BoxLayout.Y_AXIS));

        jPanel4.setOpaque(false);
        jPanel4.setLayout(new java.awt.FlowLayout( java.awt.FlowLayout.LEFT, 0, 5));

        jLabel4.setText("Find:  ");
        jPanel4.add(jLabel4);

        tf.setColumns(8);
        tf.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tfActionPerformed(evt);
            }
        });
        // Enter in the search field is handled here by clicking Go, so it takes the same path as a
        // mouse click on Go.
        tf.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tfKeyPressed(evt);
            }
        });

        jPanel4.add(tf);

        cmdGo.setText("go");
        cmdGo.setMargin(new java.awt.Insets(0, 0, 0, 0));
        cmdGo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdGoActionPerformed(evt);
            }
        });

        jPanel4.add(cmdGo);

        jPanel10.add(jPanel4);

        jPanel5.setOpaque(false);
        jPanel5.setLayout(new java.awt.FlowLayout( java.awt.FlowLayout.LEFT));

        jPanel6.setOpaque(false);
        jPanel6.setLayout(new javax.swing.BoxLayout(jPanel6, javax.swing.BoxLayout.Y_AXIS));

        jLabel1.setText("Select");
        jPanel6.add(jLabel1);

        lblSelectAll.setForeground(new java.awt.Color(0, 0, 255));
        lblSelectAll.setText("   Select All");
        lblSelectAll.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblSelectAllMouseClicked(evt);
            }
        });

        jPanel6.add(lblSelectAll);

        lblSelectnone.setForeground(new java.awt.Color(0, 0, 255));
        lblSelectnone.setText("   Select None");
        lblSelectnone.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblSelectnoneMouseClicked(evt);
            }
        });

        jPanel6.add(lblSelectnone);

        jPanel5.add(jPanel6);

        jPanel10.add(jPanel5);

        jPanel11.setOpaque(false);
        jPanel11.setLayout(new java.awt.FlowLayout( java.awt.FlowLayout.LEFT));

        jLabel6.setText("Filters");
        jPanel11.add(jLabel6);

        jPanel10.add(jPanel11);

        jPanel8.add(jPanel10);

        jPanel2.add(jPanel8, java.awt.BorderLayout.NORTH);

        spFilters.setBackground(new java.awt.Color(210, 210, 250));
        spFilters.setBorder(null);
        spFilters.setOpaque(false);
        pnlFiltersInner.setBackground(new java.awt.Color(210, 210, 250));
        pnlFiltersInner.setLayout(new javax.swing.BoxLayout(pnlFiltersInner, javax.swing.BoxLayout.Y_AXIS));

        spFilters.setViewportView(pnlFiltersInner);

        jPanel2.add(spFilters, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.LINE_END);

        jPanel9.setLayout(new java.awt.FlowLayout( java.awt.FlowLayout.LEFT));

        // Results stack vertically. Wrapping them in a left-aligned `FlowLayout` panel keeps each
        // row at its preferred width instead of stretching it to the viewport.
        pnlSelectables.setLayout(new javax.swing.BoxLayout(pnlSelectables, javax.swing.BoxLayout.Y_AXIS));

        jPanel9.add(pnlSelectables);

        sp.setViewportView(jPanel9);

        getContentPane().add(sp, java.awt.BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    private void tfActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_tfActionPerformed
    }//GEN-LAST:event_tfActionPerformed

    private void cmdGoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdGoActionPerformed
        // Returns at once without searching if a search is already running or the window has not
        // opened yet.
        update();
    }//GEN-LAST:event_cmdGoActionPerformed

    private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdCancelActionPerformed
        dispose();
    }//GEN-LAST:event_cmdCancelActionPerformed

    /**
     * Only rows currently shown are read. Each ticked row contributes its item's `getValue()`, in
     * panel order.
     */
    private void cmdOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdOkActionPerformed
        for( Component cmp: this.pnlSelectables.getComponents() )
        {
            if( cmp instanceof LabeledMultiSelect_selectable)
            {
                LabeledMultiSelect_selectable sel = (LabeledMultiSelect_selectable)cmp;
                if( sel.isSelected() )
                {
                    alSelected.add( sel.sel.getValue() );
                }
            }
        }
        dispose();
    }//GEN-LAST:event_cmdOkActionPerformed

    /**
     * `bReady` is cleared while ticking, so no search can start during the loop. It is set true
     * afterwards.
     */
    private void lblSelectAllMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblSelectAllMouseClicked
        bReady=false;
        for( Component cmp: this.pnlSelectables.getComponents() )
        {
            if( cmp instanceof LabeledMultiSelect_selectable)
            {
                LabeledMultiSelect_selectable sel = (LabeledMultiSelect_selectable)cmp;
                sel.setSelected( true );
            }
        }
        bReady=true;
    }//GEN-LAST:event_lblSelectAllMouseClicked

    /**
     * Same as Select All but unticks every shown row.
     */
    private void lblSelectnoneMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblSelectnoneMouseClicked
        bReady=false;
        for( Component cmp: this.pnlSelectables.getComponents() )
        {
            if( cmp instanceof LabeledMultiSelect_selectable)
            {
                LabeledMultiSelect_selectable sel = (LabeledMultiSelect_selectable)cmp;
                sel.setSelected( false );
            }
        }
        bReady=true;        
    }//GEN-LAST:event_lblSelectnoneMouseClicked

    /**
     * The first search uses the empty pattern (`%`) with whatever filters `setValues` pre-ticked.
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        bReady = true;
        update();
    }//GEN-LAST:event_formWindowOpened

    private void tfKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tfKeyPressed
        if( ( evt != null ) && ( evt.getKeyCode() == KeyEvent.VK_ENTER )  )
            cmdGo.doClick();
    }//GEN-LAST:event_tfKeyPressed       
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cmdCancel;
    /**
     * Relabelled and disabled while a search runs, then restored by the worker.
     */
    private javax.swing.JButton cmdGo;
    private javax.swing.JButton cmdOk;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JLabel lblSelectAll;
    private javax.swing.JLabel lblSelectnone;
    /**
     * Vertical column that `setValues` fills with the filter checkboxes.
     */
    private javax.swing.JPanel pnlFiltersInner;
    /**
     * Holds one `LabeledMultiSelect_selectable` per search result. Ok and the Select All/None
     * handlers iterate over it.
     */
    private javax.swing.JPanel pnlSelectables;
    /**
     * Results scroller whose bars `update_now` resets to zero.
     */
    private javax.swing.JScrollPane sp;
    private javax.swing.JScrollPane spFilters;
    /**
     * Search text, where `*` is treated as a wildcard.
     */
    private javax.swing.JTextField tf;
    // End of variables declaration//GEN-END:variables
    
}

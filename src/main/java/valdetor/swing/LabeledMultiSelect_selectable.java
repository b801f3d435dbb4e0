/*
 * Displays one search result as a bordered row: a bold checkbox headline with up to two indented
 * detail lines below it. The dialog creates one row per result, ticks it through `setSelected` and
 * reads `isSelected` plus the held item when Ok is pressed.
 */
package valdetor.swing;

import valdetor.iui.IMultiSelectModelSelectable;

public class LabeledMultiSelect_selectable extends javax.swing.JPanel {

    /**
     * Item shown by this row. The dialog's Ok handler reads its `getValue()` through this field.
     */
    IMultiSelectModelSelectable sel;
    
    /**
     * Creates new form LabeledMultiSelect_selectable
     */
    public LabeledMultiSelect_selectable(IMultiSelectModelSelectable s ){
        initComponents();
        setSelectable(s);
    }
    
    /**
     * Each detail line is hidden when its text is blank, so missing details leave no gap. The
     * leading spaces indent the lines under the checkbox text.
     */
    public final void setSelectable( IMultiSelectModelSelectable sel )
    {
        this.sel=sel;
        cb.setText( sel.getHeadline() );
        lbl1.setText("       "+sel.getLine1());
        lbl1.setVisible( !valdetor.util.NString.blank(sel.getLine1()) );
        lbl2.setText("       "+sel.getLine2());
        lbl2.setVisible( !valdetor.util.NString.blank(sel.getLine2()) );
    }
    
    public IMultiSelectModelSelectable getSelectable()
    {
        return sel;
    }
    
    /**
     * Delegates to the headline checkbox. That checkbox has no listener, so ticking it starts no
     * search.
     */
    public void setSelected( boolean selected )
    {
        cb.setSelected(selected);
    }
    
    public boolean isSelected()
    {
        return cb.isSelected();
    }
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents

        jPanel1 = new javax.swing.JPanel();
        cb = new javax.swing.JCheckBox();
        lbl1 = new javax.swing.JLabel();
        lbl2 = new javax.swing.JLabel();

        // A 2-pixel empty margin sits outside a 1-pixel rounded black line, which separates the
        // stacked rows.
        setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2), new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true)));
        setLayout(new java.awt.FlowLayout( java.awt.FlowLayout.LEFT, 2, 2));

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.Y_AXIS));

        cb.setFont(new java.awt.Font("Lucida Grande", 1, 14));
        cb.setText("jCheckBox1");
        jPanel1.add(cb);

        lbl1.setText("      text");
        jPanel1.add(lbl1);

        lbl2.setText("      text");
        jPanel1.add(lbl2);

        add(jPanel1);

    }//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox cb;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel lbl1;
    private javax.swing.JLabel lbl2;
    // End of variables declaration//GEN-END:variables
}

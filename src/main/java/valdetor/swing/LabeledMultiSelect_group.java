package valdetor.swing;

/**
 * Filter check box. Each user toggle asks the owning dialog for a new search.
 */
public class LabeledMultiSelect_group extends javax.swing.JCheckBox {

    LabeledMultiSelect_dialog dlg;
    /**
     * Creates new form LabeledMultiSelect_group
     */
    public LabeledMultiSelect_group( LabeledMultiSelect_dialog dlg, String text) {
        initComponents();
        this.dlg = dlg;
        super.setText(text);
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents

        setOpaque(false);
        addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // dlg is read at click time, so setting it after initComponents() is enough.
                dlg.update();
            }
        });

    }//GEN-END:initComponents

}

/*
 * Shows the settings of one item of type IAbgrenzungsVariantenConfigurationItem as two radio
 * buttons and two check boxes, and writes each user change straight back into that item. The
 * no-argument constructor only builds and lays out the controls. setConfiguration must follow: it
 * stores the item, replaces the fixed titles and labels with resource-bundle texts, copies the
 * stored values into the controls and only then registers the shared ItemListenerImpl. From then
 * on every toggle goes through that listener, which updates the matching value and asks the item
 * to re-evaluate its device filter and failure status.
 */
package de.com.bribetra.richclient.node;

import de.com.bribetra.core.api.IAbgrenzungsVariantenConfigurationItem;

import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class AbgrenzungsVariantenPanel extends javax.swing.JPanel {
    /**
     * Holds null from construction until setConfiguration. The listener that reads it is
     * registered only inside setConfiguration, so no item event can reach the listener while it is
     * still null.
     */
    private IAbgrenzungsVariantenConfigurationItem m_Conf;
    /**
     * A single listener instance serves all four buttons and tells them apart by the event source.
     */
    private final AbgrenzungsVariantenPanel.ItemListenerImpl m_ItemListener;

    /** Creates new form AbgrenzungsVariantenPanel */
    public AbgrenzungsVariantenPanel() {
        // The controls must exist before anything else touches them, so layout comes first.
        initComponents();
        m_ItemListener = new AbgrenzungsVariantenPanel.ItemListenerImpl();
    }

    /**
     * Replaces the component name with the localized panel title. The "Form" name stored during
     * layout is therefore never returned by this method.
     */
    @Override
    public String getName() {
        return Bundle.Zsg_AbgrenzungsVarianten_Title();
    }

    /**
     * Expects a non-null item whose three value holders are non-null. The factory calls it once,
     * right after construction, on the event dispatch thread.
     */
    protected void setConfiguration(IAbgrenzungsVariantenConfigurationItem iConfigurationItem) {
       m_Conf = iConfigurationItem;
       //испреки име не се само текстов лабел, една врска кон рессурсите каде се наоѓа текстот
       ((TitledBorder) this.pnlAbgrenzungsVarianten.getBorder()).setTitle(Bundle.Zsg_AbgrenzungsVarianten_Title()); 
       ((TitledBorder) this.pnlAbgrenzung.getBorder()).setTitle(Bundle.Zsg_AbgrenzungsVarianten_PanelAbgrenzung()); 
       ((TitledBorder) this.pnlNachrangregelung.getBorder()).setTitle(Bundle.Zsg_AbgrenzungsVarianten_PanelNachrangregelung()); 
       ((TitledBorder) this.pnlSonstiges.getBorder()).setTitle(Bundle.Zsg_AbgrenzungsVarianten_PanelSonstiges());
       
       //Bind dem Konfig Objkt mit GUI
        this.rbEigenverbAbgrenzung.setSelected(this.m_Conf.getAbgrenzungEigenverbrauch().getValue());
        // Overwrites the fixed label text set during layout with the localized text.
        this.rbEigenverbAbgrenzung.setText(Bundle.Zsg_AbgrenzungsVarianten_RadiobuttonEigenverbraucher());
        // Listeners are added only after the initial selection is set, so loading the stored
        // values does not echo back into the item as user changes.
        this.rbEigenverbAbgrenzung.addItemListener(m_ItemListener);
        
        // Inside the button group, clearing a button does not deselect it; only selecting the
        // other one moves the selection. With a stored value of false, this line is therefore what
        // leaves the third-party option selected. With a stored value of true it changes nothing.
        this.rbDrittbverbAbgrenzung.setSelected(!this.m_Conf.getAbgrenzungEigenverbrauch().getValue());
        this.rbDrittbverbAbgrenzung.setText(Bundle.Zsg_AbgrenzungsVarianten_RadiobuttonDrittverbraucher());
        this.rbDrittbverbAbgrenzung.addItemListener(m_ItemListener);
        
        this.cbGewillNachrangregelung.setSelected(this.m_Conf.getGewillNachrangregelung().getValue());
        this.cbGewillNachrangregelung.setText(Bundle.Zsg_AbgrenzungsVarianten_CheckboxGewillNachrangregelung());
        this.cbGewillNachrangregelung.addItemListener(m_ItemListener);
        
        this.cbUseNotCertifiedDevice.setText(Bundle.Zsg_AbgrenzungsVarianten_CheckboxUseNotCertifiedDevice());
        this.cbUseNotCertifiedDevice.setSelected(this.m_Conf.getUseNotCertifiedDevice().getValue());
        this.cbUseNotCertifiedDevice.addItemListener(m_ItemListener);
        
        // Runs once all controls hold the loaded values, so the filter and the failure status
        // match the item before the user changes anything.
        m_Conf.updateDeviceFilter();  
        m_Conf.setElementFailureStatus();
    }
    
    
    /**
     * An inner class, so it reads the outer panel's m_Conf and button fields directly. All four
     * buttons report to this one instance.
     */
    class ItemListenerImpl implements ItemListener
    {
        @Override
        public void itemStateChanged(ItemEvent evt)
        {
            // Both directions count. A click on one radio button produces one DESELECTED and one
            // SELECTED event, one for each button in the group.
            if(evt.getStateChange() == ItemEvent.SELECTED 
               || evt.getStateChange() == ItemEvent.DESELECTED)
            {
                // This is the button whose state changed, so its isSelected value is already the
                // new state.
                ItemSelectable item = evt.getItemSelectable();
                if(item instanceof JRadioButton)
                {
                    // Both radio events store the same value. Clicking the third-party button
                    // fires DESELECTED on the own-consumption button, which stores false, and
                    // SELECTED on the third-party button, which stores !true, also false.
                    boolean selected = ((JRadioButton)item).isSelected();
                    if(evt.getSource() == rbEigenverbAbgrenzung)
                    {
                        m_Conf.getAbgrenzungEigenverbrauch().setValue(selected);
                    }
                    if(evt.getSource() == rbDrittbverbAbgrenzung)
                    {
                        m_Conf.getAbgrenzungEigenverbrauch().setValue(!selected);
                    }
                }   
                
                // A separate if rather than else-if, but a single button is never both a
                // JRadioButton and a JCheckBox, so at most one branch acts.
                if(item instanceof JCheckBox)
                {
                    boolean selected = ((JCheckBox)item).isSelected();
                    
                    if(evt.getSource() == cbGewillNachrangregelung)
                    {
                        m_Conf.getGewillNachrangregelung().setValue(selected);
                        // The device filter is recomputed only when a check box changes. Radio
                        // button changes leave it as it is.
                        m_Conf.updateDeviceFilter();
                    }
                    else if(evt.getSource() == cbUseNotCertifiedDevice)
                    {
                        m_Conf.getUseNotCertifiedDevice().setValue(selected);
                        m_Conf.updateDeviceFilter();
                    }
                }  
                // Re-evaluated after every event, including both events of one radio click, so a
                // radio click runs this twice.
                m_Conf.setElementFailureStatus();
            }          
        }        
    }
    

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates all controls before any layout code refers to them.
        btnGrpAbgrenzung = new javax.swing.ButtonGroup();
        pnlSonstiges = new javax.swing.JPanel();
        cbUseNotCertifiedDevice = new javax.swing.JCheckBox();
        pnlAbgrenzungsVarianten = new javax.swing.JPanel();
        pnlAbgrenzung = new javax.swing.JPanel();
        rbEigenverbAbgrenzung = new javax.swing.JRadioButton();
        rbDrittbverbAbgrenzung = new javax.swing.JRadioButton();
        pnlNachrangregelung = new javax.swing.JPanel();
        cbGewillNachrangregelung = new javax.swing.JCheckBox();

        // Minimum and preferred size are both 590 by 300 pixels.
        setMinimumSize(new java.awt.Dimension(590, 300));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(590, 300));

        // The fixed German title is only a default. setConfiguration replaces it with the bundle
        // text.
        pnlSonstiges.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "Sonstiges"));
        pnlSonstiges.setName("pnlSonstiges"); // NOI18N

        // Replaced by the localized label in setConfiguration.
        cbUseNotCertifiedDevice.setText("Erlaube Verwendung von nicht PTB-A 50.7 und MID zertifizierten Messwerten und Geräten");
        cbUseNotCertifiedDevice.setFocusPainted(false);
        cbUseNotCertifiedDevice.setName("cbUseNotCertifiedDevice"); // NOI18N
        cbUseNotCertifiedDevice.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        javax.swing.GroupLayout pnlSonstigesLayout = new javax.swing.GroupLayout(pnlSonstiges);
        pnlSonstiges.setLayout(pnlSonstigesLayout);
        pnlSonstigesLayout.setHorizontalGroup(
            pnlSonstigesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlSonstigesLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cbUseNotCertifiedDevice)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlSonstigesLayout.setVerticalGroup(
            pnlSonstigesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlSonstigesLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cbUseNotCertifiedDevice)
                .addContainerGap(9, Short.MAX_VALUE))
        );

        pnlAbgrenzungsVarianten.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "Abgrenzungs Varianten"));
        pnlAbgrenzungsVarianten.setName("pnlAbgrenzungsVarianten"); // NOI18N

        pnlAbgrenzung.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "15 min scharfe Abgrenzung"));
        pnlAbgrenzung.setName("pnlAbgrenzung"); // NOI18N

        // Adding both radio buttons to one group makes them mutually exclusive, which the listener
        // relies on to keep them consistent with the single boolean value.
        btnGrpAbgrenzung.add(rbEigenverbAbgrenzung);
        // Default selection before any item is bound. setConfiguration overrides it from the
        // stored value.
        rbEigenverbAbgrenzung.setSelected(true);
        rbEigenverbAbgrenzung.setText("Eigenverbraucher Abgrenzung");
        rbEigenverbAbgrenzung.setName("rbEigenverbAbgrenzung"); // NOI18N

        btnGrpAbgrenzung.add(rbDrittbverbAbgrenzung);
        rbDrittbverbAbgrenzung.setText("Drittverbraucher Abgrenzung");
        rbDrittbverbAbgrenzung.setName("rbDrittbverbAbgrenzung"); // NOI18N

        // Stacks the two radio buttons vertically with an unrelated-size gap and lets the trailing
        // space stretch.
        javax.swing.GroupLayout pnlAbgrenzungLayout = new javax.swing.GroupLayout(pnlAbgrenzung);
        pnlAbgrenzung.setLayout(pnlAbgrenzungLayout);
        pnlAbgrenzungLayout.setHorizontalGroup(
            pnlAbgrenzungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlAbgrenzungLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlAbgrenzungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(rbDrittbverbAbgrenzung)
                    .addComponent(rbEigenverbAbgrenzung))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlAbgrenzungLayout.setVerticalGroup(
            pnlAbgrenzungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlAbgrenzungLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(rbEigenverbAbgrenzung)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(rbDrittbverbAbgrenzung)
                .addContainerGap(15, Short.MAX_VALUE))
        );

        pnlNachrangregelung.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "Gewillkürte Nachrangregelung"));
        pnlNachrangregelung.setName("pnlNachrangregelung"); // NOI18N

        cbGewillNachrangregelung.setText("Gewillkürte Nachrangregelung");
        cbGewillNachrangregelung.setFocusPainted(false);
        cbGewillNachrangregelung.setName("cbGewillNachrangregelung"); // NOI18N
        cbGewillNachrangregelung.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        javax.swing.GroupLayout pnlNachrangregelungLayout = new javax.swing.GroupLayout(pnlNachrangregelung);
        pnlNachrangregelung.setLayout(pnlNachrangregelungLayout);
        // The trailing gap of 357 pixels keeps the check box left-aligned at the panel's design
        // width, but it can still shrink.
        pnlNachrangregelungLayout.setHorizontalGroup(
            pnlNachrangregelungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlNachrangregelungLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cbGewillNachrangregelung)
                .addContainerGap(357, Short.MAX_VALUE))
        );
        pnlNachrangregelungLayout.setVerticalGroup(
            pnlNachrangregelungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlNachrangregelungLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cbGewillNachrangregelung)
                .addContainerGap(18, Short.MAX_VALUE))
        );

        // The two inner group panels share one resizable column of equal width, so their borders
        // line up.
        javax.swing.GroupLayout pnlAbgrenzungsVariantenLayout = new javax.swing.GroupLayout(pnlAbgrenzungsVarianten);
        pnlAbgrenzungsVarianten.setLayout(pnlAbgrenzungsVariantenLayout);
        pnlAbgrenzungsVariantenLayout.setHorizontalGroup(
            pnlAbgrenzungsVariantenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlAbgrenzungsVariantenLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlAbgrenzungsVariantenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(pnlNachrangregelung, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pnlAbgrenzung, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlAbgrenzungsVariantenLayout.setVerticalGroup(
            pnlAbgrenzungsVariantenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlAbgrenzungsVariantenLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlAbgrenzung, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlNachrangregelung, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(pnlAbgrenzungsVarianten, javax.swing.GroupLayout.PREFERRED_SIZE, 573, Short.MAX_VALUE)
                    .addComponent(pnlSonstiges, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(18, 18, 18))
        );
        // Places the variants panel above the miscellaneous panel with a fixed 7-pixel gap, both
        // at their preferred heights.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlAbgrenzungsVarianten, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addComponent(pnlSonstiges, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup btnGrpAbgrenzung;
    /**
     * Bound to the item's voluntary subordination value.
     */
    private javax.swing.JCheckBox cbGewillNachrangregelung;
    /**
     * Bound to the item's value that allows non-certified devices.
     */
    private javax.swing.JCheckBox cbUseNotCertifiedDevice;
    private javax.swing.JPanel pnlAbgrenzung;
    private javax.swing.JPanel pnlAbgrenzungsVarianten;
    private javax.swing.JPanel pnlNachrangregelung;
    private javax.swing.JPanel pnlSonstiges;
    /**
     * Selected exactly when the own-consumption value is false.
     */
    private javax.swing.JRadioButton rbDrittbverbAbgrenzung;
    /**
     * Selected exactly when the own-consumption value is true.
     */
    private javax.swing.JRadioButton rbEigenverbAbgrenzung;
    // End of variables declaration//GEN-END:variables
}

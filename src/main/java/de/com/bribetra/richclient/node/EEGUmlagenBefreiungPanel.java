/*
 * Shows five rows of exemption settings, each with an active checkbox, a description, a price with
 * a fixed currency text and an exemption value, and keeps them in step with one
 * IEEGUmlagenBefreiungConfigurationItem. The constructor builds, sizes and lays out the widgets,
 * but values arrive only when setConfiguration copies the stored entries in and then attaches one
 * shared ItemListenerImpl and one shared DocumentListenerImpl. After that, checkbox toggles and
 * text edits are written back to the item through row indices 0 to 4, and description edits and
 * checkbox events also call informationHasChanged. Each handled event ends with the item
 * recomputing its failure flags and updateFailureStatus redrawing red or grey borders. Row one is
 * set apart: its checkbox is disabled and its active flag only switches the exemption field.
 */
package de.com.bribetra.richclient.node;

import de.com.bribetra.core.api.IEEGUmlagenBefreiungConfigurationItem;

import java.awt.Color;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Sets and displays all EEG Umlagen Befreiung configurations.
 */
@SuppressWarnings("serial")
public class EEGUmlagenBefreiungPanel
        extends javax.swing.JPanel {
    /*
   * Member of the panel.
   */
    private IEEGUmlagenBefreiungConfigurationItem m_Conf = null;
    /**
     * One item listener instance is attached to all five checkboxes in setConfiguration. It tells
     * the rows apart by comparing the event source with each checkbox field.
     */
    private final ItemListenerImpl m_ItemListener;
    /**
     * One document listener is shared by the description, price and exemption fields of all rows.
     * updateFromDocumentChange finds the field by comparing the event's document with each field's
     * document, so matching depends on each field keeping the document it had when the listener
     * was attached.
     */
    private final DocumentListenerImpl m_DocumentListener;
    /**
     * Passed as the first argument to setOptionsForDouble for all five price fields in initPanel,
     * so every row accepts prices of the same shape.
     */
    private final static int VORKOMMASTELLEN = 8;
    /**
     * Second argument to setOptionsForDouble for the price fields, always paired with
     * VORKOMMASTELLEN.
     */
    private final static int NACHKOMMASTELLEN = 5;
    /**
     * Passed to setOptionsForString for all five description fields in initPanel.
     */
    private final static int TEXTLAENGE = 40;
    /**
     * Border for exemption and description fields that have no failure. Because it is static, one
     * instance is shared by every panel, and updateFailureStatus resets each checked field to it
     * before testing for a failure.
     */
    public static final Border BORDER_DEFAULT = new LineBorder(Color.LIGHT_GRAY);
    /**
     * Put on a checked field whose configuration value reports hasFailure. It is shared across
     * panels in the same way as BORDER_DEFAULT.
     */
    public static final Border BORDER_FAILURE = new LineBorder(Color.RED);
    /**
     * Row indices passed to the configuration getters: 0 for row one, up to 4 for row five.
     */
    private final int EUB1 = 0;
    /**
     * EUB1 to EUB5 are final and initialised with constants, so they count as constant
     * expressions. That is what lets setFieldsStatus use them as switch case labels; a
     * non-constant initialiser would stop that switch from compiling.
     */
    private final int EUB2 = 1;
    /**
     * Index 2, the third row. setFieldsStatus(EUB3) switches tfDescription3, tfPrice3 and
     * tfBefreiung3 together.
     */
    private final int EUB3 = 2;
    private final int EUB4 = 3;
    /**
     * Highest index used anywhere in the panel. setFieldsStatus has no case beyond it.
     */
    private final int EUB5 = 4;


    /**
     * Creates new form EEGUmlagenBefreiungPanel
     */
    public EEGUmlagenBefreiungPanel() {
        // initComponents must run first because it creates every widget that initPanel and the
        // listeners later touch. Calling initPanel before it would dereference null fields.
        initComponents();
        // The listeners are created here but attached only in setConfiguration. As a result, no
        // edit made before a configuration is set can reach m_Conf, which is still null at that
        // point.
        m_ItemListener = new ItemListenerImpl();
        m_DocumentListener = new DocumentListenerImpl();
        // Sets field options and currency text only; no configuration values are loaded at this
        // stage.
        initPanel();
    }

    /**
     * Applies the per-field input options and the fixed currency text once, right after the
     * widgets exist. It never touches m_Conf, so it can safely run before setConfiguration.
     */
    private void initPanel() {
        // All five price fields get the same two limits. Their content is later read back with
        // getDoubleValue in updateFromDocumentChange.
        tfPrice1.setOptionsForDouble(VORKOMMASTELLEN, NACHKOMMASTELLEN);
        tfPrice2.setOptionsForDouble(VORKOMMASTELLEN, NACHKOMMASTELLEN);
        tfPrice3.setOptionsForDouble(VORKOMMASTELLEN, NACHKOMMASTELLEN);
        tfPrice4.setOptionsForDouble(VORKOMMASTELLEN, NACHKOMMASTELLEN);
        tfPrice5.setOptionsForDouble(VORKOMMASTELLEN, NACHKOMMASTELLEN);

        // The description fields share the TEXTLAENGE option. Their text goes into the
        // configuration through getText.
        tfDescription1.setOptionsForString(TEXTLAENGE);
        tfDescription2.setOptionsForString(TEXTLAENGE);
        tfDescription3.setOptionsForString(TEXTLAENGE);
        tfDescription4.setOptionsForString(TEXTLAENGE);
        tfDescription5.setOptionsForString(TEXTLAENGE);

        // The exemption fields get setOptions with the literal arguments 3 and 1 rather than named
        // constants. updateFromDocumentChange reads their content with getIntegerValue.
        tfBefreiung1.setOptions(3, 1);
        tfBefreiung2.setOptions(3, 1);
        tfBefreiung3.setOptions(3, 1);
        tfBefreiung4.setOptions(3, 1);
        tfBefreiung5.setOptions(3, 1);

        // The currency fields show fixed text and are never written to the configuration.
        // initComponents makes them grey, borderless and non-focusable, so they act as labels.
        tfCurrency1.setText("EUR");
        tfCurrency2.setText("EUR");
        tfCurrency3.setText("EUR");
        tfCurrency4.setText("EUR");
        tfCurrency5.setText("EUR");
    }

    /**
     * Overrides Component.getName, so the name "Form" set with setName in initComponents is not
     * what callers get back.
     */
    @Override
    public String getName() {
        // Returns the same Bundle title that setConfiguration puts on the titled border of the
        // inner panel.
        return Bundle.Zsg_EEGUmlagenBefreiung_Title();
    }

    /**
     * Binds the panel to a configuration item and must be called before any other use of m_Conf,
     * including updateFailureStatus. For each group of widgets it first writes the stored value
     * and only then attaches the listener, so loading values does not echo them back into the
     * item. It ends with a failure check so the borders reflect the loaded data at once.
     */
    protected void setConfiguration(IEEGUmlagenBefreiungConfigurationItem iConfigurationItem) {
        // The item is kept by reference, and both listeners later write into this same object.
        m_Conf = iConfigurationItem;

        // These Bundle texts replace the literals set on the labels in initComponents, so those
        // literals show only until a configuration is set.
        lbDescription.setText(Bundle.Zsg_EEGUmlagenBefreiung_EEGUmlagenBefreiungDesc());
        lbBefreiung.setText(Bundle.Zsg_EEGUmlagenBefreiung_Befreiung());
        // The title cast that follows relies on initComponents giving pnlEEGUmlagenBefreiung a
        // TitledBorder. Any other border type there makes setConfiguration throw
        // ClassCastException.
        taPrice.setText(Bundle.Zsg_EEGUmlagenBefreiung_PriceUnit());

        ((TitledBorder) pnlEEGUmlagenBefreiung.getBorder()).setTitle(Bundle.Zsg_EEGUmlagenBefreiung_Title());

        /*
         * Checkboxes
         */
        cbEEGUmlagenBefreiungActive1.setSelected(m_Conf.getEEGUmlagenBefreiungActive(EUB1).getValue());
        // Row one's checkbox shows the stored state but is disabled, so the user cannot toggle it.
        // The listener is still registered on it, and the item listener has no branch that would
        // store a row-one value.
        cbEEGUmlagenBefreiungActive1.setEnabled(false);
        cbEEGUmlagenBefreiungActive1.addItemListener(m_ItemListener);
        // setFieldsStatus reads the active flag back from m_Conf, so here it matches the checkbox
        // state just set. For row one it only switches tfBefreiung1, leaving tfDescription1 and
        // tfPrice1 in their default enabled state.
        setFieldsStatus(EUB1);

        // setSelected runs before addItemListener, so loading the initial state does not fire
        // itemStateChanged and write the same value back or call informationHasChanged.
        cbEEGUmlagenBefreiungActive2.setSelected(m_Conf.getEEGUmlagenBefreiungActive(EUB2).getValue());
        cbEEGUmlagenBefreiungActive2.addItemListener(m_ItemListener);
        // If row two's stored flag is false, this disables its description, price and exemption
        // fields. Only its checkbox then remains editable.
        setFieldsStatus(EUB2);
        // Rows three to five repeat the row-two order: set the state, attach the listener, then
        // switch the fields of that row.
        cbEEGUmlagenBefreiungActive3.setSelected(m_Conf.getEEGUmlagenBefreiungActive(EUB3).getValue());
        cbEEGUmlagenBefreiungActive3.addItemListener(m_ItemListener);
        setFieldsStatus(EUB3);
        cbEEGUmlagenBefreiungActive4.setSelected(m_Conf.getEEGUmlagenBefreiungActive(EUB4).getValue());
        cbEEGUmlagenBefreiungActive4.addItemListener(m_ItemListener);
        setFieldsStatus(EUB4);
        cbEEGUmlagenBefreiungActive5.setSelected(m_Conf.getEEGUmlagenBefreiungActive(EUB5).getValue());
        cbEEGUmlagenBefreiungActive5.addItemListener(m_ItemListener);
        setFieldsStatus(EUB5);

        /*
         * TF Description
         */
        tfDescription1.setText(m_Conf.getDescription(EUB1).getValue());
        // The document listener is attached only after setText, so loading the description does
        // not store it again or call informationHasChanged with a DESC change id.
        tfDescription1.getDocument().addDocumentListener(m_DocumentListener);
        tfDescription2.setText(m_Conf.getDescription(EUB2).getValue());
        tfDescription2.getDocument().addDocumentListener(m_DocumentListener);
        tfDescription3.setText(m_Conf.getDescription(EUB3).getValue());
        tfDescription3.getDocument().addDocumentListener(m_DocumentListener);
        tfDescription4.setText(m_Conf.getDescription(EUB4).getValue());
        tfDescription4.getDocument().addDocumentListener(m_DocumentListener);
        tfDescription5.setText(m_Conf.getDescription(EUB5).getValue());
        tfDescription5.getDocument().addDocumentListener(m_DocumentListener);

        /*
         * Textfield price
         */
        tfPrice1.setText(m_Conf.getPrice(EUB1).getValue().toString());
        // The stored price is shown through toString, so getPrice(...).getValue() must be non-null
        // here. Once the listener is attached, each later edit stores getDoubleValue back.
        tfPrice1.getDocument().addDocumentListener(m_DocumentListener);
        tfPrice2.setText(m_Conf.getPrice(EUB2).getValue().toString());
        tfPrice2.getDocument().addDocumentListener(m_DocumentListener);
        tfPrice3.setText(m_Conf.getPrice(EUB3).getValue().toString());
        tfPrice3.getDocument().addDocumentListener(m_DocumentListener);
        tfPrice4.setText(m_Conf.getPrice(EUB4).getValue().toString());
        tfPrice4.getDocument().addDocumentListener(m_DocumentListener);
        tfPrice5.setText(m_Conf.getPrice(EUB5).getValue().toString());
        tfPrice5.getDocument().addDocumentListener(m_DocumentListener);

        /*
         * Textfield Befreiung
         */
        tfBefreiung1.setText(m_Conf.getBefreiungWert(EUB1).getValue().toString());
        // Each exemption field gets the same Bundle tooltip; the description and price fields get
        // none here.
        tfBefreiung1.setToolTipText(Bundle.Zsg_EEGUmlagenBefreiung_Befreiung_ToolTip());
        // Like the price, getBefreiungWert(...).getValue() is turned into text with toString,
        // which requires a non-null stored value at this point.
        tfBefreiung1.getDocument().addDocumentListener(m_DocumentListener);
        tfBefreiung2.setText(m_Conf.getBefreiungWert(EUB2).getValue().toString());
        tfBefreiung2.setToolTipText(Bundle.Zsg_EEGUmlagenBefreiung_Befreiung_ToolTip());
        tfBefreiung2.getDocument().addDocumentListener(m_DocumentListener);
        tfBefreiung3.setText(m_Conf.getBefreiungWert(EUB3).getValue().toString());
        tfBefreiung3.setToolTipText(Bundle.Zsg_EEGUmlagenBefreiung_Befreiung_ToolTip());
        tfBefreiung3.getDocument().addDocumentListener(m_DocumentListener);
        tfBefreiung4.setText(m_Conf.getBefreiungWert(EUB4).getValue().toString());
        tfBefreiung4.setToolTipText(Bundle.Zsg_EEGUmlagenBefreiung_Befreiung_ToolTip());
        tfBefreiung4.getDocument().addDocumentListener(m_DocumentListener);
        tfBefreiung5.setText(m_Conf.getBefreiungWert(EUB5).getValue().toString());
        tfBefreiung5.setToolTipText(Bundle.Zsg_EEGUmlagenBefreiung_Befreiung_ToolTip());
        tfBefreiung5.getDocument().addDocumentListener(m_DocumentListener);

        // The item recomputes its failure flags first, and updateFailureStatus then reads them. In
        // the reverse order the borders would be painted from stale flags.
        m_Conf.setElementFailureStatus();
        // After this call the panel is fully wired, and later changes arrive only through the two
        // listener instances.
        updateFailureStatus();
    }

    /**
     * Repaints the borders of the exemption and description fields of all five rows from the
     * hasFailure flags currently in m_Conf; price fields are not checked. It reads the flags
     * without recomputing them, so callers run m_Conf.setElementFailureStatus first, and m_Conf
     * must already be set.
     */
    protected void updateFailureStatus() {

        // Each field is reset to the default border before its test. A field whose failure has
        // cleared since the last call therefore loses its red border; without the reset, the red
        // border would stay after the value was corrected.
        tfBefreiung1.setBorder(BORDER_DEFAULT);
        // If row one's exemption value reports a failure, tfBefreiung1 ends with BORDER_FAILURE;
        // otherwise it keeps BORDER_DEFAULT from the line above.
        if (m_Conf.getBefreiungWert(EUB1).hasFailure()) {
            tfBefreiung1.setBorder(BORDER_FAILURE);
        }
        tfBefreiung2.setBorder(BORDER_DEFAULT);
        // Rows two to five repeat the reset-then-mark step. For example, with a failure on row
        // two's exemption value and none on row three's, tfBefreiung2 turns red and tfBefreiung3
        // stays grey.
        if (m_Conf.getBefreiungWert(EUB2).hasFailure()) {
            tfBefreiung2.setBorder(BORDER_FAILURE);
        }
        tfBefreiung3.setBorder(BORDER_DEFAULT);
        if (m_Conf.getBefreiungWert(EUB3).hasFailure()) {
            tfBefreiung3.setBorder(BORDER_FAILURE);
        }
        tfBefreiung4.setBorder(BORDER_DEFAULT);
        if (m_Conf.getBefreiungWert(EUB4).hasFailure()) {
            tfBefreiung4.setBorder(BORDER_FAILURE);
        }
        tfBefreiung5.setBorder(BORDER_DEFAULT);
        if (m_Conf.getBefreiungWert(EUB5).hasFailure()) {
            tfBefreiung5.setBorder(BORDER_FAILURE);
        }

        // Description failures are tested regardless of the active flag, so a disabled row can
        // still show a red border.
        tfDescription1.setBorder(BORDER_DEFAULT);
        if (m_Conf.getDescription(EUB1).hasFailure()) {
            tfDescription1.setBorder(BORDER_FAILURE);
        }
        tfDescription2.setBorder(BORDER_DEFAULT);
        if (m_Conf.getDescription(EUB2).hasFailure()) {
            tfDescription2.setBorder(BORDER_FAILURE);
        }
        tfDescription3.setBorder(BORDER_DEFAULT);
        if (m_Conf.getDescription(EUB3).hasFailure()) {
            tfDescription3.setBorder(BORDER_FAILURE);
        }
        tfDescription4.setBorder(BORDER_DEFAULT);
        if (m_Conf.getDescription(EUB4).hasFailure()) {
            tfDescription4.setBorder(BORDER_FAILURE);
        }
        tfDescription5.setBorder(BORDER_DEFAULT);
        if (m_Conf.getDescription(EUB5).hasFailure()) {
            tfDescription5.setBorder(BORDER_FAILURE);
        }
    }

    /**
     * Handles checkbox toggles. It copies the new state of rows two to five into the
     * configuration, switches that row's fields, reports the change and refreshes the failure
     * borders. As an inner class it reaches the enclosing panel's checkboxes and m_Conf directly.
     */
    class ItemListenerImpl
            implements ItemListener {

        /**
         * Called for both selection and deselection. A setSelected call made after the listener is
         * registered triggers it just like a click.
         */
        @Override
        public void itemStateChanged(ItemEvent evt) {

            // This guard returns early for any state change other than SELECTED or DESELECTED, and
            // in that case the failure refresh at the end is skipped too.
            if (evt.getStateChange() != ItemEvent.SELECTED && evt.getStateChange() != ItemEvent.DESELECTED) {
                return;
            }
            // For a JCheckBox the item selectable is the checkbox itself, so isSelected gives the
            // state after the change. For example, unticking row four yields false.
            ItemSelectable item = evt.getItemSelectable();
            // The instanceof test guards the cast below. Events from other item selectables skip
            // the write and the notification but still reach the failure refresh.
            if (item instanceof JCheckBox) {
                boolean selected = ((JCheckBox) item).isSelected();

                // Quelle cbEEGUmlagenBefreiungActive
                if (evt.getSource() == cbEEGUmlagenBefreiungActive2) {
                    // The configuration is updated before setFieldsStatus because that method
                    // reads the flag back from m_Conf. In the reverse order, the fields would
                    // follow the old state.
                    m_Conf.getEEGUmlagenBefreiungActive(EUB2).setValue(selected);
                    setFieldsStatus(EUB2);
                }
                // These are separate if statements rather than else-if, but an event source equals
                // at most one checkbox, so only one branch runs.
                if (evt.getSource() == cbEEGUmlagenBefreiungActive3) {
                    m_Conf.getEEGUmlagenBefreiungActive(EUB3).setValue(selected);
                    setFieldsStatus(EUB3);
                }
                // Unticking row four stores false at index 3, and setFieldsStatus(EUB4) then
                // disables tfDescription4, tfPrice4 and tfBefreiung4.
                if (evt.getSource() == cbEEGUmlagenBefreiungActive4) {
                    m_Conf.getEEGUmlagenBefreiungActive(EUB4).setValue(selected);
                    setFieldsStatus(EUB4);
                }
                if (evt.getSource() == cbEEGUmlagenBefreiungActive5) {
                    m_Conf.getEEGUmlagenBefreiungActive(EUB5).setValue(selected);
                    setFieldsStatus(EUB5);
                }
                // This runs for every checkbox event, including one from row one, which has no
                // branch above.
                m_Conf.informationHasChanged(IEEGUmlagenBefreiungConfigurationItem.CHANGE_EEG_UMLAGEN_BEFREIUNG_ID);
            }
            // Runs for every event that passed the state filter, including events whose item is
            // not a JCheckBox, so the borders are refreshed after each selection change.
            m_Conf.setElementFailureStatus();
            // The item's failure flags are recomputed on the line above, so these borders reflect
            // the new state.
            updateFailureStatus();
        }
    }

    /**
     * Enables or disables the editable fields of one row from the active flag stored in m_Conf at
     * index pos, so m_Conf must be set and already updated. It is called once per row from
     * setConfiguration and again from the item listener after each toggle.
     */
    private void setFieldsStatus(final int pos) {
        // The flag comes from the configuration rather than from the checkbox, which ties the
        // field state to the stored value.
        boolean status = m_Conf.getEEGUmlagenBefreiungActive(pos).getValue();
        // The arrow-form switch never falls through, so each index changes only its own row.
        switch (pos) {
            // Index 0 switches only the exemption field, while rows two to five also switch
            // description and price. Any other index falls into default and changes nothing.
            case EUB1 -> tfBefreiung1.setEnabled(status);
            // Rows two to five switch description, price and exemption together. The currency
            // fields are left alone because initComponents already makes them non-focusable.
            case EUB2 -> {
                tfDescription2.setEnabled(status);
                tfPrice2.setEnabled(status);
                tfBefreiung2.setEnabled(status);
            }
            case EUB3 -> {
                tfDescription3.setEnabled(status);
                tfPrice3.setEnabled(status);
                tfBefreiung3.setEnabled(status);
            }
            case EUB4 -> {
                tfDescription4.setEnabled(status);
                tfPrice4.setEnabled(status);
                tfBefreiung4.setEnabled(status);
            }
            case EUB5 -> {
                tfDescription5.setEnabled(status);
                tfPrice5.setEnabled(status);
                tfBefreiung5.setEnabled(status);
            }
            default -> {
            }

        }
    }


    /**
     * Adapts the three DocumentListener callbacks to one handler. Insertions, removals and
     * attribute changes all lead to updateFromDocumentChange.
     */
    private class DocumentListenerImpl
            implements DocumentListener {

        /**
         * Fired after each insertion, such as every typed character, so the configuration is
         * updated while the user types rather than when the field loses focus.
         */
        @Override
        public void insertUpdate(DocumentEvent evt) {
            // Delegates to the panel's handler, which re-reads the whole field instead of using
            // the event's offset and length.
            updateFromDocumentChange(evt);
        }

        /**
         * A replacing setText in Swing can arrive as a removal followed by an insertion. The
         * handler may therefore run twice for one change and see an empty field in between.
         */
        @Override
        public void removeUpdate(DocumentEvent evt) {
            updateFromDocumentChange(evt);
        }

        /**
         * Attribute changes carry no text change, but forwarding them keeps all three callbacks
         * alike, and the handler simply re-reads the current text.
         */
        @Override
        public void changedUpdate(DocumentEvent evt) {
            updateFromDocumentChange(evt);
        }
    }

    /**
     * Finds which of the fifteen editable fields the event came from by comparing document
     * identities, writes that field's value into the matching configuration entry, and then
     * refreshes the failure state. The checks are independent ifs, and the failure refresh at the
     * end runs whether or not any of them matched.
     */
    private void updateFromDocumentChange(DocumentEvent evt) {
    /*
     * TF price
     */
        if (evt.getDocument() == tfPrice1.getDocument()) {
            // Price edits are stored without a null check through getDoubleValue, and, unlike
            // descriptions, without an informationHasChanged call. Whatever getDoubleValue yields
            // for a partly typed field is written as it stands.
            m_Conf.getPrice(EUB1).setValue(tfPrice1.getDoubleValue());
        }
        // Rows two to five store their price in the same way, each under its own index.
        if (evt.getDocument() == tfPrice2.getDocument()) {
            m_Conf.getPrice(EUB2).setValue(tfPrice2.getDoubleValue());
        }
        if (evt.getDocument() == tfPrice3.getDocument()) {
            m_Conf.getPrice(EUB3).setValue(tfPrice3.getDoubleValue());
        }
        if (evt.getDocument() == tfPrice4.getDocument()) {
            m_Conf.getPrice(EUB4).setValue(tfPrice4.getDoubleValue());
        }
        if (evt.getDocument() == tfPrice5.getDocument()) {
            m_Conf.getPrice(EUB5).setValue(tfPrice5.getDoubleValue());
        }
    /*
     * TF description
     */
        if (evt.getDocument() == tfDescription1.getDocument()) {
            m_Conf.getDescription(EUB1).setValue(tfDescription1.getText());
            // Each description row passes its own change id to informationHasChanged.
            m_Conf.informationHasChanged(IEEGUmlagenBefreiungConfigurationItem.CHANGE_EEG_UMLAGEN_BEFREIUNG_DESC_1);
        }
        // The text is stored before informationHasChanged is called, so whatever reacts to the
        // notification already sees the new description.
        if (evt.getDocument() == tfDescription2.getDocument()) {
            m_Conf.getDescription(EUB2).setValue(tfDescription2.getText());
            m_Conf.informationHasChanged(IEEGUmlagenBefreiungConfigurationItem.CHANGE_EEG_UMLAGEN_BEFREIUNG_DESC_2);
        }

        if (evt.getDocument() == tfDescription3.getDocument()) {
            m_Conf.getDescription(EUB3).setValue(tfDescription3.getText());
            m_Conf.informationHasChanged(IEEGUmlagenBefreiungConfigurationItem.CHANGE_EEG_UMLAGEN_BEFREIUNG_DESC_3);
        }

        if (evt.getDocument() == tfDescription4.getDocument()) {
            m_Conf.getDescription(EUB4).setValue(tfDescription4.getText());
            m_Conf.informationHasChanged(IEEGUmlagenBefreiungConfigurationItem.CHANGE_EEG_UMLAGEN_BEFREIUNG_DESC_4);
        }

        if (evt.getDocument() == tfDescription5.getDocument()) {
            m_Conf.getDescription(EUB5).setValue(tfDescription5.getText());
            m_Conf.informationHasChanged(IEEGUmlagenBefreiungConfigurationItem.CHANGE_EEG_UMLAGEN_BEFREIUNG_DESC_5);
        }

    /*
     * TF Befreiung
     */
        if (evt.getDocument() == tfBefreiung1.getDocument()) {
            // An exemption value is written only when the stored value and the field value are
            // both non-null and compare unequal with !=. For example, if 20 is stored and
            // getIntegerValue returns 25, all three tests pass and 25 is stored. If
            // getIntegerValue returns null, the stored value stays, and a stored null is never
            // replaced from here.
            if (m_Conf.getBefreiungWert(EUB1).getValue() != null
                    && tfBefreiung1.getIntegerValue() != null
                    && m_Conf.getBefreiungWert(EUB1).getValue() != tfBefreiung1.getIntegerValue()) {
                // getIntegerValue is called again here rather than reusing an earlier result; each
                // call reads the field's current content.
                m_Conf.getBefreiungWert(EUB1).setValue(tfBefreiung1.getIntegerValue());
            }
        }
        // Rows two to five repeat the same three-part guard with their own index and field.
        if (evt.getDocument() == tfBefreiung2.getDocument()) {
            if (m_Conf.getBefreiungWert(EUB2).getValue() != null
                    && tfBefreiung2.getIntegerValue() != null
                    && m_Conf.getBefreiungWert(EUB2).getValue() != tfBefreiung2.getIntegerValue()) {
                m_Conf.getBefreiungWert(EUB2).setValue(tfBefreiung2.getIntegerValue());
            }
        }
        if (evt.getDocument() == tfBefreiung3.getDocument()) {
            if (m_Conf.getBefreiungWert(EUB3).getValue() != null
                    && tfBefreiung3.getIntegerValue() != null
                    && m_Conf.getBefreiungWert(EUB3).getValue() != tfBefreiung3.getIntegerValue()) {
                m_Conf.getBefreiungWert(EUB3).setValue(tfBefreiung3.getIntegerValue());
            }
        }
        if (evt.getDocument() == tfBefreiung4.getDocument()) {
            if (m_Conf.getBefreiungWert(EUB4).getValue() != null
                    && tfBefreiung4.getIntegerValue() != null
                    && m_Conf.getBefreiungWert(EUB4).getValue() != tfBefreiung4.getIntegerValue()) {
                m_Conf.getBefreiungWert(EUB4).setValue(tfBefreiung4.getIntegerValue());
            }
        }
        // As for the other rows, no informationHasChanged call follows an exemption change; only
        // the failure refresh below reacts to it.
        if (evt.getDocument() == tfBefreiung5.getDocument()) {
            if (m_Conf.getBefreiungWert(EUB5).getValue() != null
                    && tfBefreiung5.getIntegerValue() != null
                    && m_Conf.getBefreiungWert(EUB5).getValue() != tfBefreiung5.getIntegerValue()) {
                m_Conf.getBefreiungWert(EUB5).setValue(tfBefreiung5.getIntegerValue());
            }
        }


        // Every document event, whichever field it came from, ends with the configuration
        // recomputing its failure flags. A red border therefore appears or disappears while the
        // user types.
        m_Conf.setElementFailureStatus();
        // This also repaints rows other than the edited one, because it walks all ten checked
        // fields unconditionally.
        updateFailureStatus();
    }

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */

    private void initComponents() {
        // All widgets are created before any property or layout is set, because the GroupLayout
        // groups below refer to every one of them. The creation order itself has no effect on the
        // layout.
        pnlCenter = new javax.swing.JPanel();
        pnlEEGUmlagenBefreiung = new javax.swing.JPanel();
        tfBefreiung3 = new de.janitza.dataexport.common.richclient.ExtTextField();
        tfDescription1 = new de.janitza.dataexport.common.richclient.ExtTextField();
        tfPrice2 = new de.janitza.dataexport.common.richclient.ExtTextField();
        tfCurrency4 = new de.janitza.dataexport.common.richclient.ExtTextField();
        cbEEGUmlagenBefreiungActive3 = new javax.swing.JCheckBox();
        tfDescription4 = new de.janitza.dataexport.common.richclient.ExtTextField();
        tfPrice4 = new de.janitza.dataexport.common.richclient.ExtTextField();
        lbBefreiung = new javax.swing.JLabel();
        tfCurrency2 = new de.janitza.dataexport.common.richclient.ExtTextField();
        tfPrice5 = new de.janitza.dataexport.common.richclient.ExtTextField();
        cbEEGUmlagenBefreiungActive4 = new javax.swing.JCheckBox();
        tfPrice3 = new de.janitza.dataexport.common.richclient.ExtTextField();
        tfDescription5 = new de.janitza.dataexport.common.richclient.ExtTextField();
        lbDescription = new javax.swing.JLabel();
        tfBefreiung2 = new de.janitza.dataexport.common.richclient.ExtTextField();
        tfCurrency1 = new de.janitza.dataexport.common.richclient.ExtTextField();
        tfBefreiung4 = new de.janitza.dataexport.common.richclient.ExtTextField();
        cbEEGUmlagenBefreiungActive2 = new javax.swing.JCheckBox();
        tfCurrency3 = new de.janitza.dataexport.common.richclient.ExtTextField();
        tfCurrency5 = new de.janitza.dataexport.common.richclient.ExtTextField();
        tfPrice1 = new de.janitza.dataexport.common.richclient.ExtTextField();
        cbEEGUmlagenBefreiungActive1 = new javax.swing.JCheckBox();
        tfBefreiung5 = new de.janitza.dataexport.common.richclient.ExtTextField();
        taPrice = new javax.swing.JLabel();
        tfDescription3 = new de.janitza.dataexport.common.richclient.ExtTextField();
        tfDescription2 = new de.janitza.dataexport.common.richclient.ExtTextField();
        cbEEGUmlagenBefreiungActive5 = new javax.swing.JCheckBox();
        tfBefreiung1 = new de.janitza.dataexport.common.richclient.ExtTextField();
        lbProzent1 = new javax.swing.JLabel();
        lbProzent2 = new javax.swing.JLabel();
        lbProzent3 = new javax.swing.JLabel();
        lbProzent4 = new javax.swing.JLabel();
        lbProzent5 = new javax.swing.JLabel();


        // The outer panel and both inner panels share the same 360 by 200 minimum and preferred
        // size. The outer panel uses BorderLayout so that pnlCenter can fill it.
        setMinimumSize(new java.awt.Dimension(360, 200));
        setName("Form");
        setPreferredSize(new java.awt.Dimension(360, 200));
        setLayout(new java.awt.BorderLayout());

        pnlCenter.setMinimumSize(new java.awt.Dimension(360, 200));
        pnlCenter.setName("pnlCenter");
        pnlCenter.setPreferredSize(new java.awt.Dimension(360, 200));

        // setConfiguration replaces this title with the Bundle title and casts this border to
        // TitledBorder, so it has to remain a titled border.
        pnlEEGUmlagenBefreiung.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "EEG Umlage Befreiungen"));
        pnlEEGUmlagenBefreiung.setMinimumSize(new java.awt.Dimension(360, 200));
        pnlEEGUmlagenBefreiung.setName("pnlEEGUmlagenBefreiung");
        pnlEEGUmlagenBefreiung.setPreferredSize(new java.awt.Dimension(360, 200));

        // Exemption fields are 45 by 22, narrower than the 65-wide price fields and the 270-wide
        // description fields. All input fields are 22 pixels high through equal minimum and
        // preferred sizes.
        tfBefreiung3.setMinimumSize(new java.awt.Dimension(45, 22));
        tfBefreiung3.setName("tfBefreiung3");
        tfBefreiung3.setPreferredSize(new java.awt.Dimension(45, 22));

        tfDescription1.setMinimumSize(new java.awt.Dimension(270, 22));
        tfDescription1.setName("tfDescription1"); // NOI18N
        tfDescription1.setPreferredSize(new java.awt.Dimension(270, 22));

        tfPrice2.setMinimumSize(new java.awt.Dimension(65, 22));
        tfPrice2.setName("tfPrice2"); // NOI18N
        tfPrice2.setPreferredSize(new java.awt.Dimension(65, 22));

        // The currency fields are styled as labels: grey background, no border, no focus, and a
        // fixed 40 by 22 size from matching minimum, preferred and maximum values.
        tfCurrency4.setBackground(new java.awt.Color(242, 242, 242));
        tfCurrency4.setBorder(null);
        tfCurrency4.setFocusable(false);
        tfCurrency4.setMaximumSize(new java.awt.Dimension(40, 22));
        tfCurrency4.setMinimumSize(new java.awt.Dimension(40, 22));
        tfCurrency4.setName("tfCurrency4");
        tfCurrency4.setPreferredSize(new java.awt.Dimension(40, 22));
        tfCurrency4.setRequestFocusEnabled(false);

        // Checkboxes get only a component name; no text is set for them in this class, and their
        // state is loaded in setConfiguration.
        cbEEGUmlagenBefreiungActive3.setName("cbEEGUmlagenBefreiungActive3");

        tfDescription4.setMinimumSize(new java.awt.Dimension(270, 22));
        tfDescription4.setName("tfDescription4");
        tfDescription4.setPreferredSize(new java.awt.Dimension(270, 22));

        tfPrice4.setMinimumSize(new java.awt.Dimension(65, 22));
        tfPrice4.setName("tfPrice4");
        tfPrice4.setPreferredSize(new java.awt.Dimension(65, 22));

        // Placeholder text that setConfiguration replaces with a Bundle text.
        lbBefreiung.setText("Befreiung");
        lbBefreiung.setName("lbBefreiung"); // NOI18N

        tfCurrency2.setBackground(new java.awt.Color(242, 242, 242));
        tfCurrency2.setBorder(null);
        tfCurrency2.setFocusable(false);
        tfCurrency2.setMaximumSize(new java.awt.Dimension(40, 22));
        tfCurrency2.setMinimumSize(new java.awt.Dimension(40, 22));
        tfCurrency2.setName("tfCurrency2");
        tfCurrency2.setPreferredSize(new java.awt.Dimension(40, 22));
        tfCurrency2.setRequestFocusEnabled(false);

        tfPrice5.setMinimumSize(new java.awt.Dimension(65, 22));
        tfPrice5.setName("tfPrice5");
        tfPrice5.setPreferredSize(new java.awt.Dimension(65, 22));

        cbEEGUmlagenBefreiungActive4.setName("cbEEGUmlagenBefreiungActive4");

        tfPrice3.setMinimumSize(new java.awt.Dimension(65, 22));
        tfPrice3.setName("tfPrice3");
        tfPrice3.setPreferredSize(new java.awt.Dimension(65, 22));

        tfDescription5.setMinimumSize(new java.awt.Dimension(270, 22));
        tfDescription5.setName("tfDescription5");
        tfDescription5.setPreferredSize(new java.awt.Dimension(270, 22));

        // Replaced in setConfiguration by a Bundle text, like lbBefreiung and taPrice.
        lbDescription.setText("Bezeichnung");
        lbDescription.setName("lbDescription"); // NOI18N

        tfBefreiung2.setMinimumSize(new java.awt.Dimension(45, 22));
        tfBefreiung2.setName("tfBefreiung2");
        tfBefreiung2.setPreferredSize(new java.awt.Dimension(45, 22));

        tfCurrency1.setBackground(new java.awt.Color(242, 242, 242));
        tfCurrency1.setBorder(null);
        tfCurrency1.setFocusable(false);
        tfCurrency1.setMaximumSize(new java.awt.Dimension(40, 22));
        tfCurrency1.setMinimumSize(new java.awt.Dimension(40, 22));
        tfCurrency1.setName("tfCurrency1");
        tfCurrency1.setPreferredSize(new java.awt.Dimension(40, 22));
        tfCurrency1.setRequestFocusEnabled(false);

        tfBefreiung4.setMinimumSize(new java.awt.Dimension(45, 22));
        tfBefreiung4.setName("tfBefreiung4");
        tfBefreiung4.setPreferredSize(new java.awt.Dimension(45, 22));

        cbEEGUmlagenBefreiungActive2.setName("cbEEGUmlagenBefreiungActive2");

        tfCurrency3.setBackground(new java.awt.Color(242, 242, 242));
        tfCurrency3.setBorder(null);
        tfCurrency3.setFocusable(false);
        tfCurrency3.setMaximumSize(new java.awt.Dimension(40, 22));
        tfCurrency3.setMinimumSize(new java.awt.Dimension(40, 22));
        tfCurrency3.setName("tfCurrency3");
        tfCurrency3.setPreferredSize(new java.awt.Dimension(40, 22));
        tfCurrency3.setRequestFocusEnabled(false);

        tfCurrency5.setBackground(new java.awt.Color(242, 242, 242));
        tfCurrency5.setBorder(null);
        tfCurrency5.setFocusable(false);
        tfCurrency5.setMaximumSize(new java.awt.Dimension(40, 22));
        tfCurrency5.setMinimumSize(new java.awt.Dimension(40, 22));
        tfCurrency5.setName("tfCurrency5");
        tfCurrency5.setPreferredSize(new java.awt.Dimension(40, 22));
        tfCurrency5.setRequestFocusEnabled(false);

        tfPrice1.setMinimumSize(new java.awt.Dimension(65, 22));
        tfPrice1.setName("tfPrice1");
        tfPrice1.setPreferredSize(new java.awt.Dimension(65, 22));

        cbEEGUmlagenBefreiungActive1.setName("cbEEGUmlagenBefreiungActive1");

        tfBefreiung5.setMinimumSize(new java.awt.Dimension(45, 22));
        tfBefreiung5.setName("tfBefreiung5");
        tfBefreiung5.setPreferredSize(new java.awt.Dimension(45, 22));

        // Replaced in setConfiguration by Bundle.Zsg_EEGUmlagenBefreiung_PriceUnit.
        taPrice.setText("Preis\\kWh");
        taPrice.setName("taPrice"); // NOI18N

        tfDescription3.setMinimumSize(new java.awt.Dimension(270, 22));
        tfDescription3.setName("tfDescription3");
        tfDescription3.setPreferredSize(new java.awt.Dimension(270, 22));

        tfDescription2.setMinimumSize(new java.awt.Dimension(270, 22));
        tfDescription2.setName("tfDescription2");
        tfDescription2.setPreferredSize(new java.awt.Dimension(270, 22));

        cbEEGUmlagenBefreiungActive5.setName("cbEEGUmlagenBefreiungActive5");

        tfBefreiung1.setMinimumSize(new java.awt.Dimension(45, 22));
        tfBefreiung1.setName("tfBefreiung1");
        tfBefreiung1.setPreferredSize(new java.awt.Dimension(45, 22));

        // The percent signs after each exemption field are set only here; unlike the column
        // headings, they are never replaced from Bundle.
        lbProzent1.setText("%");
        lbProzent1.setName("lbProzent1"); // NOI18N

        lbProzent2.setText("%");
        lbProzent2.setName("lbProzent2"); // NOI18N

        lbProzent3.setText("%");
        lbProzent3.setName("lbProzent3"); // NOI18N

        lbProzent4.setText("%");
        lbProzent4.setName("lbProzent4"); // NOI18N

        lbProzent5.setText("%");
        lbProzent5.setName("lbProzent5"); // NOI18N


        // GroupLayout needs every component placed in both a horizontal and a vertical group. A
        // component added to only one of them makes the layout fail at runtime.
        javax.swing.GroupLayout pnlEEGUmlagenBefreiungLayout = new javax.swing.GroupLayout(pnlEEGUmlagenBefreiung);
        pnlEEGUmlagenBefreiung.setLayout(pnlEEGUmlagenBefreiungLayout);
        // Horizontally, the panel has three main columns: checkboxes with descriptions, prices
        // with currency, and exemption fields with percent signs. The row one and row two
        // checkboxes share a parallel group, while rows three to five each form their own
        // sequence.
        pnlEEGUmlagenBefreiungLayout.setHorizontalGroup(
                pnlEEGUmlagenBefreiungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(pnlEEGUmlagenBefreiungLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(pnlEEGUmlagenBefreiungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(pnlEEGUmlagenBefreiungLayout.createSequentialGroup()
                                                .addGroup(pnlEEGUmlagenBefreiungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(cbEEGUmlagenBefreiungActive2)
                                                        .addComponent(cbEEGUmlagenBefreiungActive1))
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(pnlEEGUmlagenBefreiungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(lbDescription)
                                                        .addComponent(tfDescription1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(tfDescription2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                .addGap(18, 18, 18)
                                                .addGroup(pnlEEGUmlagenBefreiungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(taPrice)
                                                        .addGroup(pnlEEGUmlagenBefreiungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                                                .addComponent(tfCurrency3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addGroup(pnlEEGUmlagenBefreiungLayout.createSequentialGroup()
                                                                        .addGroup(pnlEEGUmlagenBefreiungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                                                .addComponent(tfPrice2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                                .addComponent(tfPrice1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addGroup(pnlEEGUmlagenBefreiungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                                                .addComponent(tfCurrency2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                                .addComponent(tfCurrency1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))))
                                        .addGroup(pnlEEGUmlagenBefreiungLayout.createSequentialGroup()
                                                .addGroup(pnlEEGUmlagenBefreiungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addGroup(pnlEEGUmlagenBefreiungLayout.createSequentialGroup()
                                                                .addComponent(cbEEGUmlagenBefreiungActive4)
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(tfDescription4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlEEGUmlagenBefreiungLayout.createSequentialGroup()
                                                                .addComponent(cbEEGUmlagenBefreiungActive3)
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(tfDescription3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                                .addGap(18, 18, 18)
                                                .addGroup(pnlEEGUmlagenBefreiungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(tfPrice3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(pnlEEGUmlagenBefreiungLayout.createSequentialGroup()
                                                                .addComponent(tfPrice4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(tfCurrency4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
                                        .addGroup(pnlEEGUmlagenBefreiungLayout.createSequentialGroup()
                                                .addComponent(cbEEGUmlagenBefreiungActive5)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(tfDescription5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGap(18, 18, 18)
                                                .addComponent(tfPrice5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(tfCurrency5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(pnlEEGUmlagenBefreiungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(pnlEEGUmlagenBefreiungLayout.createSequentialGroup()
                                                .addComponent(tfBefreiung2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(lbProzent2))
                                        .addComponent(lbBefreiung, javax.swing.GroupLayout.PREFERRED_SIZE, 72, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGroup(pnlEEGUmlagenBefreiungLayout.createSequentialGroup()
                                                .addComponent(tfBefreiung1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(lbProzent1))
                                        .addGroup(pnlEEGUmlagenBefreiungLayout.createSequentialGroup()
                                                .addComponent(tfBefreiung4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(lbProzent4))
                                        .addGroup(pnlEEGUmlagenBefreiungLayout.createSequentialGroup()
                                                .addComponent(tfBefreiung5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(lbProzent5))
                                        .addGroup(pnlEEGUmlagenBefreiungLayout.createSequentialGroup()
                                                .addComponent(tfBefreiung3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(lbProzent3)))
                                .addContainerGap())
        );

        // linkSize gives the price fields of rows four and five one common width, taken from the
        // larger preferred width, so those two rows line up. The following calls do the same for
        // their currency, exemption and description fields.
        pnlEEGUmlagenBefreiungLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {tfPrice4, tfPrice5});

        pnlEEGUmlagenBefreiungLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {tfCurrency4, tfCurrency5});

        pnlEEGUmlagenBefreiungLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {tfBefreiung4, tfBefreiung5});

        pnlEEGUmlagenBefreiungLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {tfDescription4, tfDescription5});

        // Vertically, each row's fields are baseline-aligned. The checkboxes of rows one and two
        // sit in a separate sequence that starts after a fixed 31-pixel gap.
        pnlEEGUmlagenBefreiungLayout.setVerticalGroup(
                pnlEEGUmlagenBefreiungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(pnlEEGUmlagenBefreiungLayout.createSequentialGroup()
                                .addGroup(pnlEEGUmlagenBefreiungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                        .addGroup(pnlEEGUmlagenBefreiungLayout.createSequentialGroup()
                                                .addContainerGap()
                                                .addGroup(pnlEEGUmlagenBefreiungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(lbDescription, javax.swing.GroupLayout.PREFERRED_SIZE, 14, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(pnlEEGUmlagenBefreiungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                                .addComponent(taPrice)
                                                                .addComponent(lbBefreiung)))
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(pnlEEGUmlagenBefreiungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addGroup(pnlEEGUmlagenBefreiungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                                .addComponent(tfDescription1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlEEGUmlagenBefreiungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                                        .addComponent(tfPrice1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(tfCurrency1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                                        .addGroup(pnlEEGUmlagenBefreiungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                                .addComponent(tfBefreiung1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(lbProzent1)))
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addGroup(pnlEEGUmlagenBefreiungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                        .addComponent(tfDescription2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(tfPrice2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(tfCurrency2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(tfBefreiung2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(lbProzent2)))
                                        .addGroup(pnlEEGUmlagenBefreiungLayout.createSequentialGroup()
                                                .addGap(31, 31, 31)
                                                .addComponent(cbEEGUmlagenBefreiungActive1)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(cbEEGUmlagenBefreiungActive2)))
                                .addGroup(pnlEEGUmlagenBefreiungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(pnlEEGUmlagenBefreiungLayout.createSequentialGroup()
                                                .addGap(12, 12, 12)
                                                .addGroup(pnlEEGUmlagenBefreiungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                                        .addGroup(pnlEEGUmlagenBefreiungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                                .addComponent(tfDescription3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(tfPrice3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(tfCurrency3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(tfBefreiung3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(lbProzent3))
                                                        .addComponent(cbEEGUmlagenBefreiungActive3))
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addGroup(pnlEEGUmlagenBefreiungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                        .addComponent(tfDescription4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(tfPrice4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(tfCurrency4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(tfBefreiung4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(lbProzent4)))
                                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlEEGUmlagenBefreiungLayout.createSequentialGroup()
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(cbEEGUmlagenBefreiungActive4)))
                                .addGap(14, 14, 14)
                                .addGroup(pnlEEGUmlagenBefreiungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addComponent(cbEEGUmlagenBefreiungActive5)
                                        .addGroup(pnlEEGUmlagenBefreiungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                .addComponent(tfDescription5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(tfPrice5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(tfCurrency5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(tfBefreiung5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(lbProzent5)))
                                .addContainerGap(32, Short.MAX_VALUE))
        );

        // Rows one to three get equal heights for their four input fields. Rows four and five are
        // not linked here and rely on their 22-pixel sizes.
        pnlEEGUmlagenBefreiungLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {tfBefreiung1, tfCurrency1, tfDescription1, tfPrice1});

        pnlEEGUmlagenBefreiungLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {tfBefreiung2, tfCurrency2, tfDescription2, tfPrice2});

        pnlEEGUmlagenBefreiungLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {tfBefreiung3, tfCurrency3, tfDescription3, tfPrice3});

        lbDescription.getAccessibleContext().setAccessibleName("");

        // pnlCenter only wraps pnlEEGUmlagenBefreiung. That panel has a preferred width of 727 and
        // can grow to full width, while its height is fixed at 251 with a gap below that prefers
        // 23 pixels and can stretch.
        javax.swing.GroupLayout pnlCenterLayout = new javax.swing.GroupLayout(pnlCenter);
        pnlCenter.setLayout(pnlCenterLayout);
        pnlCenterLayout.setHorizontalGroup(
                pnlCenterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(pnlEEGUmlagenBefreiung, javax.swing.GroupLayout.DEFAULT_SIZE, 727, Short.MAX_VALUE)
        );
        pnlCenterLayout.setVerticalGroup(
                pnlCenterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(pnlCenterLayout.createSequentialGroup()
                                .addComponent(pnlEEGUmlagenBefreiung, javax.swing.GroupLayout.PREFERRED_SIZE, 251, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 23, Short.MAX_VALUE))
        );

        // Adding pnlCenter at CENTER lets BorderLayout give it all the space in this panel.
        add(pnlCenter, java.awt.BorderLayout.CENTER);
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox cbEEGUmlagenBefreiungActive1;
    /**
     * The checkboxes of rows two to five feed the item listener; row one's checkbox is disabled in
     * setConfiguration.
     */
    private javax.swing.JCheckBox cbEEGUmlagenBefreiungActive2;
    private javax.swing.JCheckBox cbEEGUmlagenBefreiungActive3;
    private javax.swing.JCheckBox cbEEGUmlagenBefreiungActive4;
    private javax.swing.JCheckBox cbEEGUmlagenBefreiungActive5;
    /**
     * Column headings whose text is set twice: first in initComponents, then from Bundle in
     * setConfiguration.
     */
    private javax.swing.JLabel lbBefreiung;
    private javax.swing.JLabel lbDescription;
    /**
     * Percent-sign labels beside the exemption fields; they have no listener and are not changed
     * after initComponents.
     */
    private javax.swing.JLabel lbProzent1;
    private javax.swing.JLabel lbProzent2;
    private javax.swing.JLabel lbProzent3;
    private javax.swing.JLabel lbProzent4;
    private javax.swing.JLabel lbProzent5;
    /**
     * pnlCenter wraps pnlEEGUmlagenBefreiung, whose TitledBorder setConfiguration retitles.
     */
    private javax.swing.JPanel pnlCenter;
    private javax.swing.JPanel pnlEEGUmlagenBefreiung;
    /**
     * Heading label for the price column, filled from Bundle in setConfiguration.
     */
    private javax.swing.JLabel taPrice;
    /**
     * Exemption value fields, read with getIntegerValue and given a red border on failure.
     */
    private de.janitza.dataexport.common.richclient.ExtTextField tfBefreiung1;
    private de.janitza.dataexport.common.richclient.ExtTextField tfBefreiung2;
    private de.janitza.dataexport.common.richclient.ExtTextField tfBefreiung3;
    private de.janitza.dataexport.common.richclient.ExtTextField tfBefreiung4;
    private de.janitza.dataexport.common.richclient.ExtTextField tfBefreiung5;
    /**
     * Currency fields that show the fixed text from initPanel; no listener is attached to them.
     */
    private de.janitza.dataexport.common.richclient.ExtTextField tfCurrency1;
    private de.janitza.dataexport.common.richclient.ExtTextField tfCurrency2;
    private de.janitza.dataexport.common.richclient.ExtTextField tfCurrency3;
    private de.janitza.dataexport.common.richclient.ExtTextField tfCurrency4;
    private de.janitza.dataexport.common.richclient.ExtTextField tfCurrency5;
    /**
     * Description fields, written to the configuration with getText and given a red border on
     * failure.
     */
    private de.janitza.dataexport.common.richclient.ExtTextField tfDescription1;
    private de.janitza.dataexport.common.richclient.ExtTextField tfDescription2;
    private de.janitza.dataexport.common.richclient.ExtTextField tfDescription3;
    private de.janitza.dataexport.common.richclient.ExtTextField tfDescription4;
    private de.janitza.dataexport.common.richclient.ExtTextField tfDescription5;
    /**
     * Price fields, written with getDoubleValue. They get neither a failure border nor a change
     * notification.
     */
    private de.janitza.dataexport.common.richclient.ExtTextField tfPrice1;
    private de.janitza.dataexport.common.richclient.ExtTextField tfPrice2;
    private de.janitza.dataexport.common.richclient.ExtTextField tfPrice3;
    private de.janitza.dataexport.common.richclient.ExtTextField tfPrice4;
    private de.janitza.dataexport.common.richclient.ExtTextField tfPrice5;
    // End of variables declaration//GEN-END:variables
}

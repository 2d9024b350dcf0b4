package de.com.bribetra.richclient.node;

import de.com.bribetra.core.api.IPositionsConfigurationItem;
import de.janitza.pasw.value.core.api.IValue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Shows the positions of the configuration item as a table, one row per position, and writes
 * every edit straight back through IPositionsConfigurationItem. The table model converts the row
 * index to the position id with getIdForRow, all other accessors take that id.
 */
@SuppressWarnings("serial")
public class PositionsPanel extends javax.swing.JPanel {

    /**
     * Model column indices. Column reordering is switched off, so they equal the view indices.
     */
    static final int COL_DEVICE = 0;
    static final int COL_DEVICETYP = 1;
    static final int COL_MESSSTELLE = 2;
    static final int COL_APPLIKATION = 3;
    static final int COL_BEFREIUNG = 4;
    static final int COL_MESSWERT = 5;
    static final int COL_ZAEHLERSTANDSGANG = 6;

    /**
     * Exemption entry stored when a row switches to an Applikation with Befreiung and has none:
     * the first entry, whose active flag cannot be switched off. The stored value is an entry
     * index 0..4, or -1 for none.
     */
    private static final int EUB_DEFAULT = 0;
    private static final int EUB_NONE = -1;

    /**
     * Stays null until setConfiguration runs; the listeners are attached only there.
     */
    private IPositionsConfigurationItem m_Conf;
    /**
     * Created with the field initializers, so it exists when initComponents sets it on the table.
     */
    private final PositionsTableModel m_TableModel = new PositionsTableModel();
    private final ItemListenerImpl m_ItemListener;
    private final ActionListenerImpl m_ActionListener;
    private final PropertyChangeListenerImpl m_PropertyChangeListener;
    /**
     * True while the panel itself writes into the item or reloads its controls. Property changes
     * and item events arriving meanwhile are ignored, so nothing is written back in a loop.
     */
    private boolean m_Updating = false;

    /** Creates new form PositionsPanel */
    public PositionsPanel() {
        initComponents();
        m_ItemListener = new ItemListenerImpl();
        m_ActionListener = new ActionListenerImpl();
        m_PropertyChangeListener = new PropertyChangeListenerImpl();
    }

    /**
     * Returns the localized title, not the "Form" name set in initComponents.
     */
    @Override
    public String getName() {
        return Bundle.Zsg_Positions_Title();
    }

    /**
     * Binds the panel to the configuration, loads all controls and only then attaches the
     * listeners, so loading writes nothing back. Meant to be called once.
     */
    protected void setConfiguration(IPositionsConfigurationItem iConfigurationItem) {
        m_Conf = iConfigurationItem;

        ((TitledBorder) pnlPositions.getBorder()).setTitle(Bundle.Zsg_Positions_Title());
        btnAdd.setText(Bundle.Zsg_Positions_ButtonAdd());
        btnDelete.setText(Bundle.Zsg_Positions_ButtonDelete());
        cbEinspeisung.setText(Bundle.Zsg_Positions_Einspeisung());

        m_TableModel.setColumnNames(new String[] {
            Bundle.Zsg_Positions_Device(),
            Bundle.Zsg_Positions_DeviceTyp(),
            Bundle.Zsg_Positions_Messstelle(),
            Bundle.Zsg_Positions_Applikation(),
            Bundle.Zsg_Positions_EEGUmlagenBefreiung(),
            Bundle.Zsg_Positions_Messwert(),
            Bundle.Zsg_Positions_Zaehlerstandsgang()});
        for (int col = 0; col < m_TableModel.getColumnCount(); col++) {
            tblPositions.getColumnModel().getColumn(col).setHeaderValue(m_TableModel.getColumnName(col));
        }

        // Editors and renderers
        CellRenderer cellRenderer = new CellRenderer();
        tblPositions.getColumnModel().getColumn(COL_DEVICE).setCellEditor(new ComboBoxCellEditor(cbxDevice));
        tblPositions.getColumnModel().getColumn(COL_APPLIKATION).setCellEditor(new ComboBoxCellEditor(cbxApplikation));
        tblPositions.getColumnModel().getColumn(COL_BEFREIUNG).setCellEditor(new ComboBoxCellEditor(cbxBefreiung));
        tblPositions.getColumnModel().getColumn(COL_MESSWERT).setCellEditor(new MesswertCellEditor());
        for (int col = COL_DEVICE; col <= COL_MESSWERT; col++) {
            tblPositions.getColumnModel().getColumn(col).setCellRenderer(cellRenderer);
        }
        tblPositions.getColumnModel().getColumn(COL_ZAEHLERSTANDSGANG).setCellRenderer(
                new EnabledRenderer(tblPositions.getDefaultRenderer(Boolean.class)));
        updateChoices();

        // Bind the configuration object to the GUI: values first, listeners afterwards.
        cbEinspeisung.setSelected(Boolean.TRUE.equals(m_Conf.getEinspeisung().getValue()));
        cbEinspeisung.addItemListener(m_ItemListener);

        m_TableModel.fireTableDataChanged();
        btnAdd.addActionListener(m_ActionListener);
        btnDelete.addActionListener(m_ActionListener);
        tblPositions.getSelectionModel().addListSelectionListener(evt -> updateButtons());
        updateButtons();

        m_Conf.addPropertyChangeListenerToPanel(m_PropertyChangeListener);

        updateFailureStatus();
    }

    /**
     * Recomputes the failure state in the item and shows its text in lbError; the label is hidden
     * when there is no text. Events fired by the item meanwhile are ignored.
     */
    protected void updateFailureStatus() {
        boolean updating = m_Updating;
        m_Updating = true;
        try {
            m_Conf.setElementFailureStatus();
        } finally {
            m_Updating = updating;
        }
        String text = m_Conf.getErrorText();
        if (text == null || text.trim().isEmpty()) {
            lbError.setText("");
            lbError.setToolTipText(null);
            lbError.setVisible(false);
        } else {
            lbError.setText(text);
            lbError.setToolTipText(text);
            lbError.setVisible(true);
        }
    }

    /**
     * Reloads the combo box choices, the Einspeisung check box and the table from the item, then
     * the failure status. Called when the item reports a change; writes nothing into the item.
     */
    private void refresh() {
        if (tblPositions.isEditing()) {
            tblPositions.getCellEditor().cancelCellEditing();
        }
        int selected = tblPositions.getSelectedRow();
        m_Updating = true;
        try {
            updateChoices();
            cbEinspeisung.setSelected(Boolean.TRUE.equals(m_Conf.getEinspeisung().getValue()));
            m_TableModel.fireTableDataChanged();
            if (selected >= 0 && selected < tblPositions.getRowCount()) {
                tblPositions.setRowSelectionInterval(selected, selected);
            }
        } finally {
            m_Updating = false;
        }
        updateButtons();
        updateFailureStatus();
    }

    /**
     * Fills the combo box editors with the current options of the item.
     */
    private void updateChoices() {
        cbxDevice.setModel(new DefaultComboBoxModel<>(m_Conf.getDeviceOptions().toArray(new String[0])));
        cbxApplikation.setModel(new DefaultComboBoxModel<>(m_Conf.getApplikationOptions().toArray(new String[0])));
        cbxBefreiung.setModel(new DefaultComboBoxModel<>(m_Conf.getEEGUmlagenBefreiungOptions()));
    }

    private void updateButtons() {
        btnDelete.setEnabled(tblPositions.getSelectedRow() >= 0);
    }

    /**
     * Ends a running cell edit, keeping its value if the editor accepts it.
     */
    private void stopEditing() {
        if (tblPositions.isEditing() && !tblPositions.getCellEditor().stopCellEditing()) {
            tblPositions.getCellEditor().cancelCellEditing();
        }
    }

    /**
     * Adds a row without device. The item would not add a second one (addNewRow returns the id of
     * an existing row when the device is already used, here -1), so an existing row without
     * device is selected instead.
     */
    private void addRow() {
        stopEditing();
        for (int row = 0; row < m_Conf.getSize(); row++) {
            if (m_Conf.getDeviceIdForId(m_Conf.getIdForRow(row)) < 0) {
                selectRow(row);
                return;
            }
        }
        int row = m_Conf.getSize();
        m_Updating = true;
        try {
            m_Conf.addNewRow(row, -1);
        } finally {
            m_Updating = false;
        }
        m_TableModel.fireTableRowsInserted(row, row);
        selectRow(row);
        updateFailureStatus();
    }

    private void deleteRow() {
        int row = tblPositions.getSelectedRow();
        if (row < 0) {
            return;
        }
        if (tblPositions.isEditing()) {
            tblPositions.getCellEditor().cancelCellEditing();
        }
        m_Updating = true;
        try {
            m_Conf.deleteRow(row);
        } finally {
            m_Updating = false;
        }
        m_TableModel.fireTableRowsDeleted(row, row);
        if (tblPositions.getRowCount() > 0) {
            selectRow(Math.min(row, tblPositions.getRowCount() - 1));
        }
        updateButtons();
        updateFailureStatus();
    }

    private void selectRow(int row) {
        tblPositions.setRowSelectionInterval(row, row);
        tblPositions.scrollRectToVisible(tblPositions.getCellRect(row, 0, true));
    }

    /**
     * Opens a dialog listing the measured values of the position, with a search field that
     * filters the list by the long value name. Returns the chosen value, or null when cancelled.
     */
    private IValue selectMesswert(int id, IValue current) {
        final IValue[] options = m_Conf.getMesswertOptions(id);
        final DefaultListModel<IValue> listModel = new DefaultListModel<>();
        final JList<IValue> list = new JList<>(listModel);
        final JTextField tfSearch = new JTextField(20);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                return super.getListCellRendererComponent(l, m_Conf.getValueBezLong((IValue) value), index, isSelected, cellHasFocus);
            }
        });
        final Runnable filter = () -> {
            String search = tfSearch.getText().trim().toLowerCase(Locale.ROOT);
            IValue selected = list.getSelectedValue() != null ? list.getSelectedValue() : current;
            listModel.clear();
            for (IValue value : options) {
                if (search.isEmpty() || m_Conf.getValueBezLong(value).toLowerCase(Locale.ROOT).contains(search)) {
                    listModel.addElement(value);
                }
            }
            list.setSelectedValue(selected, true);
        };
        filter.run();
        tfSearch.getDocument().addDocumentListener(new SearchListener(filter));
        JPanel pnlSearch = new JPanel(new BorderLayout(5, 0));
        pnlSearch.add(new JLabel(Bundle.Zsg_Positions_Search()), BorderLayout.WEST);
        pnlSearch.add(tfSearch, BorderLayout.CENTER);
        JScrollPane spList = new JScrollPane(list);
        spList.setPreferredSize(new Dimension(450, 300));
        JPanel pnlSelection = new JPanel(new BorderLayout(0, 5));
        pnlSelection.add(pnlSearch, BorderLayout.NORTH);
        pnlSelection.add(spList, BorderLayout.CENTER);

        int result = JOptionPane.showConfirmDialog(tblPositions, pnlSelection, Bundle.Zsg_Positions_MesaurementSelection(),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        return (result == JOptionPane.OK_OPTION) ? list.getSelectedValue() : null;
    }

    /**
     * One row per position. Every write goes to the item, then the row is repainted and the
     * failure status refreshed.
     */
    class PositionsTableModel extends AbstractTableModel {

        /** Design-time names, replaced from the bundle in setConfiguration. */
        private String[] m_ColumnNames = {"Gerät", "Gerätetyp", "Messstelle", "Applikation", "EEG-Umlagen Befreiung", "Messwert", "Zählerstandsgang"};

        void setColumnNames(String[] columnNames) {
            m_ColumnNames = columnNames;
        }

        @Override
        public int getRowCount() {
            return (m_Conf == null) ? 0 : m_Conf.getSize();
        }

        @Override
        public int getColumnCount() {
            return m_ColumnNames.length;
        }

        @Override
        public String getColumnName(int column) {
            return m_ColumnNames[column];
        }

        @Override
        public Class<?> getColumnClass(int column) {
            switch (column) {
                case COL_MESSWERT:
                    return IValue.class;
                case COL_ZAEHLERSTANDSGANG:
                    return Boolean.class;
                default:
                    return String.class;
            }
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            int id = m_Conf.getIdForRow(row);
            switch (column) {
                case COL_DEVICE:
                case COL_MESSSTELLE:
                case COL_APPLIKATION:
                    return true;
                case COL_BEFREIUNG:
                    return !m_Conf.hasNoBefreiung(m_Conf.getApplikationForId(id));
                case COL_MESSWERT:
                    return m_Conf.getDeviceIdForId(id) >= 0;
                case COL_ZAEHLERSTANDSGANG:
                    return m_Conf.isZaehlerstandsgangEnabled(id);
                default:
                    return false;
            }
        }

        @Override
        public Object getValueAt(int row, int column) {
            int id = m_Conf.getIdForRow(row);
            switch (column) {
                case COL_DEVICE:
                    String name = m_Conf.getDeviceNameForDevice(m_Conf.getDeviceIdForId(id));
                    return (name == null) ? "" : name;
                case COL_DEVICETYP:
                    return m_Conf.getDeviceTypForId(id);
                case COL_MESSSTELLE:
                    return m_Conf.getMessstelleForId(id);
                case COL_APPLIKATION:
                    return m_Conf.getApplikationName(m_Conf.getApplikationForId(id));
                case COL_BEFREIUNG:
                    return m_Conf.getEEGUmlagenBefreiungDescription(m_Conf.getEEGUmlagenBefreiungForId(id));
                case COL_MESSWERT:
                    return m_Conf.getMesswertForId(id);
                case COL_ZAEHLERSTANDSGANG:
                    return m_Conf.getZaehlerstandsgangForId(id);
                default:
                    return null;
            }
        }

        /**
         * Value types: String for device name, Messstelle, Applikation option and exemption
         * description; IValue for the Messwert; Boolean for Zaehlerstandsgang. Null values,
         * values of another type and cells that are not editable are ignored.
         */
        @Override
        public void setValueAt(Object value, int row, int column) {
            if (value == null || !isCellEditable(row, column)) {
                return;
            }
            int id = m_Conf.getIdForRow(row);
            m_Updating = true;
            try {
                switch (column) {
                    case COL_DEVICE:
                        setDevice(id, value.toString());
                        break;
                    case COL_MESSSTELLE:
                        m_Conf.setMessstelleForId(id, value.toString());
                        break;
                    case COL_APPLIKATION:
                        setApplikation(id, m_Conf.getApplikationOptions().indexOf(value.toString()));
                        break;
                    case COL_BEFREIUNG:
                        m_Conf.setEEGUmlagenBefreiungForId(id, m_Conf.getEEGUmlagenBefreiungForDesc(value.toString()));
                        break;
                    case COL_MESSWERT:
                        if (value instanceof IValue) {
                            m_Conf.setMesswertForId(id, (IValue) value);
                        }
                        break;
                    case COL_ZAEHLERSTANDSGANG:
                        if (value instanceof Boolean) {
                            m_Conf.setZaehlerstandsgangForId(id, (Boolean) value);
                        }
                        break;
                    default:
                        break;
                }
            } finally {
                m_Updating = false;
            }
            fireTableRowsUpdated(row, row);
            updateFailureStatus();
        }

        /**
         * A new device also sets the stored device type and the default measured value.
         */
        private void setDevice(int id, String deviceName) {
            int deviceId = m_Conf.getDeviceIdForDeviceName(deviceName);
            if (deviceId == m_Conf.getDeviceIdForId(id)) {
                return;
            }
            m_Conf.setDeviceIdForId(id, deviceId);
            String typ = m_Conf.getDeviceTypNameForDevice(deviceId);
            m_Conf.setDeviceTypForId(id, (typ == null) ? "" : typ);
            m_Conf.setMesswertForId(id, m_Conf.getDefaultIValue(id));
        }

        /**
         * Stores the Applikation for the option index. Applikationen without Befreiung get -1,
         * the others keep theirs or get the first entry. The default measured value depends on
         * the Applikation, so it is set again.
         */
        private void setApplikation(int id, int index) {
            if (index < 0) {
                return;
            }
            int applikation = m_Conf.getApplikationForIndex(index);
            if (applikation == m_Conf.getApplikationForId(id)) {
                return;
            }
            m_Conf.setApplikationForId(id, applikation);
            if (m_Conf.hasNoBefreiung(applikation)) {
                m_Conf.setEEGUmlagenBefreiungForId(id, EUB_NONE);
            } else if (m_Conf.getEEGUmlagenBefreiungForId(id) < 0) {
                m_Conf.setEEGUmlagenBefreiungForId(id, EUB_DEFAULT);
            }
            if (m_Conf.getDeviceIdForId(id) >= 0) {
                m_Conf.setMesswertForId(id, m_Conf.getDefaultIValue(id));
            }
        }
    }

    /**
     * Text renderer for all columns but Zaehlerstandsgang. Shows measured values by their long
     * name, greys out a Befreiung that does not apply and marks a missing device, measured value
     * or Befreiung with the failure border.
     */
    class CellRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            int modelColumn = table.convertColumnIndexToModel(column);
            Object shown = (modelColumn == COL_MESSWERT) ? m_Conf.getValueBezLong((IValue) value) : value;
            Component c = super.getTableCellRendererComponent(table, shown, isSelected, hasFocus, row, column);
            c.setEnabled(modelColumn != COL_BEFREIUNG || table.isCellEditable(row, column));
            setToolTipText((shown == null || shown.toString().trim().isEmpty()) ? null : shown.toString());
            int id = m_Conf.getIdForRow(table.convertRowIndexToModel(row));
            if ((modelColumn == COL_DEVICE && m_Conf.getDeviceIdForId(id) < 0)
                    || (modelColumn == COL_MESSWERT && value == null)
                    || (modelColumn == COL_BEFREIUNG && table.isCellEditable(row, column) && m_Conf.getEEGUmlagenBefreiungForId(id) < 0)) {
                setBorder(EEGUmlagenBefreiungPanel.BORDER_FAILURE);
            }
            return c;
        }
    }

    /**
     * Wraps a renderer and disables its component where the cell is not editable.
     */
    static class EnabledRenderer implements TableCellRenderer {

        private final TableCellRenderer m_Delegate;

        EnabledRenderer(TableCellRenderer delegate) {
            m_Delegate = delegate;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component c = m_Delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            c.setEnabled(table.isCellEditable(row, column));
            return c;
        }
    }

    /**
     * Combo box editor that starts without selection when the cell value is not among the
     * options, so closing it without a choice writes nothing (a null value is ignored).
     */
    static class ComboBoxCellEditor extends DefaultCellEditor {

        private final JComboBox<String> m_ComboBox;

        ComboBoxCellEditor(JComboBox<String> comboBox) {
            super(comboBox);
            m_ComboBox = comboBox;
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
            if (((DefaultComboBoxModel<String>) m_ComboBox.getModel()).getIndexOf(value) < 0) {
                m_ComboBox.setSelectedItem(null);
            }
            return c;
        }
    }

    /**
     * Editor of the Messwert column: a button showing the current value; pressing it opens the
     * selection dialog. Cancelling the dialog cancels the edit.
     */
    class MesswertCellEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {

        private final JButton m_Button = new JButton();
        private IValue m_Value;
        private int m_Id;

        MesswertCellEditor() {
            m_Button.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            m_Button.setBorderPainted(false);
            m_Button.addActionListener(this);
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            m_Value = (IValue) value;
            m_Id = m_Conf.getIdForRow(row);
            m_Button.setText(m_Conf.getValueBezLong(m_Value));
            return m_Button;
        }

        @Override
        public Object getCellEditorValue() {
            return m_Value;
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            IValue chosen = selectMesswert(m_Id, m_Value);
            if (chosen != null) {
                m_Value = chosen;
                fireEditingStopped();
            } else {
                fireEditingCanceled();
            }
        }
    }

    /**
     * Runs the filter of the Messwert dialog on every change of the search text.
     */
    static class SearchListener implements DocumentListener {

        private final Runnable m_Filter;

        SearchListener(Runnable filter) {
            m_Filter = filter;
        }

        @Override
        public void insertUpdate(DocumentEvent evt) {
            m_Filter.run();
        }

        @Override
        public void removeUpdate(DocumentEvent evt) {
            m_Filter.run();
        }

        @Override
        public void changedUpdate(DocumentEvent evt) {
            m_Filter.run();
        }
    }

    /**
     * Writes the Einspeisung check box into the item.
     */
    class ItemListenerImpl implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent evt) {
            if (m_Updating || evt.getSource() != cbEinspeisung) {
                return;
            }
            m_Updating = true;
            try {
                m_Conf.getEinspeisung().setValue(cbEinspeisung.isSelected());
            } finally {
                m_Updating = false;
            }
            updateFailureStatus();
        }
    }

    class ActionListenerImpl implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent evt) {
            if (evt.getSource() == btnAdd) {
                addRow();
            } else if (evt.getSource() == btnDelete) {
                deleteRow();
            }
        }
    }

    /**
     * Reacts to changes of the item and of the settings it depends on (exemptions, Abgrenzung
     * flags, devices). Events caused by the panel's own writes are ignored.
     */
    class PropertyChangeListenerImpl implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if (!SwingUtilities.isEventDispatchThread()) {
                SwingUtilities.invokeLater(() -> propertyChange(evt));
                return;
            }
            if (m_Updating) {
                return;
            }
            refresh();
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        cbxDevice = new javax.swing.JComboBox<>();
        cbxApplikation = new javax.swing.JComboBox<>();
        cbxBefreiung = new javax.swing.JComboBox<>();
        pnlPositions = new javax.swing.JPanel();
        spPositions = new javax.swing.JScrollPane();
        tblPositions = new javax.swing.JTable();
        btnAdd = new javax.swing.JButton();
        btnDelete = new javax.swing.JButton();
        cbEinspeisung = new javax.swing.JCheckBox();
        lbError = new javax.swing.JLabel();

        cbxDevice.setName("cbxDevice"); // NOI18N
        cbxApplikation.setName("cbxApplikation"); // NOI18N
        cbxBefreiung.setName("cbxBefreiung"); // NOI18N

        setMinimumSize(new java.awt.Dimension(590, 300));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(900, 400));
        setLayout(new java.awt.BorderLayout());

        pnlPositions.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "Positionen"));
        pnlPositions.setName("pnlPositions"); // NOI18N

        spPositions.setName("spPositions"); // NOI18N

        tblPositions.setModel(m_TableModel);
        tblPositions.setName("tblPositions"); // NOI18N
        tblPositions.setRowHeight(22);
        tblPositions.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tblPositions.getTableHeader().setReorderingAllowed(false);
        tblPositions.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        spPositions.setViewportView(tblPositions);
        tblPositions.getColumnModel().getColumn(COL_DEVICE).setPreferredWidth(150);
        tblPositions.getColumnModel().getColumn(COL_DEVICETYP).setPreferredWidth(110);
        tblPositions.getColumnModel().getColumn(COL_MESSSTELLE).setPreferredWidth(120);
        tblPositions.getColumnModel().getColumn(COL_APPLIKATION).setPreferredWidth(170);
        tblPositions.getColumnModel().getColumn(COL_BEFREIUNG).setPreferredWidth(150);
        tblPositions.getColumnModel().getColumn(COL_MESSWERT).setPreferredWidth(250);
        tblPositions.getColumnModel().getColumn(COL_ZAEHLERSTANDSGANG).setPreferredWidth(100);

        btnAdd.setText("Hinzufügen");
        btnAdd.setName("btnAdd"); // NOI18N

        btnDelete.setText("Löschen");
        btnDelete.setName("btnDelete"); // NOI18N

        cbEinspeisung.setText("Einspeisung");
        cbEinspeisung.setFocusPainted(false);
        cbEinspeisung.setName("cbEinspeisung"); // NOI18N

        lbError.setForeground(new java.awt.Color(204, 0, 0));
        lbError.setName("lbError"); // NOI18N

        javax.swing.GroupLayout pnlPositionsLayout = new javax.swing.GroupLayout(pnlPositions);
        pnlPositions.setLayout(pnlPositionsLayout);
        pnlPositionsLayout.setHorizontalGroup(
            pnlPositionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPositionsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPositionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(spPositions, javax.swing.GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
                    .addGroup(pnlPositionsLayout.createSequentialGroup()
                        .addComponent(btnAdd)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnDelete)
                        .addGap(18, 18, 18)
                        .addComponent(cbEinspeisung)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(lbError, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlPositionsLayout.setVerticalGroup(
            pnlPositionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPositionsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(spPositions, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlPositionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnAdd)
                    .addComponent(btnDelete)
                    .addComponent(cbEinspeisung))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbError)
                .addContainerGap())
        );

        add(pnlPositions, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAdd;
    private javax.swing.JButton btnDelete;
    private javax.swing.JCheckBox cbEinspeisung;
    private javax.swing.JComboBox<String> cbxApplikation;
    private javax.swing.JComboBox<String> cbxBefreiung;
    private javax.swing.JComboBox<String> cbxDevice;
    private javax.swing.JLabel lbError;
    private javax.swing.JPanel pnlPositions;
    private javax.swing.JScrollPane spPositions;
    private javax.swing.JTable tblPositions;
    // End of variables declaration//GEN-END:variables
}

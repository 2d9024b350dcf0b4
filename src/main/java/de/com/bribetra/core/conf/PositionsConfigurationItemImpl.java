/*
 * Keeps the configuration's list of measurement positions; each row is a PositionValueHolder
 * holding a selected device, a measuring point text, a device type text, an application code, an
 * EEG-Umlage exemption index, a measured value and a Zaehlerstandsgang flag. load reads rows from
 * consecutive keys made of CFG_KEY_HIST plus an index, and save writes them back in the
 * eight-field layout that load also reads. Other code addresses rows by generated id through the
 * getter and setter pairs, which scan m_ValueList. Value choices come from getIValuesForDevice,
 * filtered by device type and the Abgrenzungsvarianten settings. setElementFailureStatus sets the
 * failure state on a validation element, which validate and isValid then read.
 */
package de.com.bribetra.core.conf;

import com.google.common.base.Objects;

import de.com.bribetra.core.api.EEGUmlageDataHolder;
import de.com.bribetra.core.api.IPositionsConfigurationItem;
import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.spi.IConfigLoader;
import de.janitza.pasw.configuration.spi.IConfigSaver;
import de.janitza.pasw.configuration.spi.IProvidesComponentFactory;
import de.janitza.pasw.configurationitems.AbstractConfigurationItem;
import de.janitza.pasw.configurationitems.ConfigurationItemDeviceList;
import de.janitza.pasw.configurationitems.ValuesLoaderIValue;
import de.janitza.pasw.configurationitems.spi.devicelist.valuetypelist.EJoinMode;
import de.janitza.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesMode;
import de.janitza.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesModeType;
import de.janitza.pasw.database.DeviceInformation;
import de.janitza.pasw.device.core.api.IDevice;
import de.janitza.pasw.device.core.value.api.tag.IDeviceTag;
import de.janitza.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.janitza.pasw.device.core.value.api.tag.ITimeBaseTag;
import de.janitza.pasw.scripting.gridvis.script.api.IDataProvider;
import de.janitza.pasw.scripting.gridvis.script.requestor.IValueNameFormatterFactoryRequestor;
import de.janitza.pasw.sharedplugins.access.SharedPluginLookup;
import de.janitza.pasw.tm.core.api.tag.ITimePeriodTag;
import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.api.builder.IValueBuilder;
import de.janitza.pasw.value.core.api.builder.IValueBuilderFactory;
import de.janitza.pasw.value.core.api.tag.ITag;
import de.janitza.pasw.value.core.common.values.Energy;
import de.janitza.pasw.value.core.common.values.Type;
import de.janitza.pasw.value.core.fluent.builder.TagBuilder;
import de.janitza.pasw.value.core.fluent.builder.TypeBuilder;
import de.janitza.pasw.value.core.fluent.builder.ValueBuilder;
import de.janitza.pasw.value.core.fluent.relation.RelationService;
import de.janitza.pasw.value.core.format.valuename.IValueNameFormatter;
import de.janitza.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.janitza.pasw.value.core.format.valuename.Style;
import de.janitza.pasw.value.core.persistence.IValuePersistence;
import de.janitza.pasw.value.core.persistence.UnmarshalException;
import de.janitza.pasw.value.core.relation.IValueComparatorFactory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class PositionsConfigurationItemImpl extends AbstractConfigurationItem implements IPositionsConfigurationItem,
        IProvidesComponentFactory, IValueNameFormatterFactoryRequestor {

    /**
     * Rows in display order: a row index is a list index, while ids stay fixed. Id getters return
     * the first match; id setters change every row with that id.
     */
    private final List<PositionValueHolder> m_ValueList = new LinkedList<>();
    /**
     * Cache filled by getMesswertOptions and read by getMesswertAsIValue, so both refer to the row
     * last passed to getMesswertOptions; it is null until that first call.
     */
    private List<IValue> m_MeasureValuesList;
    /**
     * Carries no setting of its own, only the failure flag and message that
     * setElementFailureStatus writes and validate, isValid and getErrorText read.
     */
    private final Element<Boolean> m_ValidateElement;
    /**
     * Defaults to true; in Eigenverbrauch mode it decides whether a Netzeinspeisung-geliefert row
     * is required for the configuration to be valid.
     */
    private final Element<Boolean> m_Einspeisung;
    private final static String CFG_KEY_HIST = "Zsg.PositionsConfiguration.Positions";
    private final static String VALIDATE_ELEMENT = "Zsg.Positions.ValidateElement";
    private final static String EINSPEISUNG = "Zsg.Positions.Einspeisung";
    /**
     * Compared against DeviceInformation.getType() to classify selected devices.
     */
    private final static String DEVICE_MID = "JanitzaUMG96PA_MID";
    private final static String DEVICE_MID_PLUS = "JanitzaUMG96PA_MIDPlus";
    /**
     * Public so other code can recognise external-value devices; getDeviceTypNameForDevice also
     * uses it to show the connection string instead of a display name.
     */
    public final static String DEVICE_MSCON = "XXXExternValues";

    private final EEGUmlagenBefreiungConfigurationItemImpl m_EEGUmlagenBefreiung;
    private final ConfigurationItemDeviceList m_DeviceList;
    private final AbgrenzungsVariantenConfigurationItemImpl m_AbgrenzungsVarianten;
    private final IDataProvider m_Prov;
    private final IDeviceTagFactory m_DeviceTagFac;
    private final Project m_Project;
    private IValueNameFormatterFactory m_FormatFactory;
    /**
     * Both formatters stay null until setIValueNameFormatterFactory runs, so getValueBezLong with
     * a non-null value needs that call first.
     */
    public IValueNameFormatter m_FormatterLong;
    public IValueNameFormatter m_FormatterShort;

    public PositionsConfigurationItemImpl(final Project project, final EEGUmlagenBefreiungConfigurationItemImpl cfgEEGUmlagenBefreiung, final ConfigurationItemDeviceList cfgDeviceList, final AbgrenzungsVariantenConfigurationItemImpl cfgAbgrenzungsVarianten, final IDataProvider provider) {
        m_Project = project;
        m_EEGUmlagenBefreiung = cfgEEGUmlagenBefreiung;
        m_DeviceList = cfgDeviceList;
        m_AbgrenzungsVarianten = cfgAbgrenzungsVarianten;
        m_Prov = provider;
        m_Prov.provide(this);
        // Re-fires a "Devices" event on this item whenever the device selection changes. With null
        // old and new values PropertyChangeSupport always fires, so listeners here can refresh
        // device-dependent choices.
        m_DeviceList.getSelectedElementsList().addPropertyChangeListener((PropertyChangeEvent evt) -> {
            getPropertyChangeSupport().firePropertyChange("Devices", null, null);
        });
        m_ValidateElement = new Element<>(VALIDATE_ELEMENT);
        m_ValidateElement.setDefaultValue(false);
        putElementAndAddPCListener(m_ValidateElement);
        m_Einspeisung = new Element<>(EINSPEISUNG);
        m_Einspeisung.setDefaultValue(true);
        putElementAndAddPCListener(m_Einspeisung);
        // Taken from the global lookup once; getDeviceTagById uses it to tag loaded values with
        // their device.
        m_DeviceTagFac = Lookup.getDefault().lookup(IDeviceTagFactory.class);
        initWithDefaults();
    }

    @Override
    public String getDisplayName() {
        return Bundle.Zsg_Positions_DisplayName();
    }

    @Override
    public void load(final IConfigLoader configLoader) {
        // Starts at -1 because the loop increments before reading, so the first key read ends in
        // 0.
        int iRow = -1;
        final int idBase = new Date().hashCode();
        // Clearing first means a reload replaces the rows and does not append to them.
        m_ValueList.clear();
        // Stored as text; when the key is absent the element's default, true, is parsed instead.
        String useEinspeisung = configLoader.getValue(EINSPEISUNG, String.valueOf(m_Einspeisung.getDefaultValue()));
        try {
            m_Einspeisung.setValue(Boolean.parseBoolean(useEinspeisung));
        } catch (NumberFormatException e) {
            Logger.getLogger(AbgrenzungsVariantenConfigurationItemImpl.class.getName()).log(Level.WARNING, "Could not parse values", e);
        }
        String positionValueHolderData;
        // Reads key suffixes 0, 1, 2 and so on, and stops at the first missing key, so a gap ends
        // loading. Rows whose device is no longer selected and rows that fail to parse are
        // skipped, and reading goes on with the next key.
        do {
            iRow++;
            positionValueHolderData = configLoader.getValue(CFG_KEY_HIST + iRow);
            final IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
            if(positionValueHolderData != null) {
                // String.split drops trailing empty strings, so a row that ends in empty fields
                // has fewer parts and reaches the warning branch.
                final String[] data = positionValueHolderData.split(";");
                try {
                    int applikation = 0;
                    int deviceId = 0;
                    // Six parts: deviceId;messstelle;deviceTyp;befreiung;(unused);applikation,
                    // with a new id and a default value. Eight parts is the save layout:
                    // id;deviceId;messstelle;deviceTyp;befreiung;applikation;valueId;zaehlerstandsgang.
                    switch (data.length) {
                        case 6:
                            deviceId = Integer.parseInt(data[0]);
                            if(isDeviceInList(deviceId)){
                                // For applications without a Befreiung, -1 is stored and the
                                // befreiung field is never parsed, so a non-numeric text there is
                                // accepted.
                                applikation = Integer.parseInt(data[5]);
                                // Each row is appended before its value is filled in, because
                                // getDefaultIValue looks the row up by id in m_ValueList to find
                                // its applikation and device. The id is the list index plus the
                                // hash of the load's time, kept non-negative, so each loaded row has
                                // its own. For example, index 2 with hash -1000 gives 998.
                                PositionValueHolder pvh = new PositionValueHolder(Math.abs(idBase + m_ValueList.size()), deviceId, data[1], data[2], hasNoBefreiung(applikation) ? -1 : Integer.parseInt(data[3]), applikation, null, true);
                                m_ValueList.add(pvh);
                                pvh.setMesswert(getDefaultIValue(pvh.getId()));
                                // A six-part Netzeinspeisung-geliefert row also creates a
                                // Netzeinspeisung-bezogen row with the same device and measuring
                                // point, so both directions get a row. Its id uses the list size
                                // after the first add, so it differs from the first row's id.
                                if(pvh.getApplikation() == APPLIKATION3_NETZEINSPEISUNG_GELIEFERT){
                                    PositionValueHolder pvh2 = new PositionValueHolder(Math.abs(idBase + m_ValueList.size()), deviceId, pvh.getMessstelle(), pvh.getDeviceTyp(), -1, APPLIKATION5_NETZEINSPEISUNG_BEZOGEN, null, true);
                                    m_ValueList.add(pvh2);
                                    pvh2.setMesswert(getDefaultIValue(pvh2.getId()));
                                }
                            }
                            break;
                        case 8:
                            deviceId = Integer.parseInt(data[1]);
                            if(isDeviceInList(deviceId)){
                                applikation = Integer.parseInt(data[5]);
                                // Eight-part rows keep their stored id and flag. The measured
                                // value is rebuilt from its stored value id through
                                // IValuePersistence, with the provider in the lookup; an
                                // UnmarshalException drops only this row.
                                m_ValueList.add(new PositionValueHolder(Integer.parseInt(data[0]), deviceId, data[2], data[3], hasNoBefreiung(applikation) ? -1 : Integer.parseInt(data[4]), applikation, pers.getByValueId(data[6], Lookups.fixed(m_Prov)), Boolean.parseBoolean(data[7])));
                            }
                            break;
                         default:
                            Logger.getLogger(PositionsConfigurationItemImpl.class.getName()).log(Level.WARNING, "Could not load from properties. Datensätze: {0}", data.length);
                            break;
                    }
                } catch (NumberFormatException | UnmarshalException e) {
                    Logger.getLogger(PositionsConfigurationItemImpl.class.getName()).log(Level.WARNING, "Could not parse values", e);
                }
            }
        } while (positionValueHolderData != null);
    }
    
    @Override
    public Element<Boolean> getEinspeisung(){
        return m_Einspeisung;
    }

    private boolean isEinspeisung(){
        return m_Einspeisung.getValue();
    }
    
    @Override
    public IValue getDefaultIValue(final int id) {
        // Netzeinspeisung-geliefert rows default to supplied active energy and every other row to
        // consumed energy. For an unknown id the application is -1, so the consumed branch runs;
        // no device is found and the result is null.
        return (isNetzeinspeisungGeliefert(getApplikationForId(id))) ? getGelieferteWirkarbeit(id) : getBezogeneWirkarbeit(id);
    }
    
    /**
     * MID and MID Plus devices use the MID variant of supplied energy. The result is the first
     * entry in comparator order, or null if the device has none.
     */
    private IValue getGelieferteWirkarbeit(final int id){
        final int deviceId = getDeviceIdForId(id);
        List<IValue> listIValues = null;
        switch (getDeviceTypForDevice(deviceId)) {
            case MID:
            case MID_PLUS:
                listIValues = getIValuesForDevice(id, ValueBuilder.of(Energy.ActiveEnergySuppliedMID).build());
                return listIValues.isEmpty() ? null : listIValues.get(0);
            default:
                listIValues = getIValuesForDevice(id, ValueBuilder.of(Energy.ActiveEnergySupplied).build());
                return listIValues.isEmpty() ? null : listIValues.get(0);
        }
    }

    /**
     * Unlike the supplied case, non-MID devices fall back to the device's unfiltered value list
     * through getWert when no consumed-energy value matches.
     */
    private IValue getBezogeneWirkarbeit(final int id){
        final int deviceId = getDeviceIdForId(id);

        switch (getDeviceTypForDevice(deviceId)) {
            case MID:
            case MID_PLUS:
                List<IValue> listIValues = getIValuesForDevice(id, ValueBuilder.of(Energy.ActiveEnergyConsumedMID).build());
                return listIValues.isEmpty() ? null : listIValues.get(0);
            default:
                return getWert(id, Energy.ActiveEnergyConsumed);
        }
    }
    
    
    /**
     * Tries values named like the given energy first. If none match it uses the default list for
     * the row, and it returns the first entry or null when both lists are empty.
     */
    private IValue getWert(final int id, final Energy energy) {
        List<IValue> listIValues = getIValuesForDevice(id, ValueBuilder.of(energy).build());
        if (listIValues == null || listIValues.isEmpty()) {
            listIValues = getIValuesForDevice(id);
        }
        return (listIValues == null || listIValues.isEmpty()) ? null : listIValues.get(0);
    }

    @Override
    public List<PositionValueHolder> getPositions() {
        // Returns the field itself, so callers that change the list change this item's rows.
        return m_ValueList;
    }

    public boolean isDeviceExist(final int deviceId) {
        return (m_ValueList.stream().anyMatch((vl) -> (vl.getDeviceId() == deviceId)));
    }

    @Override
    public int addNewRow(final int row, final int deviceId) {
        // If any row already uses the device, nothing is added and the id of the row now at the
        // given index is returned. Otherwise the deviceId argument is only used for this check;
        // the new row is appended with a default measuring point and no device set here.
        if(isDeviceExist(deviceId)){
            return getIdForRow(row);
        }
        final PositionValueHolder pvh = getDefaultPositionValueHolder(row);
        m_ValueList.add(pvh);
        return pvh.getId();
    }

    @Override
    public void deleteRow(final int row){
        if(m_ValueList == null || m_ValueList.isEmpty()){
            return;
        }
        // Removes by list position: ids of the other rows stay valid, but the indices of later
        // rows shift down by one.
        m_ValueList.remove(row);
    }

    @Override
    public int getSize() {
        return m_ValueList.size();
    }    

    @Override
    public boolean isDeviceEigenverbrauch(final int deviceId) {
        final DeviceInformation di = getDeviceInformation(deviceId);
        // True for MID Plus and external-value devices, and for any selected device while the
        // not-certified setting is on. A device that is not selected gives false even then.
        if (di != null && (di.getType().equals(DEVICE_MID_PLUS) || di.getType().equals(DEVICE_MSCON) || isUseNotCertifiedDevice())) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isDeviceMID(final int deviceId) {
        final DeviceInformation di = getDeviceInformation(deviceId);
        return (di != null) ? di.getType().equals(DEVICE_MID) : false;
    }
    
    @Override
    public boolean isDeviceOther(final int deviceId) {
        final DeviceInformation di = getDeviceInformation(deviceId);
        // Matches four fixed device type strings; an unselected device gives false.
        return (di != null) ? di.getType().equals("JanitzaB21_312_10J") || di.getType().equals("JanitzaB23_312_10J") || di.getType().equals("JanitzaB24_312_10J") || di.getType().equals("JanitzaA44_312_11J"): false;
    }

    @Override
    public boolean isDeviceMIDPlus(final int deviceId) {
        final DeviceInformation di = getDeviceInformation(deviceId);
        return (di != null) ? di.getType().equals(DEVICE_MID_PLUS) : false;
    }

    private PositionValueHolder getDefaultPositionValueHolder(final int row) {
        // The row index plus the current time's hash, made non-negative; for example row 3 with
        // hash -500 gives id 497.
        final int id = Math.abs(row + new Date().hashCode());
        PositionValueHolder pvh = new PositionValueHolder();
        pvh.setId(id);
        pvh.setMessstelleToDefault();
        return pvh;
    }

    @Override
    public int getDefaultEEGUmlagenBefreiung() {
        // The exemption value kept under the EUB_DEFAULT slot of the Befreiung item.
        return m_EEGUmlagenBefreiung.getBefreiungWert(EEGUmlagenBefreiungConfigurationItemImpl.EUB_DEFAULT).getValue();
    }

    @Override
    public boolean isZaehlerstandsgangEnabled(final int id) {
        // Zaehlerstandsgang is offered only if the row is not gewillkuerte Nachrangregelung and
        // its device is neither MID nor MID Plus. An unknown id has application -1 and device -1,
        // so the result is true.
        final int application = getApplikationForId(id);
        boolean disabled = isGewillkuerteNachrangsregelung(application);
        if (!disabled) {
            final int deviceId = getDeviceIdForId(id);
            disabled = isDeviceMID(deviceId) || isDeviceMIDPlus(deviceId);
        }
        return !disabled;
    }    

    @Override
    public void save(final IConfigSaver configSaver) {
        // Writes EINSPEISUNG, then one row per list entry under key suffixes from 0 in list order.
        // Ids are saved, so reloading keeps them and values can be matched again by id.
        final IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
        configSaver.putValue(EINSPEISUNG, m_Einspeisung.getValue().toString());
        String data;
        String messwert;
        for (int iCount = 0; iCount < m_ValueList.size(); iCount++) {
            messwert = pers.getValueId(m_ValueList.get(iCount).getMesswert());
            // The field order must stay in step with the eight-part branch of load, which reads
            // the fields by position.
            data = m_ValueList.get(iCount).getId() + ";" + String.valueOf(m_ValueList.get(iCount).getDeviceId()) + ";" + m_ValueList.get(iCount).getMessstelle() + ";" + m_ValueList.get(iCount).getDeviceTyp() + ";" + m_ValueList.get(iCount).getEEGUmlagenBefreiung() + ";" + m_ValueList.get(iCount).getApplikation() + ";" + messwert + ";" + m_ValueList.get(iCount).getZaehlerstandsgang();
            configSaver.putValue(CFG_KEY_HIST + iCount, data);
        }
    }

    @Override
    public String getName() {
        return "zsgPositionConfigurationItem";
    }

    @Override
    public Lookup getComponentFactoryLookup() {
        return SharedPluginLookup.getContext(this.getClass());
    }

    @Override
    public boolean validate() {
        // Only reads the stored flag; setElementFailureStatus has to run first for the flag to
        // reflect the current rows.
        return !m_ValidateElement.hasFailure();
    }

    @Override
    public boolean isValid() {
        return !m_ValidateElement.hasFailure();
    }

    @Override
    public void setElementFailureStatus() {
        // Clearing first lets a configuration that has become valid lose an earlier failure.
        m_ValidateElement.resetFailure();
        final String errorText = checkPositonsApplicationValid();
        // Fails with the application message when the required application mix is missing. If only
        // the per-row check fails, the failure message is empty.
        if (!errorText.isEmpty() || !checkPositionsValid()) {
            m_ValidateElement.setFailure(true, errorText);
        }
    }

    @Override
    public String getErrorText() {
        return m_ValidateElement.getFailureMessage();
    }
    
    public boolean isDeviceInList(final int deviceId){
        // Compares DeviceInformation objects against the selection. An id that is not selected
        // gives null, which matches only if the selection itself contains null.
        return m_DeviceList.getSelectedDevices().contains(getDeviceInformation(deviceId));
    }
    
    // every position needs a device and a measurement value, and one with Befreiung its Befreiung
    private boolean checkPositionsValid(){
        // Logs incomplete rows for diagnosis only; rows failing just the Befreiung condition are
        // not logged but still fail the check below.
        for (PositionValueHolder pvh : m_ValueList){
           if(pvh.getDeviceId() < 0 || pvh.getMesswert() == null){
                Logger.getLogger(PositionsConfigurationItemImpl.class.getName()).log(Level.INFO, "checkPositionsValid: ID: {0} DeviceID: {1} Messwert: {2}", new Object[]{pvh.getId(), pvh.getDeviceId(), pvh.getMesswert()});
           }
        }
        
        return !m_ValueList.stream().anyMatch((pvh) -> (pvh.getDeviceId() < 0 || pvh.getMesswert() == null
                || (!hasNoBefreiung(pvh.getApplikation()) && pvh.getEEGUmlagenBefreiung() < 0)));
    }

    /**
     * Returns an empty string once the rows hold the required mix, otherwise a hint text. An empty
     * list always gives the hint. For example, in Eigenverbrauch mode with Einspeisung off, rows
     * with codes 0 then 1 set both flags at the second row and the method returns "".
     */
    private String checkPositonsApplicationValid() {
        boolean eigenverb;
        boolean eigenerz;

        boolean drittverb;
        boolean einspeisbezogen;
        boolean einspeisgeliefert;
        String result = "";

        if (isAbgrenzungEigenverbrauch()) {
            eigenverb = false;
            eigenerz = false;
            einspeisgeliefert = false;            
            for (PositionValueHolder pvh : m_ValueList) {
                switch (pvh.getApplikation()) {
                    case APPLIKATION0_EIGENERZEUGUNG:
                        eigenerz = true;
                        break;
                    case APPLIKATION1_EIGENVERBRAUCHER:
                        eigenverb = true;
                        break;
                    case APPLIKATION3_NETZEINSPEISUNG_GELIEFERT:
                        einspeisgeliefert = true;
                        break;
                    default:
                        break;
                }
                // Each row is checked as it is seen, so the loop stops at the first row that
                // completes the mix; the Einspeisung condition only adds a requirement when the
                // setting is on.
                if (eigenverb && eigenerz && (!isEinspeisung() || einspeisgeliefert)) {
                    return result;
                }
            }
            // The hint text depends on whether a Netzeinspeisung row was required.
            return (isEinspeisung()) ? Bundle.Zsg_Positions_HinweisEigenverbraucher() : Bundle.Zsg_Positions_HinweisEigenverbraucherOhne();
        } else {
            drittverb = false;
            eigenerz = false;
            einspeisbezogen = false;
            einspeisgeliefert = false;
            for (PositionValueHolder pvh : m_ValueList) {
                switch (pvh.getApplikation()) {
                    case APPLIKATION0_EIGENERZEUGUNG:
                        eigenerz = true;
                        break;
                    case APPLIKATION2_DRITTVERBRAUCHER:
                        drittverb = true;
                        break;
                    case APPLIKATION3_NETZEINSPEISUNG_GELIEFERT:
                        einspeisgeliefert = true;
                        break;
                    case APPLIKATION5_NETZEINSPEISUNG_BEZOGEN:
                        einspeisbezogen = true;
                        break;
                    default:
                        break;
                }
                // Outside Eigenverbrauch mode all four applications must be present:
                // Eigenerzeugung, Drittverbraucher, and both Netzeinspeisung directions.
                if (drittverb && eigenerz && einspeisbezogen && einspeisgeliefert) {
                    return result;
                }
            }
            return Bundle.Zsg_Positions_HinweisDrittverbraucher();
        }
    }

    //device options for combobox
    @Override
    public ArrayList<String> getDeviceOptions() {
        // Names of all selected devices in String.compareTo order, which compares char values, so
        // uppercase names sort before lowercase ones.
        return m_DeviceList.getSelectedDevices().stream()
                .map(DeviceInformation::getName)
                .sorted(new Comparator<String>() {
                    @Override
                    public int compare(final String s1, final String s2) {
                        return s1.compareTo(s2);
                    }
                })
                .collect(Collectors.toCollection(ArrayList::new));
    }

    @Override
    public ArrayList<Integer> getSelectedDeviceIds() {
        // Unlike getDeviceOptions, this keeps only devices that the Abgrenzungsvarianten item
        // accepts, and keeps selection order.
        return m_DeviceList.getSelectedDevices().stream()
                .filter(m_AbgrenzungsVarianten::isDeviceValid)
                .map(DeviceInformation::getDeviceId)
                .collect(Collectors.toCollection(ArrayList::new));
    }
    
    //messwert options for combobox
    @Override
    public IValue[] getMesswertOptions(final int id) {
        int i;
        // A negative id returns an empty array without touching the cache, so getMesswertAsIValue
        // still refers to the previous row.
        if (id < 0) {
            return new IValue[0];
        }
        m_MeasureValuesList = getIValuesForDevice(id);        
        IValue[] result = new IValue[m_MeasureValuesList.size()];
        i = 0;
        for(final Iterator<IValue> iter = m_MeasureValuesList.iterator(); iter.hasNext(); i++) {
            result[i] = iter.next();
        }
        return (result.length > 0) ? result : new IValue[0];
    }

    @Override
    public IValue getMesswertAsIValue(final int index) {
        // Index 0 and indices beyond the cache give null; index 1 maps to the first cached value.
        // getMesswertOptions must have run before with a non-negative id, as the cache starts
        // null.
        if (index > 0 && index <= m_MeasureValuesList.size()) {
            return m_MeasureValuesList.get(index - 1);
        }
        return null;
    }
    
    @Override
    public List<IValue> getIValuesForDevice(final int id){
        return getIValuesForDevice(id, null);
    }
    
    @Override
    public List<IValue> getIValuesForDevice(final int id, final IValue value) {
        // Ids below 1 and ids of rows without a device give an empty list.
        if(id < 1 || getDeviceIdForId(id) < 0){
            return new ArrayList<>();
        }
        final int deviceId = getDeviceIdForId(id);
        if (!isDeviceInList(deviceId)) {
            Logger.getLogger(PositionsConfigurationItemImpl.class.getName()).log(Level.WARNING, Bundle.Zsg_Positions_ErrorNoValueList());
            return new ArrayList<>();
        }
        
        final List<DeviceInformation> selDevices = Arrays.asList(getDeviceInformation(deviceId));
        final Predicate<ITag> valuesFilter;
        // Filter choice: with no value given, MID Plus devices (unless uncertified devices are
        // allowed) and MID or MID Plus devices under gewillkuerte Nachrangregelung get only the
        // two MID active energy values. Other devices with no value get everything tagged with
        // category deviceDefined or consumption. With a value given, values with the same name
        // restricted to the SUM13 type are selected.
        if (value == null && ((isDeviceMIDPlus(deviceId) && !isUseNotCertifiedDevice()) || (isGewillNachrangsregelung() && (isDeviceMID(deviceId) || isDeviceMIDPlus(deviceId))))) {
            valuesFilter = iValuePredicate(ValueBuilder.of(Energy.ActiveEnergyConsumedMID).build(), ValueBuilder.of(Energy.ActiveEnergySuppliedMID).build());

        } else if (value == null) {
            valuesFilter = RelationService.hasTags(TagBuilder.category("deviceDefined")).or(RelationService.hasTags(TagBuilder.category("consumption")));
        } else {
            valuesFilter = getSUM13Predicate(iValuePredicate(value));
        }

        // Loads historic energy value descriptions for this single device, joining matches as a
        // union.
        final Set<IValue> setOfIValues = ValuesLoaderIValue.<IValue>loadGeneric(selDevices, valuesFilter, EValuesMode.HIST_ENERGY, EValuesModeType.ValueDescriptions, EJoinMode.UNION);
        final Comparator<IValue> comp = m_Project.getLookup().lookup(IValueComparatorFactory.class).getDefault();
        final IDeviceTag devTag = getDeviceTagById(deviceId);
        
        final List<IValue> valueList = setOfIValues.stream()
                .map((IValue iVal) -> {
                    // Each value is tagged with its device and has its time period tag removed
                    // before distinct() drops equal entries and the project comparator sorts them.
                    return Lookup.getDefault().lookup(IValueBuilderFactory.class).of(iVal).tagged(devTag).remove(ITimePeriodTag.class).build();
                })
                .distinct()
                .sorted(comp)
                .collect(Collectors.toList());

        // Rows other than gewillkuerte Nachrangregelung keep only values whose time base tag
        // equals 900. Every value must carry an ITimeBaseTag here, as Optional.get throws
        // NoSuchElementException when it is empty.
        if(getApplikationForId(id) != APPLIKATION4_GEWILLKUERTENACHRANGREGELUNG){
            final List<IValue> resultList = new ArrayList<>();
            for (IValue v : valueList) {
                final Optional<ITimeBaseTag> tbTag = v.lookup(ITimeBaseTag.class);
                int timeBase = tbTag.get().getTimeBase();
                
                if (timeBase == 900) {
                    resultList.add(v);
                }
            }
            
            return resultList;
        } else {
            return valueList;
        }
    }

    private static Predicate<ITag> getSUM13Predicate(final Predicate<ITag> basisTag) {

        // Combines the base predicate with an OR over has-type tests for the listed types; with
        // SUM13 as the only entry this is the base predicate AND a SUM13 type tag.
        return basisTag.and(
                Arrays.asList(Type.SUM13)
                        .stream()
                        .<Predicate<ITag>>map(type -> RelationService.hasTags(TypeBuilder.of(type).build()))
                        .reduce((x) -> false, Predicate::or)); // default is no tags, i.e., all ITags are filtered out

    }

    /**
     * Matches tags that are IValues whose name equals the name of any given value. Guava's
     * Objects.equal treats two null names as equal; tags that are not IValues never match.
     */
    private static Predicate<ITag> iValuePredicate(final IValue... basicNames) {

        final List<IValue> list = Arrays.asList(basicNames);
        return (t) -> {
            if (t instanceof IValue) {
                return list.stream().anyMatch(bName -> Objects.equal(((IValue) t).getName(), bName.getName()));
            }
            return false;
        };
    }
    
    /**
     * Device tag for the first selected device with that id, or null when the device is not
     * selected.
     */
    private IDeviceTag getDeviceTagById(final int deviceId){
        for(DeviceInformation cfgDevice : m_DeviceList.getSelectedDevices()){
            if(cfgDevice.getDeviceId() == deviceId){
                return m_DeviceTagFac.getInstance(cfgDevice.getDevice());
            }
        }
        return null;
    }

    @Override
    public String getValueBezLong(final IValue value) {
        if (value == null) {
            // A single space rather than an empty string is returned for a missing value.
            return " ";
        }
        return m_FormatterLong.format(value);
    }

    //applikation options for combo box
    @Override
    public ArrayList<String> getApplikationOptions() {
        // Option order: index 0 is Eigenerzeugung. In Eigenverbrauch mode 1 is Eigenverbraucher, 2
        // is geliefert and 3 is Nachrangregelung when enabled. Otherwise 1 is Drittverbraucher, 2
        // geliefert, 3 bezogen and 4 Nachrangregelung when enabled. getApplikationForIndex reads
        // these positions back.
        final ArrayList<String> options = new ArrayList<>();
        options.add(Bundle.Zsg_Positions_Applikation0Eigenerzeugung());
        if(isAbgrenzungEigenverbrauch()){
            options.add(Bundle.Zsg_Positions_Applikation1Eigenverbraucher());
            options.add(Bundle.Zsg_Positions_Applikation3NetzEinspeisungGeliefert());
        } else {
            options.add(Bundle.Zsg_Positions_Applikation2Drittverbraucher());
            options.add(Bundle.Zsg_Positions_Applikation3NetzEinspeisungGeliefert());
            options.add(Bundle.Zsg_Positions_Applikation5NetzEinspeisungBezogen());
        }
        if(isGewillNachrangsregelung()){
            options.add(Bundle.Zsg_Positions_Applikation4GewillkuerteNachrangregelung());
        }
        return options;
    }
    
    @Override
    public String getApplikationName(final int applikation) {
        switch(applikation){
            case APPLIKATION0_EIGENERZEUGUNG: return Bundle.Zsg_Positions_Applikation0Eigenerzeugung();
            
            case APPLIKATION1_EIGENVERBRAUCHER: return Bundle.Zsg_Positions_Applikation1Eigenverbraucher();
            
            case APPLIKATION2_DRITTVERBRAUCHER: return Bundle.Zsg_Positions_Applikation2Drittverbraucher();
            
            case APPLIKATION3_NETZEINSPEISUNG_GELIEFERT: return Bundle.Zsg_Positions_Applikation3NetzEinspeisungGeliefert();
            
            case APPLIKATION4_GEWILLKUERTENACHRANGREGELUNG: return Bundle.Zsg_Positions_Applikation4GewillkuerteNachrangregelung();
            
            case APPLIKATION5_NETZEINSPEISUNG_BEZOGEN: return Bundle.Zsg_Positions_Applikation5NetzEinspeisungBezogen();
            
            // Unknown application codes, such as -1 for an unknown id, show the Eigenerzeugung
            // name.
            default: return Bundle.Zsg_Positions_Applikation0Eigenerzeugung();
        }
    }
    
    @Override
    public boolean isAbgrenzungEigenverbrauch() {
        return m_AbgrenzungsVarianten.getAbgrenzungEigenverbrauch().getValue();
    }

    @Override
    public boolean isGewillNachrangsregelung() {
        return m_AbgrenzungsVarianten.getGewillNachrangregelung().getValue();
    }
    
    @Override
    public boolean isUseNotCertifiedDevice() {
        return m_AbgrenzungsVarianten.getUseNotCertifiedDevice().getValue();
    }

    @Override
    public boolean isGewillkuerteNachrangsregelung(final int applikation){
        return applikation == APPLIKATION4_GEWILLKUERTENACHRANGREGELUNG;
    }
    
    private boolean isNetzeinspeisungGeliefert(final int applikation){
        return applikation == APPLIKATION3_NETZEINSPEISUNG_GELIEFERT;
    }

    // returns true if no Befreiung is used
    @Override
    public boolean hasNoBefreiung(final int applikation){
        // Of the six named codes only Eigenerzeugung needs a Befreiung; any code not listed, such
        // as -1, also returns false and so counts as needing one.
        return applikation == APPLIKATION1_EIGENVERBRAUCHER || applikation == APPLIKATION2_DRITTVERBRAUCHER || isNetzeinspeisungGeliefert(applikation) || applikation == APPLIKATION5_NETZEINSPEISUNG_BEZOGEN || applikation == APPLIKATION4_GEWILLKUERTENACHRANGREGELUNG;
    }
    
    @Override
    public int getApplikationForIndex(final int index) {
        // Turns a combo index from getApplikationOptions into an application code. Index 3 depends
        // on the mode, because the Eigenverbrauch list places Nachrangregelung there; indices
        // outside 0 to 4 give Eigenerzeugung.
        switch (index) {
            case 0:
                return APPLIKATION0_EIGENERZEUGUNG;
            case 1:
                if (isAbgrenzungEigenverbrauch()) {
                    return APPLIKATION1_EIGENVERBRAUCHER;
                } else { //Drittverbraucher
                    return APPLIKATION2_DRITTVERBRAUCHER;
                }
            case 2:
                return APPLIKATION3_NETZEINSPEISUNG_GELIEFERT;
            case 3: //3 Netzeinspeisung
                if (isAbgrenzungEigenverbrauch() && isGewillNachrangsregelung()) { //Eigenverbrauchsgemeinschaft und gew. Nachrangregelung
                    return APPLIKATION4_GEWILLKUERTENACHRANGREGELUNG;
                } else {
                    return APPLIKATION5_NETZEINSPEISUNG_BEZOGEN;
                }
            case 4:
                return APPLIKATION4_GEWILLKUERTENACHRANGREGELUNG;
            default:
                return APPLIKATION0_EIGENERZEUGUNG;
        }
    }

    @Override
    public String getDeviceNameForDevice(final int deviceId) {
        // -1 gives an empty string, while a device id that is not selected gives null, so callers
        // can tell "no device" from "unknown device".
        if (deviceId == -1) {
            return "";
        }
        for(DeviceInformation device : m_DeviceList.getSelectedDevices()){
            if(device.getDeviceId() == deviceId){
                return device.getName();
            }
        }
        return null;
    }
    
    @Override
    public int getDeviceIdForDeviceName(final String deviceName) {
        // An empty name gives -1; duplicate names resolve to the first device in selection order.
        if (deviceName.isEmpty()) {
            return -1;
        }
        for(DeviceInformation device : m_DeviceList.getSelectedDevices()){
            if(device.getName().equals(deviceName)){
                return device.getDeviceId();
            }
        }
        return -1;
    }

    @Override
    public String getDeviceTypNameForDevice(final int deviceId){
        if(deviceId == -1){
            return "";
        }
        
        for(DeviceInformation device : m_DeviceList.getSelectedDevices()){
            if(device.getDeviceId() == deviceId){
                if (device.getType().equals(PositionsConfigurationItemImpl.DEVICE_MSCON)) {
                    // External-value devices show their connection string with every colon
                    // removed, for example "a:b:c" becomes "abc".
                    return device.getConnectionString().replaceAll(":", ""); 
                } else {
                    return device.getDevice().getDeviceInformation().getDisplayName();
                }
            }
        }
        return null;
    }
    
    @Override
    public DeviceTyp getDeviceTypForDevice(final int deviceId) {
        // Only the three known type strings map to a specific kind; unselected devices and all
        // other types are OTHER.
        final DeviceInformation di = getDeviceInformation(deviceId);
        if (di != null) {
            if (di.getType().equals(DEVICE_MID)) {
                return DeviceTyp.MID;
            }
            if (di.getType().equals(DEVICE_MID_PLUS)) {
                return DeviceTyp.MID_PLUS;
            }
            if (di.getType().equals(DEVICE_MSCON)) {
                return DeviceTyp.MSCONS;
            }
        }
        return DeviceTyp.OTHER;
    }

    @Override
    public DeviceInformation getDeviceInformation(final int iDeviceId) {
        // -1 marks rows without a device and returns at once; only selected devices can be found.
        if (iDeviceId == -1) {
            return null;
        }
        for(DeviceInformation device : m_DeviceList.getSelectedDevices()){
            if(device.getDeviceId() == iDeviceId){
                return device;
            }
        }
        return null;
    }
    
    public IDevice getDeviceForDeviceId(final int iDeviceId) {
        if (iDeviceId == -1) {
            return null;
        }
        for (DeviceInformation device : m_DeviceList.getSelectedDevices()) {
            if (device.getDeviceId() == iDeviceId) {
                return device.getDevice();
            }
        }
        return null;
    }

    @Override
    public String[] getEEGUmlagenBefreiungOptions(){
        return m_EEGUmlagenBefreiung.getActiveEEGUmlagenBefreiung();
    }
    
    @Override
    public List<EEGUmlageDataHolder> getActiveEEGUmlagen(){
        // Keeps only active Umlagen whose Befreiung index is used by at least one row.
        return m_EEGUmlagenBefreiung.getActiveEEGUmlagen().stream().filter(p -> isEEGUmlageUsed(p.m_Befreiung)).collect(Collectors.toCollection(ArrayList::new));
    }
    
    private boolean isEEGUmlageUsed(final int befreiung) {
        for (PositionValueHolder pvh : m_ValueList) {
            if (pvh.getEEGUmlagenBefreiung() == befreiung) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public String getEEGUmlagenBefreiungDescription(final int pos){
        // Rows without a Befreiung store -1, which is shown as "-".
        if(pos >= 0){
            return m_EEGUmlagenBefreiung.getDescription(pos).getValue();
        } else {
            return "-";
        }
    }

    @Override
    public int getEEGUmlagenBefreiungForDesc(final String desc){
        // Position of the description in the full Befreiung list. An unmatched description also
        // gives 0, the same as the first entry.
        int index = 0;
        for(final String description: m_EEGUmlagenBefreiung.getAllEEGUmlagenBefreiungen()){
            if(description.equals(desc)){
                return index;
            }
            index++;
        }
        return 0;
    }

    @Override
    public boolean isEEGUmlagenBefreiungActive(final int eEGUmlagenBefreiung){
        // Negative indices, such as the -1 stored for rows without a Befreiung, count as inactive.
        if(eEGUmlagenBefreiung >= 0){
            return m_EEGUmlagenBefreiung.getEEGUmlagenBefreiungActive(eEGUmlagenBefreiung).getValue();
        }
        return false;
    }
    
    @Override
    public void addPropertyChangeListenerToPanel(PropertyChangeListener pcl){
        // Registers one listener on this item, the Befreiung item and the three
        // Abgrenzungsvarianten settings, so a panel hears every change that alters the options or
        // the validation result.
        addPropertyChangeListener(pcl);
        m_EEGUmlagenBefreiung.addPropertyChangeListener(pcl);
        m_AbgrenzungsVarianten.getAbgrenzungEigenverbrauch().addPropertyChangeListener(pcl);
        m_AbgrenzungsVarianten.getGewillNachrangregelung().addPropertyChangeListener(pcl);
        m_AbgrenzungsVarianten.getUseNotCertifiedDevice().addPropertyChangeListener(pcl);
    }
    
    @Override
    public int getDeviceIdForId(final int id){
        // Returns -1 when no row has the id; the device lookups treat -1 as "no device".
        for(PositionValueHolder pvh : m_ValueList){
            if(pvh.getId() == id){
                return pvh.getDeviceId();
            }
        }
        return -1;
    }
    
    @Override
    public void setDeviceIdForId(final int id, final int deviceId){
        // Setters change every row with the id and do nothing when none matches.
        for(PositionValueHolder pvh : m_ValueList){
            if(pvh.getId() == id){
                pvh.setDeviceId(deviceId);
            }
        }
    }
    
    @Override
    public int getIdForRow(final int row){
        // Maps a display row to its id; the index must be within the list.
        return m_ValueList.get(row).getId();
    }
    
    @Override
    public int getEEGUmlagenBefreiungForId(final int id){
        for(PositionValueHolder pvh : m_ValueList){
            if(pvh.getId() == id){
                return pvh.getEEGUmlagenBefreiung();
            }
        }
        return -1;
    }
    
    @Override
    public void setEEGUmlagenBefreiungForId(final int id, final int eEEGUmlagenBefreiung){
        for(PositionValueHolder pvh : m_ValueList){
            if(pvh.getId() == id){
                pvh.setEEGUmlagenBefreiung(eEEGUmlagenBefreiung);
            }
        }
    }

    @Override
    public String getMessstelleForId(final int id){
        for(PositionValueHolder pvh : m_ValueList){
            if(pvh.getId() == id){
                return pvh.getMessstelle();
            }
        }
        return null;
    }
    
    @Override
    public void setMessstelleForId(final int id, final String messstelle){
        for(PositionValueHolder pvh : m_ValueList){
            if(pvh.getId() == id){
                pvh.setMessstelle(messstelle);
            }
        }        
    }

    @Override
    public String getDeviceTypForId(final int id){
        for(PositionValueHolder pvh : m_ValueList){
            if(pvh.getId() == id){
                return pvh.getDeviceTyp();
            }
        }
        return null;
    }
    
    @Override
    public void setDeviceTypForId(final int id, final String deviceTyp){
        for(PositionValueHolder pvh : m_ValueList){
            if(pvh.getId() == id){
                pvh.setDeviceTyp(deviceTyp);
            }
        }
    }

    @Override
    public int getApplikationForId(final int id){
        for(PositionValueHolder pvh : m_ValueList){
            if(pvh.getId() == id){
                return pvh.getApplikation();
            }
        }
        return -1;
    }
    
    @Override
    public void setApplikationForId(final int id, final int applikation){
        for(PositionValueHolder pvh : m_ValueList){
            if(pvh.getId() == id){
                pvh.setApplikation(applikation);
            }
        }
    }

    @Override
    public IValue getMesswertForId(final int id){
        for(PositionValueHolder pvh : m_ValueList){
            if(pvh.getId() == id){
                return pvh.getMesswert();
            }
        }
        return null;
    }
    
    @Override
    public void setMesswertForId(final int id, final IValue messwert){
        for(PositionValueHolder pvh : m_ValueList){
            if(pvh.getId() == id){
                pvh.setMesswert(messwert);
            }
        }
    }
    
    @Override
    public boolean getZaehlerstandsgangForId(final int id){
        for(PositionValueHolder pvh : m_ValueList){
            if(pvh.getId() == id){
                return pvh.getZaehlerstandsgang();
            }
        }
        // An unknown id reports true, the same value that load's six-part branch gives new rows.
        return true;
    }
    
    @Override
    public void setZaehlerstandsgangForId(final int id, final boolean zaehlerstandsgang){
        for(PositionValueHolder pvh : m_ValueList){
            if(pvh.getId() == id){
                pvh.setZaehlerstandsgang(zaehlerstandsgang);
            }
        }
    }

    @Override
    protected void buildSummary() {

    }
    
    @Override
    public void setIValueNameFormatterFactory(IValueNameFormatterFactory factory) {
        // Both formatters are built with the same style for both arguments of forValueType: long
        // style for getValueBezLong and short style for m_FormatterShort.
        m_FormatFactory = factory;
        m_FormatterLong = m_FormatFactory.forValueType(Style.Long, Style.Long);
        m_FormatterShort = m_FormatFactory.forValueType(Style.Short, Style.Short);
    }
}

/*
 * Defines the positions table of the configuration: each row holds one position, reached through a
 * position id that getIdForRow maps from the visible row. Per id it stores a device id, device
 * type text, Messstelle, Applikation code, Messwert as IValue, a Zählerstandsgang flag and an EEG
 * exemption index, while methods taking a deviceId answer questions about the device itself. It
 * also supplies option lists for the editors, repeats the Abgrenzung and exemption queries of the
 * related items, and returns the whole table as PositionValueHolder records through getPositions.
 */
package de.com.bribetra.core.api;

import de.com.bribetra.core.conf.PositionValueHolder;
import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.spi.IConfigurationItem;
import de.janitza.pasw.database.DeviceInformation;
import de.janitza.pasw.value.core.api.IValue;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

public interface IPositionsConfigurationItem extends IConfigurationItem {

    /**
     * Device classes returned by getDeviceTypForDevice; the per-position type, by contrast, is
     * stored as a String through setDeviceTypForId.
     */
    public enum DeviceTyp {
         MID
        ,MID_PLUS
        ,MSCONS
        ,OTHER
    }

    /**
     * Applikation codes stored per position through setApplikationForId; 3 and 5 both concern
     * Netzeinspeisung, split into delivered and drawn, and 4 matches the gewillkürte
     * Nachrangregelung flag of the Abgrenzung item.
     */
    public static final int APPLIKATION0_EIGENERZEUGUNG                   = 0;
    public static final int APPLIKATION1_EIGENVERBRAUCHER                 = 1;
    public static final int APPLIKATION2_DRITTVERBRAUCHER                 = 2;
    public static final int APPLIKATION3_NETZEINSPEISUNG_GELIEFERT        = 3;
    public static final int APPLIKATION4_GEWILLKUERTENACHRANGREGELUNG     = 4;
    public static final int APPLIKATION5_NETZEINSPEISUNG_BEZOGEN          = 5;

    /**
     * Row indices follow table order while ids identify positions; the methods named ...ForId
     * expect the id returned here, not the row.
     */
    public int getIdForRow(int row);
    public int getDeviceIdForId(int id);
    public void setDeviceIdForId(int id, int deviceId);
    public String getDeviceTypForId(int id);
    public void setDeviceTypForId(int id, String typ);
    /**
     * Methods with a deviceId parameter are keyed by device, so several positions sharing one
     * device get the same answer.
     */
    public String getDeviceNameForDevice(int deviceId);
    public String getDeviceTypNameForDevice(int deviceId);
    public int getDeviceIdForDeviceName(String deviceName);
    public ArrayList<String> getDeviceOptions();
    public ArrayList<Integer> getSelectedDeviceIds();
    public DeviceInformation getDeviceInformation(int deviceId);
    public DeviceTyp getDeviceTypForDevice(int deviceId);
    public IValue getDefaultIValue(int id);
    public int getSize();
    public boolean isDeviceEigenverbrauch(int deviceId);
    public boolean isUseNotCertifiedDevice();
    public boolean isDeviceMID(int deviceId);
    public boolean isDeviceMIDPlus(int deviceId);
    public boolean isDeviceOther(int deviceId);
    public String getMessstelleForId(int id);
    /**
     * The exemption index stored per position is the same kind of value passed as eubId to
     * isEEGUmlagenBefreiungActive and getEEGUmlagenBefreiungDescription.
     */
    public int getEEGUmlagenBefreiungForId(int id);
    public void setEEGUmlagenBefreiungForId(int id, int eubId);
    public int getDefaultEEGUmlagenBefreiung();
    public int getEEGUmlagenBefreiungForDesc(String description);
    public String[] getEEGUmlagenBefreiungOptions();
    public boolean isEEGUmlagenBefreiungActive(int eubId);
    public String getEEGUmlagenBefreiungDescription(int eubId);
    public String getErrorText();
    public int getApplikationForId(int id);
    public void setApplikationForId(int id, int applikation);
    public IValue getMesswertForId(int id);
    public void setMessstelleForId(int id, String messstelle);
    public void setMesswertForId(int id, IValue messWert);
    public boolean getZaehlerstandsgangForId(int id);
    public void setZaehlerstandsgangForId(int id, boolean value);
    public ArrayList<String> getApplikationOptions();
    public boolean isAbgrenzungEigenverbrauch();
    public boolean isGewillNachrangsregelung();
    public String getApplikationName(int application);
    public int getApplikationForIndex(int index);
    public boolean isGewillkuerteNachrangsregelung(int id);
    public boolean hasNoBefreiung(int id);
    public List<PositionValueHolder> getPositions();
    public void addPropertyChangeListenerToPanel(PropertyChangeListener listener);
    public void setElementFailureStatus();
    /**
     * Takes a row index and a deviceId, not a position id.
     */
    public int addNewRow(int row, int deviceId);
    public void deleteRow(int row);
    public List<IValue> getIValuesForDevice(int id);
    /**
     * Overload that keeps only the values named like the given one.
     */
    public List<IValue> getIValuesForDevice(int id, IValue value);
    public IValue[] getMesswertOptions(int id);
    public IValue getMesswertAsIValue(int index);
    public Element<Boolean> getEinspeisung();
    public String getValueBezLong(IValue value);
    public List<EEGUmlageDataHolder> getActiveEEGUmlagen();
    public boolean isZaehlerstandsgangEnabled(int id);
}

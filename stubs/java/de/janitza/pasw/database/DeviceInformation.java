// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.database;

import de.janitza.pasw.device.core.api.IDevice;

import java.util.List;
import java.util.function.ToIntFunction;

/**
 * One device of the host's device database: id, name, type, connection, the names of the
 * values it records and their time bases.
 */
public class DeviceInformation {

    private final int m_DeviceId;
    private final String m_Name;
    private final String m_Type;
    private final String m_ConnectionString;
    private final List<String> m_ValueNames;
    private final ToIntFunction<String> m_TimeBase;
    // The device's own information is that of its type: the same device, its type as the display
    // name.
    private final IDevice m_Device = () -> new DeviceInformation(getDeviceId(), getName(), getType(), getConnectionString(), getValueNames(), this::getTimeBase) {
        @Override
        public String getDisplayName() {
            return getType();
        }
    };

    public DeviceInformation(int deviceId, String name, String type, String connectionString, List<String> valueNames, ToIntFunction<String> timeBase) {
        m_DeviceId = deviceId;
        m_Name = name;
        m_Type = type;
        m_ConnectionString = connectionString;
        m_ValueNames = valueNames;
        m_TimeBase = timeBase;
    }

    public int getDeviceId() {
        return m_DeviceId;
    }

    public String getName() {
        return m_Name;
    }

    public String getDisplayName() {
        return m_Name;
    }

    public String getType() {
        return m_Type;
    }

    public String getConnectionString() {
        return m_ConnectionString;
    }

    public List<String> getValueNames() {
        return m_ValueNames;
    }

    /** The time base of that recorded value, in seconds. */
    public int getTimeBase(String valueName) {
        return m_TimeBase.applyAsInt(valueName);
    }

    public IDevice getDevice() {
        return m_Device;
    }
}

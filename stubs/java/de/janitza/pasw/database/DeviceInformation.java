// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.database;

import de.janitza.pasw.device.core.api.IDevice;

import java.util.List;

/**
 * One device of the host's device database: id, name, type, connection and the names of the
 * values it records.
 */
public class DeviceInformation {

    private final int m_DeviceId;
    private final String m_Name;
    private final String m_Type;
    private final String m_ConnectionString;
    private final List<String> m_ValueNames;
    private final IDevice m_Device = () -> this;

    public DeviceInformation(int deviceId, String name, String type, String connectionString, List<String> valueNames) {
        m_DeviceId = deviceId;
        m_Name = name;
        m_Type = type;
        m_ConnectionString = connectionString;
        m_ValueNames = valueNames;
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

    public IDevice getDevice() {
        return m_Device;
    }
}

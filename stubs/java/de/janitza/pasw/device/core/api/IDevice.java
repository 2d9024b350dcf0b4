// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.device.core.api;

import de.janitza.pasw.database.DeviceInformation;

public interface IDevice {

    DeviceInformation getDeviceInformation();
}

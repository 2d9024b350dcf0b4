// Stand-in for the host's export library de.janitza.dataexport.common (not available here): called members only.
package de.janitza.dataexport.common.core;

import de.janitza.pasw.device.core.value.api.tag.IDeviceTag;
import de.janitza.pasw.value.core.api.IValue;

public final class DeviceHelper {

    private DeviceHelper() {
    }

    /** Name of the device the value is tagged with, or an empty text. */
    public static String getDeviceName(IValue value) {
        return value.lookup(IDeviceTag.class).map(t -> t.getDevice().getDeviceInformation().getName()).orElse("");
    }
}

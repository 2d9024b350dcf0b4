// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.device.core.value.api.tag;

import de.janitza.pasw.device.core.api.IDevice;
import de.janitza.pasw.value.core.api.tag.ITag;

/** The device a value belongs to. */
public interface IDeviceTag extends ITag {

    IDevice getDevice();
}

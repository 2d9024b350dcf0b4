// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.device.core.value.api.tag;

import de.janitza.pasw.value.core.api.tag.ITag;

/** The time base of a value's points, in seconds. */
public interface ITimeBaseTag extends ITag {

    int getTimeBase();
}

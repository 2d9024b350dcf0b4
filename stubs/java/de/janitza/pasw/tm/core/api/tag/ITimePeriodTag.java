// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.tm.core.api.tag;

import de.janitza.pasw.value.core.api.tag.ITag;

/** The period a value's data come from. */
public interface ITimePeriodTag extends ITag {
}

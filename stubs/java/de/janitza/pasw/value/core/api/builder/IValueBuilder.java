// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.value.core.api.builder;

import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.api.tag.ITag;

public interface IValueBuilder {

    /** Adds the tag, replacing a tag of the same kind. */
    IValueBuilder tagged(ITag tag);

    /** Drops every tag of that type. */
    IValueBuilder remove(Class<? extends ITag> tagType);

    IValue build();
}

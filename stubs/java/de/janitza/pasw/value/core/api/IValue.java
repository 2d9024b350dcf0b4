// Stand-in for the host program's API (not available here): a measured value as a set of tags.
package de.janitza.pasw.value.core.api;

import de.janitza.pasw.value.core.api.tag.ITag;

import java.util.Optional;
import java.util.Set;

public interface IValue extends ITag {

    String getName();

    Set<ITag> getTags();

    /** The first tag of that type. */
    <T> Optional<T> lookup(Class<T> type);
}

// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.value.core.fluent.relation;

import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.api.tag.ITag;

import java.util.Arrays;
import java.util.function.Predicate;

public final class RelationService {

    private RelationService() {
    }

    /** Matches values that carry all the given tags. */
    public static Predicate<ITag> hasTags(ITag... tags) {
        return t -> t instanceof IValue && ((IValue) t).getTags().containsAll(Arrays.asList(tags));
    }
}

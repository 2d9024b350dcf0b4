// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.value.core.fluent.builder;

import de.janitza.pasw.value.core.api.tag.ITag;
import de.janitza.pasw.value.core.common.values.Type;

public final class TypeBuilder {

    /** The aggregation type of a value. */
    public record TypeTag(Type type) implements ITag {
    }

    private final Type m_Type;

    private TypeBuilder(Type type) {
        m_Type = type;
    }

    public static TypeBuilder of(Type type) {
        return new TypeBuilder(type);
    }

    public ITag build() {
        return new TypeTag(m_Type);
    }
}

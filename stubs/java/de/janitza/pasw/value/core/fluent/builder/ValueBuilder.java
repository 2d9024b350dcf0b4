// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.value.core.fluent.builder;

import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.api.builder.IValueBuilder;
import de.janitza.pasw.value.core.api.tag.ITag;
import de.janitza.pasw.value.core.common.values.Energy;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

/**
 * Builds values: a name and a set of tags. Two values are equal when name and tags are.
 */
public class ValueBuilder implements IValueBuilder {

    private final String m_Name;
    private final Set<ITag> m_Tags = new LinkedHashSet<>();

    public ValueBuilder(String name) {
        m_Name = name;
    }

    public ValueBuilder(IValue value) {
        this(value.getName());
        m_Tags.addAll(value.getTags());
    }

    public static ValueBuilder of(Energy energy) {
        return new ValueBuilder(energy.name());
    }

    @Override
    public ValueBuilder tagged(ITag tag) {
        m_Tags.removeIf(t -> t.getClass() == tag.getClass());
        m_Tags.add(tag);
        return this;
    }

    @Override
    public ValueBuilder remove(Class<? extends ITag> tagType) {
        m_Tags.removeIf(tagType::isInstance);
        return this;
    }

    @Override
    public IValue build() {
        return new Value(m_Name, Collections.unmodifiableSet(new LinkedHashSet<>(m_Tags)));
    }

    private record Value(String name, Set<ITag> tags) implements IValue {

        @Override
        public String getName() {
            return name;
        }

        @Override
        public Set<ITag> getTags() {
            return tags;
        }

        @Override
        public <T> Optional<T> lookup(Class<T> type) {
            return tags.stream().filter(type::isInstance).map(type::cast).findFirst();
        }
    }
}

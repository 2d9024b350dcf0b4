// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.value.core.fluent.builder;

import de.janitza.pasw.value.core.api.tag.ITag;

public final class TagBuilder {

    /** The category of a value, such as consumption. */
    public record Category(String name) implements ITag {
    }

    private TagBuilder() {
    }

    public static ITag category(String name) {
        return new Category(name);
    }
}

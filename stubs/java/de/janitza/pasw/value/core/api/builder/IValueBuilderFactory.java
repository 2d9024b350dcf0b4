// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.value.core.api.builder;

import de.janitza.pasw.value.core.api.IValue;

public interface IValueBuilderFactory {

    /** A builder that starts from the value's name and tags. */
    IValueBuilder of(IValue value);
}

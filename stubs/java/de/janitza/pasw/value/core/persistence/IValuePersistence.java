// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.value.core.persistence;

import de.janitza.pasw.value.core.api.IValue;

import org.openide.util.Lookup;

/** Turns a value into a storable id and back. */
public interface IValuePersistence {

    String getValueId(IValue value);

    /** The context holds the host's IDataProvider. */
    IValue getByValueId(String valueId, Lookup context) throws UnmarshalException;
}

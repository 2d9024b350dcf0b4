// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.value.core.legacy.bridge;

import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.legacy.api.ValueType;

public interface IBridgeValueTypeToIValue {

    IValue importByValueType(ValueType valueType);
}

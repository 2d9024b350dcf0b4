// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.value.core.format.valuename;

import de.janitza.pasw.value.core.api.IValue;

public interface IValueNameFormatter {

    String format(IValue value);
}

// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.scripting.gridvis.script.requestor;

import de.janitza.pasw.value.core.format.valuename.IValueNameFormatterFactory;

public interface IValueNameFormatterFactoryRequestor {

    void setIValueNameFormatterFactory(IValueNameFormatterFactory factory);
}

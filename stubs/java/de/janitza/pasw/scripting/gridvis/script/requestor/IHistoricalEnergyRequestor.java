// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.scripting.gridvis.script.requestor;

import de.janitza.pasw.value.core.historical.api.provider.IHistoricalEnergyProvider;

public interface IHistoricalEnergyRequestor {

    void setHistoricalEnergyProvider(IHistoricalEnergyProvider provider);
}

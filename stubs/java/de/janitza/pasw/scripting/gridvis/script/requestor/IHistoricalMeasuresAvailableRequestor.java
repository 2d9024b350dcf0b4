// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.scripting.gridvis.script.requestor;

import de.janitza.pasw.db.core.measure.api.IHistoricalMeasuresAvailable;

public interface IHistoricalMeasuresAvailableRequestor {

    void setIHistoricalMeasuresAvailable(IHistoricalMeasuresAvailable available);
}

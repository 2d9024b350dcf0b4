// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.value.core.historical.api.provider;

import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.measure.api.IMeasureList;

public interface IHistoricalMeasuresProvider {

    /** The recorded points of the value's device and name that start in [startNs, endNs). */
    IMeasureList getValues(IValue value, long startNs, long endNs);
}

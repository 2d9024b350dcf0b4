// Stand-in for the host's export library de.janitza.dataexport.common (not available here): called members only.
package de.janitza.dataexport.common.core;

import de.janitza.pasw.value.core.measure.api.IMeasurePoint;

public final class ValueHelper {

    private ValueHelper() {
    }

    /** A point belongs to the slot [startNs, endNs] its own start lies in, and to no other. */
    public static boolean isMeasurePointValid(IMeasurePoint point, long startNs, long endNs) {
        return point.getStartDate() >= startNs && point.getStartDate() < endNs;
    }
}

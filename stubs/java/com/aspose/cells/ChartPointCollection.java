// Stand-in for the commercial spreadsheet library com.aspose.cells (not served): hands on to Apache POI.
package com.aspose.cells;

import java.util.Map;
import java.util.TreeMap;

public class ChartPointCollection {

    final Map<Integer, ChartPoint> m_Points = new TreeMap<>();

    /** The point at the zero-based index within the series. */
    public ChartPoint get(int index) {
        return m_Points.computeIfAbsent(index, i -> new ChartPoint());
    }
}

// Stand-in for the commercial spreadsheet library com.aspose.cells (not served): hands on to Apache POI.
package com.aspose.cells;

/**
 * One data point of a series, e.g. a pie slice.
 */
public class ChartPoint {

    private final Area m_Area = new Area();

    public Area getArea() {
        return m_Area;
    }
}

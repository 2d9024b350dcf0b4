// Stand-in for the commercial spreadsheet library com.aspose.cells (not served): hands on to Apache POI.
package com.aspose.cells;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.util.CellRangeAddress;

/**
 * The series of a chart, read from A1 ranges on the chart's own sheet.
 */
public class SeriesCollection {

    final List<Series> m_Series = new ArrayList<>();
    CellRangeAddress m_Category;

    /**
     * Adds one series per column of the range (vertical) or per row, e.g. "B21:B23"; returns the
     * index of the first one added.
     */
    public int add(String area, boolean isVertical) {
        CellRangeAddress range = CellRangeAddress.valueOf(area);
        int first = m_Series.size();
        if (isVertical) {
            for (int c = range.getFirstColumn(); c <= range.getLastColumn(); c++) {
                m_Series.add(new Series(new CellRangeAddress(range.getFirstRow(), range.getLastRow(), c, c)));
            }
        } else {
            for (int r = range.getFirstRow(); r <= range.getLastRow(); r++) {
                m_Series.add(new Series(
                        new CellRangeAddress(r, r, range.getFirstColumn(), range.getLastColumn())));
            }
        }
        return first;
    }

    /** The category labels of all series, e.g. "C21:C23". */
    public void setCategoryData(String area) {
        m_Category = CellRangeAddress.valueOf(area);
    }

    public Series get(int index) {
        return m_Series.get(index);
    }
}

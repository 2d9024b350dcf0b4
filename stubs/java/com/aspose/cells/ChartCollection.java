// Stand-in for the commercial spreadsheet library com.aspose.cells (not served): hands on to Apache POI.
package com.aspose.cells;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFSheet;

/**
 * The charts of a sheet.
 */
public class ChartCollection {

    private final List<Chart> m_Charts = new ArrayList<>();
    private int m_Written;

    /**
     * Adds a chart of type 44 (pie) or 14 (clustered column) whose corners lie at the top left of
     * the two given cells; returns its index.
     */
    public int add(int type, int upperLeftRow, int upperLeftColumn, int lowerRightRow, int lowerRightColumn) {
        m_Charts.add(new Chart(type, upperLeftRow, upperLeftColumn, lowerRightRow, lowerRightColumn));
        return m_Charts.size() - 1;
    }

    public Chart get(int index) {
        return m_Charts.get(index);
    }

    /** Writes the charts not written yet. */
    void write(XSSFSheet sheet) {
        if (m_Written == m_Charts.size()) {
            return;
        }
        XSSFDrawing drawing = sheet.createDrawingPatriarch();
        for (; m_Written < m_Charts.size(); m_Written++) {
            m_Charts.get(m_Written).write(sheet, drawing);
        }
    }
}

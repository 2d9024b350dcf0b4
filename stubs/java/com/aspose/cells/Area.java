// Stand-in for the commercial spreadsheet library com.aspose.cells (not served): hands on to Apache POI.
package com.aspose.cells;

/**
 * The fill of a chart element.
 */
public class Area {

    private Color m_ForegroundColor;

    public Color getForegroundColor() {
        return m_ForegroundColor;
    }

    public void setForegroundColor(Color color) {
        m_ForegroundColor = color;
    }
}

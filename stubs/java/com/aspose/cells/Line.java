// Stand-in for the commercial spreadsheet library com.aspose.cells (not served): hands on to Apache POI.
package com.aspose.cells;

/**
 * The border line of a chart element.
 */
public class Line {

    private Color m_Color;

    public Color getColor() {
        return m_Color;
    }

    public void setColor(Color color) {
        m_Color = color;
    }
}

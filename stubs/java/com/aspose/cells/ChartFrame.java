// Stand-in for the commercial spreadsheet library com.aspose.cells (not served): hands on to Apache POI.
package com.aspose.cells;

import org.apache.poi.xddf.usermodel.XDDFLineProperties;
import org.apache.poi.xddf.usermodel.XDDFShapeProperties;

/**
 * The chart area or the plot area: fill, border and (chart area only) the default font.
 */
public class ChartFrame {

    private final Area m_Area = new Area();
    private final Line m_Border = new Line();
    private final Font m_Font = new Font(null, 0, null);

    public Area getArea() {
        return m_Area;
    }

    public Line getBorder() {
        return m_Border;
    }

    public Font getFont() {
        return m_Font;
    }

    boolean hasShape() {
        return m_Area.getForegroundColor() != null || m_Border.getColor() != null;
    }

    void write(XDDFShapeProperties shape) {
        if (m_Area.getForegroundColor() != null) {
            shape.setFillProperties(Chart.solid(m_Area.getForegroundColor()));
        }
        if (m_Border.getColor() != null) {
            shape.setLineProperties(new XDDFLineProperties(Chart.solid(m_Border.getColor())));
        }
    }
}

// Stand-in for the commercial spreadsheet library com.aspose.cells (not served): hands on to Apache POI.
package com.aspose.cells;

/**
 * Font settings. For charts they are written with the chart; a font read from a cell's style is a
 * detached copy, so changing it does not change the cell.
 */
public class Font {

    private String m_Name;
    private int m_Size;
    private Color m_Color;

    Font(String name, int size, Color color) {
        m_Name = name;
        m_Size = size;
        m_Color = color;
    }

    public String getName() {
        return m_Name;
    }

    public void setName(String name) {
        m_Name = name;
    }

    /** Size in points, 0 when not set. */
    public int getSize() {
        return m_Size;
    }

    public void setSize(int size) {
        m_Size = size;
    }

    public Color getColor() {
        return m_Color;
    }
}

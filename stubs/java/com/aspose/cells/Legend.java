// Stand-in for the commercial spreadsheet library com.aspose.cells (not served): hands on to Apache POI.
package com.aspose.cells;

/**
 * A chart's legend, shown on the right.
 */
public class Legend {

    private final Font m_Font = new Font(null, 0, null);

    public Font getFont() {
        return m_Font;
    }
}

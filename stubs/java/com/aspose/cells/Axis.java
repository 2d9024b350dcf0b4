// Stand-in for the commercial spreadsheet library com.aspose.cells (not served): hands on to Apache POI.
package com.aspose.cells;

/**
 * A chart axis; only the category type of the category axis is kept.
 */
public class Axis {

    /** 0 = automatic (text or date from the data), 1 = category (text) axis. */
    private int m_CategoryType;

    public int getCategoryType() {
        return m_CategoryType;
    }

    public void setCategoryType(int type) {
        if (type != 0 && type != 1) {
            throw new IllegalArgumentException("Unsupported category type: " + type);
        }
        m_CategoryType = type;
    }
}

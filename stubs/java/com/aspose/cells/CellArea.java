// Stand-in for the commercial spreadsheet library com.aspose.cells (not served): hands on to Apache POI.
package com.aspose.cells;

/**
 * A block of cells, zero-based and inclusive.
 */
public class CellArea {

    public int StartRow;
    public int EndRow;
    public int StartColumn;
    public int EndColumn;
}

// Stand-in for the commercial spreadsheet library com.aspose.cells (not served): hands on to Apache POI.
package com.aspose.cells;

import java.util.ArrayList;
import java.util.List;

public class WorksheetCollection {

    private final Workbook m_Workbook;
    private final List<Worksheet> m_Sheets = new ArrayList<>();

    WorksheetCollection(Workbook workbook) {
        m_Workbook = workbook;
        for (int i = 0; i < workbook.m_Book.getNumberOfSheets(); i++) {
            m_Sheets.add(new Worksheet(workbook, workbook.m_Book.getSheetAt(i)));
        }
    }

    public Worksheet get(int index) {
        return m_Sheets.get(index);
    }

    public int getCount() {
        return m_Sheets.size();
    }

    /** Appends a new empty sheet; the name must be a valid, unused Excel sheet name. */
    public Worksheet add(String name) {
        Worksheet sheet = new Worksheet(m_Workbook, m_Workbook.m_Book.createSheet(name));
        m_Sheets.add(sheet);
        return sheet;
    }
}

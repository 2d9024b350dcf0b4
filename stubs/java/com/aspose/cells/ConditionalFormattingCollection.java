// Stand-in for the commercial spreadsheet library com.aspose.cells (not served): hands on to Apache POI.
package com.aspose.cells;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xssf.usermodel.XSSFSheet;

/**
 * The conditional formats of a sheet, written when the workbook is saved as .xlsx.
 */
public class ConditionalFormattingCollection {

    private final List<FormatConditionCollection> m_Formats = new ArrayList<>();
    private int m_Written;

    /** Adds an empty conditional format and returns its index. */
    public int add() {
        m_Formats.add(new FormatConditionCollection());
        return m_Formats.size() - 1;
    }

    public FormatConditionCollection get(int index) {
        return m_Formats.get(index);
    }

    /** Writes the formats not written yet. */
    void write(XSSFSheet sheet) {
        for (; m_Written < m_Formats.size(); m_Written++) {
            m_Formats.get(m_Written).write(sheet);
        }
    }
}

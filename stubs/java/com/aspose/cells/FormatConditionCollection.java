// Stand-in for the commercial spreadsheet library com.aspose.cells (not served): hands on to Apache POI.
package com.aspose.cells;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.ConditionalFormattingRule;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFSheetConditionalFormatting;

/**
 * One conditional format: the cell areas and the conditions applied to them.
 */
public class FormatConditionCollection {

    private final List<CellArea> m_Areas = new ArrayList<>();
    private final List<FormatCondition> m_Conditions = new ArrayList<>();

    public int addArea(CellArea area) {
        m_Areas.add(area);
        return m_Areas.size() - 1;
    }

    /** Adds a condition of the type (3 = data bar) and returns its index. */
    public int addCondition(int type) {
        m_Conditions.add(new FormatCondition(type));
        return m_Conditions.size() - 1;
    }

    public FormatCondition get(int index) {
        return m_Conditions.get(index);
    }

    void write(XSSFSheet sheet) {
        if (m_Areas.isEmpty() || m_Conditions.isEmpty()) {
            return;
        }
        CellRangeAddress[] regions = new CellRangeAddress[m_Areas.size()];
        for (int i = 0; i < regions.length; i++) {
            CellArea a = m_Areas.get(i);
            regions[i] = new CellRangeAddress(a.StartRow, a.EndRow, a.StartColumn, a.EndColumn);
        }
        XSSFSheetConditionalFormatting formatting = sheet.getSheetConditionalFormatting();
        ConditionalFormattingRule[] rules = new ConditionalFormattingRule[m_Conditions.size()];
        for (int i = 0; i < rules.length; i++) {
            rules[i] = m_Conditions.get(i).rule(formatting);
        }
        formatting.addConditionalFormatting(regions, rules);
    }
}

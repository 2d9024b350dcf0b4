// Stand-in for the commercial spreadsheet library com.aspose.cells (not served): hands on to Apache POI.
package com.aspose.cells;

import org.apache.poi.xssf.usermodel.XSSFConditionalFormattingRule;
import org.apache.poi.xssf.usermodel.XSSFSheetConditionalFormatting;

/**
 * One condition of a conditional format; only data bars (type 3) are supported.
 */
public class FormatCondition {

    static final int TYPE_DATA_BAR = 3;

    private final DataBar m_DataBar = new DataBar();

    FormatCondition(int type) {
        if (type != TYPE_DATA_BAR) {
            throw new IllegalArgumentException("Unsupported condition type: " + type);
        }
    }

    public DataBar getDataBar() {
        return m_DataBar;
    }

    XSSFConditionalFormattingRule rule(XSSFSheetConditionalFormatting formatting) {
        return m_DataBar.rule(formatting);
    }
}

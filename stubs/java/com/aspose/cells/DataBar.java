// Stand-in for the commercial spreadsheet library com.aspose.cells (not served): hands on to Apache POI.
package com.aspose.cells;

import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFConditionalFormattingRule;
import org.apache.poi.xssf.usermodel.XSSFDataBarFormatting;
import org.apache.poi.xssf.usermodel.XSSFSheetConditionalFormatting;

/**
 * A data bar: bar colour, shortest and longest bar in percent of the cell, and the values that
 * give them. Written in the Excel 2007 form, which has no axis setting: the axis position is kept
 * but not written.
 */
public class DataBar {

    private int m_AxisPosition;
    private int m_MinLength = 10;
    private int m_MaxLength = 90;
    private final ConditionalFormattingValue m_MinCfvo =
            new ConditionalFormattingValue(ConditionalFormattingValue.AUTOMATIC_MIN);
    private final ConditionalFormattingValue m_MaxCfvo =
            new ConditionalFormattingValue(ConditionalFormattingValue.AUTOMATIC_MAX);
    private Color m_Color = Color.fromArgb(99, 142, 198);

    public void setAxisPosition(int position) {
        m_AxisPosition = position;
    }

    public void setMinLength(int percent) {
        m_MinLength = percent;
    }

    public void setMaxLength(int percent) {
        m_MaxLength = percent;
    }

    public ConditionalFormattingValue getMinCfvo() {
        return m_MinCfvo;
    }

    public ConditionalFormattingValue getMaxCfvo() {
        return m_MaxCfvo;
    }

    public void setColor(Color color) {
        m_Color = color;
    }

    XSSFConditionalFormattingRule rule(XSSFSheetConditionalFormatting formatting) {
        byte[] rgb = m_Color.toRgb();
        XSSFConditionalFormattingRule rule = formatting.createConditionalFormattingRule(
                new XSSFColor(new byte[]{(byte) 0xFF, rgb[0], rgb[1], rgb[2]}, null));
        XSSFDataBarFormatting bar = rule.getDataBarFormatting();
        bar.setWidthMin(m_MinLength);
        bar.setWidthMax(m_MaxLength);
        m_MinCfvo.write(bar.getMinThreshold());
        m_MaxCfvo.write(bar.getMaxThreshold());
        return rule;
    }
}

// Stand-in for the commercial spreadsheet library com.aspose.cells (not served): hands on to Apache POI.
package com.aspose.cells;

import org.apache.poi.ss.usermodel.ConditionalFormattingThreshold.RangeType;
import org.apache.poi.xssf.usermodel.XSSFConditionalFormattingThreshold;

/**
 * A threshold of a data bar: its type and, for a number, its value.
 */
public class ConditionalFormattingValue {

    static final int NUMBER = 3;
    static final int AUTOMATIC_MAX = 6;
    static final int AUTOMATIC_MIN = 7;

    private int m_Type;
    private Object m_Value;

    ConditionalFormattingValue(int type) {
        m_Type = type;
    }

    /** 3 = number, 6 = automatic maximum, 7 = automatic minimum. */
    public void setType(int type) {
        if (type != NUMBER && type != AUTOMATIC_MAX && type != AUTOMATIC_MIN) {
            throw new IllegalArgumentException("Unsupported value type: " + type);
        }
        m_Type = type;
    }

    public void setValue(Object value) {
        m_Value = value;
    }

    void write(XSSFConditionalFormattingThreshold threshold) {
        switch (m_Type) {
            case NUMBER:
                threshold.setRangeType(RangeType.NUMBER);
                threshold.setValue(m_Value instanceof Number ? ((Number) m_Value).doubleValue()
                        : m_Value == null ? 0.0 : Double.parseDouble(m_Value.toString()));
                break;
            case AUTOMATIC_MAX:
                threshold.setRangeType(RangeType.MAX);
                break;
            default:
                threshold.setRangeType(RangeType.MIN);
                break;
        }
    }
}

// Stand-in for the commercial spreadsheet library com.aspose.cells (not served): hands on to Apache POI.
package com.aspose.cells;

import org.apache.poi.xssf.usermodel.XSSFCell;

public class Cell {

    private final Workbook m_Workbook;
    private final XSSFCell m_Cell;

    Cell(Workbook workbook, XSSFCell cell) {
        m_Workbook = workbook;
        m_Cell = cell;
    }

    public void setValue(String value) {
        if (value == null) {
            m_Cell.setBlank();
        } else {
            m_Cell.setCellValue(value);
        }
    }

    public void setValue(int value) {
        m_Cell.setCellValue(value);
    }

    public void setValue(long value) {
        m_Cell.setCellValue(value);
    }

    public void setValue(double value) {
        m_Cell.setCellValue(value);
    }

    /** Numbers become numeric cells, null an empty cell, anything else its text. */
    public void setValue(Object value) {
        if (value instanceof Number) {
            setValue(((Number) value).doubleValue());
        } else if (value instanceof Boolean) {
            m_Cell.setCellValue((Boolean) value);
        } else {
            setValue(value == null ? null : value.toString());
        }
    }

    /** A copy of the cell's style; changes apply through setStyle. */
    public Style getStyle() {
        return new Style(m_Cell.getSheet().getWorkbook(), m_Cell.getCellStyle());
    }

    public void setStyle(Style style) {
        m_Cell.setCellStyle(m_Workbook.style(style.m_Book, style.m_Source, style.m_Alignment));
    }
}

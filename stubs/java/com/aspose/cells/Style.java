// Stand-in for the commercial spreadsheet library com.aspose.cells (not served): hands on to Apache POI.
package com.aspose.cells;

import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * A cell style as read from a cell, plus the changes made to it; Cell.setStyle applies it.
 */
public class Style {

    /** The only alignment type the report uses. */
    private static final int ALIGN_CENTER = 1;

    final XSSFWorkbook m_Book;
    final XSSFCellStyle m_Source;
    HorizontalAlignment m_Alignment;

    Style(XSSFWorkbook book, XSSFCellStyle source) {
        m_Book = book;
        m_Source = source;
    }

    /** 1 = center. */
    public void setHorizontalAlignment(int type) {
        if (type != ALIGN_CENTER) {
            throw new IllegalArgumentException("Unsupported alignment type: " + type);
        }
        m_Alignment = HorizontalAlignment.CENTER;
    }

    /** The style's font (name, size, colour), read-only. */
    public Font getFont() {
        XSSFFont font = m_Source.getFont();
        Color color = Color.of(font.getXSSFColor(), Color.fromArgb(0, 0, 0));
        return new Font(font.getFontName(), font.getFontHeightInPoints(), color);
    }
}

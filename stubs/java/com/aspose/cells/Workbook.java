// Stand-in for the commercial spreadsheet library com.aspose.cells (not served): hands on to Apache POI.
package com.aspose.cells;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.xssf.model.StylesTable;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * A workbook, always held as XSSF. save picks the file format by the extension: .xlsx as is with
 * charts and data bars, .xls converted to HSSF without them, .pdf as the sheets' cell texts.
 */
public class Workbook {

    final XSSFWorkbook m_Book;
    private final WorksheetCollection m_Worksheets;
    private final Map<StyleKey, XSSFCellStyle> m_Styles = new HashMap<>();

    /** An empty workbook: unlike the original library it has no default sheet. */
    public Workbook() {
        this(new XSSFWorkbook());
    }

    /** Reads an .xlsx workbook, e.g. a template. */
    public Workbook(InputStream in) throws IOException {
        this(new XSSFWorkbook(in));
    }

    private Workbook(XSSFWorkbook book) {
        m_Book = book;
        m_Worksheets = new WorksheetCollection(this);
    }

    public WorksheetCollection getWorksheets() {
        return m_Worksheets;
    }

    /**
     * Writes the workbook as .xlsx, .xls or .pdf, chosen by the file name's extension (any case).
     * The content is built before the file is opened; a missing folder ends in
     * FileNotFoundException.
     */
    public void save(String fileName) throws IOException {
        String name = fileName.toLowerCase(Locale.ROOT);
        if (name.endsWith(".xlsx")) {
            for (int i = 0; i < m_Worksheets.getCount(); i++) {
                m_Worksheets.get(i).writeDrawings();
            }
            try (OutputStream out = new FileOutputStream(fileName)) {
                m_Book.write(out);
            }
        } else if (name.endsWith(".xls")) {
            try (HSSFWorkbook xls = XlsExport.convert(m_Book);
                    OutputStream out = new FileOutputStream(fileName)) {
                xls.write(out);
            }
        } else if (name.endsWith(".pdf")) {
            try (PDDocument pdf = PdfExport.render(m_Book);
                    OutputStream out = new FileOutputStream(fileName)) {
                pdf.save(out);
            }
        } else {
            throw new IllegalArgumentException("Unsupported file format: " + fileName);
        }
    }

    /**
     * The style of this workbook that looks like source, with the horizontal alignment replaced
     * unless it is null. Styles from other workbooks or with changes are created once and reused.
     */
    XSSFCellStyle style(XSSFWorkbook sourceBook, XSSFCellStyle source, HorizontalAlignment alignment) {
        StylesTable from = sourceBook.getStylesSource();
        if (sourceBook == m_Book && alignment == null) {
            return source;
        }
        StyleKey key = new StyleKey(from, source.getIndex(), alignment);
        XSSFCellStyle style = m_Styles.get(key);
        if (style == null) {
            style = m_Book.createCellStyle();
            style.cloneStyleFrom(source);
            if (alignment != null) {
                style.setAlignment(alignment);
            }
            m_Styles.put(key, style);
        }
        return style;
    }

    private record StyleKey(StylesTable from, int index, HorizontalAlignment alignment) {
    }
}

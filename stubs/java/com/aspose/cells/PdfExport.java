// Stand-in for the commercial spreadsheet library com.aspose.cells (not served): hands on to Apache POI.
package com.aspose.cells;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Writes the sheets' cell texts onto landscape A4 pages, one line per visible row and each text
 * at its column's position (widths scaled to the page), cut where the next text starts. Each
 * sheet starts a new page. Charts, fills and hidden rows are left out.
 */
final class PdfExport {

    /**
     * Every sheet is laid out on landscape A4 with fixed margins whatever its print setup says,
     * unlike Aspose.Cells, which takes each sheet's orientation, paper size and scaling from its
     * page setup.
     */
    private static final PDRectangle PAGE =
            new PDRectangle(PDRectangle.A4.getHeight(), PDRectangle.A4.getWidth());
    private static final float MARGIN = 28f;
    private static final float FONT_SIZE = 8f;
    /** 52 lines a page. */
    private static final float LINE_HEIGHT = 10.4f;
    private static final float GAP = 3f;

    private final PDDocument m_Doc;
    /**
     * Text is drawn only in 8-point Helvetica or Helvetica Bold, so cell font names, sizes and
     * colours are ignored, unlike Aspose.Cells, which draws each cell in its own font.
     */
    private final PDFont m_Regular = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
    private final PDFont m_Bold = new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD);
    private final DataFormatter m_Formatter = new DataFormatter();
    private PDPageContentStream m_Page;
    private float m_Y;

    private PdfExport(PDDocument doc) {
        m_Doc = doc;
    }

    static PDDocument render(XSSFWorkbook book) throws IOException {
        PDDocument doc = new PDDocument();
        try {
            PdfExport export = new PdfExport(doc);
            for (int i = 0; i < book.getNumberOfSheets(); i++) {
                export.sheet(book.getSheetAt(i));
            }
            if (doc.getNumberOfPages() == 0) {
                doc.addPage(new PDPage(PAGE));
            }
            return doc;
        } catch (IOException | RuntimeException e) {
            doc.close();
            throw e;
        }
    }

    private void sheet(XSSFSheet sheet) throws IOException {
        int columns = 0;
        for (org.apache.poi.ss.usermodel.Row row : sheet) {
            columns = Math.max(columns, row.getLastCellNum());
        }
        float[] x = new float[columns + 1];
        for (int c = 0; c < columns; c++) {
            x[c + 1] = x[c] + (sheet.isColumnHidden(c) ? 0f : sheet.getColumnWidthInPixels(c) * 0.75f);
        }
        float width = PAGE.getWidth() - 2 * MARGIN;
        float scale = columns == 0 ? 1f : Math.min(1f, width / x[columns]);
        newPage();
        for (int r = 0; r <= sheet.getLastRowNum(); r++) {
            XSSFRow row = sheet.getRow(r);
            if (row != null && row.getZeroHeight()) {
                continue;
            }
            // A page ends only when the lines run out, so manual page breaks and fit-to-page
            // settings play no part, unlike Aspose.Cells, which honours both when it saves PDF.
            if (m_Y < MARGIN) {
                newPage();
            }
            List<XSSFCell> cells = new ArrayList<>();
            List<String> texts = new ArrayList<>();
            if (row != null) {
                for (Cell c : row) {
                    String text = text(c);
                    if (!text.isEmpty()) {
                        cells.add((XSSFCell) c);
                        texts.add(text);
                    }
                }
            }
            for (int i = 0; i < cells.size(); i++) {
                float left = MARGIN + x[cells.get(i).getColumnIndex()] * scale;
                float right = i + 1 < cells.size()
                        ? MARGIN + x[cells.get(i + 1).getColumnIndex()] * scale - GAP : PAGE.getWidth() - MARGIN;
                PDFont font = cells.get(i).getCellStyle().getFont().getBold() ? m_Bold : m_Regular;
                String text = fit(font, encodable(font, texts.get(i)), right - left);
                if (!text.isEmpty()) {
                    m_Page.beginText();
                    m_Page.setFont(font, FONT_SIZE);
                    m_Page.newLineAtOffset(left, m_Y);
                    m_Page.showText(text);
                    m_Page.endText();
                }
            }
            m_Y -= LINE_HEIGHT;
        }
        m_Page.close();
        m_Page = null;
    }

    private void newPage() throws IOException {
        if (m_Page != null) {
            m_Page.close();
        }
        PDPage page = new PDPage(PAGE);
        m_Doc.addPage(page);
        m_Page = new PDPageContentStream(m_Doc, page);
        m_Y = PAGE.getHeight() - MARGIN - FONT_SIZE;
    }

    /** The cell's text: its number format where it has one, else whole numbers or 2 decimals. */
    private String text(Cell cell) {
        switch (cell.getCellType()) {
            case STRING:
                return cell.getStringCellValue().trim();
            case NUMERIC:
                if (cell.getCellStyle().getDataFormat() != 0) {
                    return m_Formatter.formatCellValue(cell).trim();
                }
                double value = cell.getNumericCellValue();
                return value == Math.rint(value) && Math.abs(value) < 1e15
                        ? String.valueOf((long) value) : String.format("%.2f", value);
            case BOOLEAN:
                return String.valueOf(cell.getBooleanCellValue());
            case FORMULA:
                return m_Formatter.formatCellValue(cell,
                        cell.getSheet().getWorkbook().getCreationHelper().createFormulaEvaluator()).trim();
            default:
                return "";
        }
    }

    /** Replaces what the font cannot encode (WinAnsi): blanks by a space, the rest by '?'. */
    private static String encodable(PDFont font, String text) {
        StringBuilder sb = new StringBuilder();
        // Characters outside WinAnsi come out as '?' here, whereas Aspose.Cells embeds fonts that
        // can draw them.
        text.codePoints().forEach(cp -> {
            String ch = new String(Character.toChars(cp));
            if (Character.isWhitespace(cp)) {
                sb.append(' ');
                return;
            }
            try {
                font.encode(ch);
                sb.append(ch);
            } catch (IOException | IllegalArgumentException e) {
                sb.append('?');
            }
        });
        return sb.toString();
    }

    /** The text cut to the width, in points. */
    private static String fit(PDFont font, String text, float width) throws IOException {
        String s = text;
        while (!s.isEmpty() && font.getStringWidth(s) / 1000f * FONT_SIZE > width) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }
}

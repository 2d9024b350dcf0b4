// Stand-in for the commercial spreadsheet library com.aspose.cells (not served): hands on to Apache POI.
package com.aspose.cells;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCol;

/**
 * Converts an XSSF workbook to Excel 97-2003 (HSSF): sheets, values, styles, row heights, column
 * widths, hidden rows, merged cells and print setup. Charts and conditional formats are left out.
 * Each style and font is converted once; colours take a slot of the 56-colour palette.
 */
final class XlsExport {

    private static final int MAX_COLUMNS = 256;
    private static final int MAX_WIDTH = 255 * 256;
    private static final short LAST_PALETTE_SLOT = 0x3F;

    private final HSSFWorkbook m_To = new HSSFWorkbook();
    private final Map<Short, HSSFCellStyle> m_Styles = new HashMap<>();
    private final Map<Integer, HSSFFont> m_Fonts = new HashMap<>();
    private final Map<Color, Short> m_Colors = new HashMap<>();
    private final Set<Short> m_UsedSlots = new HashSet<>();
    private short m_FreeSlot = LAST_PALETTE_SLOT;

    private XlsExport() {
    }

    static HSSFWorkbook convert(XSSFWorkbook from) {
        XlsExport export = new XlsExport();
        for (int i = 0; i < from.getNumberOfSheets(); i++) {
            export.sheet(from.getSheetAt(i));
        }
        return export.m_To;
    }

    private void sheet(XSSFSheet from) {
        HSSFSheet to = m_To.createSheet(from.getSheetName());
        to.setDefaultColumnWidth(from.getDefaultColumnWidth());
        to.setDefaultRowHeight(from.getDefaultRowHeight());
        int columns = 0;
        if (from.getCTWorksheet().sizeOfColsArray() > 0) {
            for (CTCol col : from.getCTWorksheet().getColsArray(0).getColArray()) {
                columns = (int) Math.max(columns, Math.min(col.getMax(), MAX_COLUMNS));
            }
        }
        for (org.apache.poi.ss.usermodel.Row r : from) {
            XSSFRow src = (XSSFRow) r;
            HSSFRow row = to.createRow(src.getRowNum());
            if (src.getCTRow().isSetHt()) {
                row.setHeight(src.getHeight());
            }
            row.setZeroHeight(src.getZeroHeight());
            if (src.isFormatted()) {
                row.setRowStyle(style(src.getRowStyle()));
            }
            columns = Math.max(columns, src.getLastCellNum());
            for (org.apache.poi.ss.usermodel.Cell c : src) {
                cell((XSSFCell) c, row.createCell(c.getColumnIndex()));
            }
        }
        for (int c = 0; c < columns; c++) {
            to.setColumnWidth(c, Math.min(from.getColumnWidth(c), MAX_WIDTH));
            to.setColumnHidden(c, from.isColumnHidden(c));
        }
        for (CellRangeAddress region : from.getMergedRegions()) {
            to.addMergedRegion(region.copy());
        }
        // Freeze panes, hyperlinks, cell comments and pictures are not carried over, whereas
        // Aspose.Cells also writes them to .xls.
        Worksheet.copyPrintSetup(from, to);
    }

    private void cell(XSSFCell from, HSSFCell to) {
        to.setCellStyle(style(from.getCellStyle()));
        Cells.copyValue(from, to);
    }

    private HSSFCellStyle style(XSSFCellStyle from) {
        HSSFCellStyle to = m_Styles.get(from.getIndex());
        if (to != null) {
            return to;
        }
        // Only the properties below are copied, so locked, hidden and shrink-to-fit keep HSSF's
        // defaults, whereas Aspose.Cells keeps them from the source style.
        to = m_To.createCellStyle();
        to.setAlignment(from.getAlignment());
        to.setVerticalAlignment(from.getVerticalAlignment());
        to.setWrapText(from.getWrapText());
        to.setIndention(from.getIndention());
        to.setRotation(from.getRotation());
        to.setBorderTop(from.getBorderTop());
        to.setBorderBottom(from.getBorderBottom());
        to.setBorderLeft(from.getBorderLeft());
        to.setBorderRight(from.getBorderRight());
        short black = IndexedColors.BLACK.getIndex();
        to.setTopBorderColor(color(from.getTopBorderXSSFColor(), black));
        to.setBottomBorderColor(color(from.getBottomBorderXSSFColor(), black));
        to.setLeftBorderColor(color(from.getLeftBorderXSSFColor(), black));
        to.setRightBorderColor(color(from.getRightBorderXSSFColor(), black));
        to.setFillPattern(from.getFillPattern());
        if (from.getFillPattern() != FillPatternType.NO_FILL) {
            short automatic = IndexedColors.AUTOMATIC.getIndex();
            to.setFillForegroundColor(color(from.getFillForegroundColorColor(), automatic));
            to.setFillBackgroundColor(color(from.getFillBackgroundColorColor(), automatic));
        }
        to.setDataFormat(m_To.createDataFormat().getFormat(from.getDataFormatString()));
        to.setFont(font(from.getFont()));
        m_Styles.put(from.getIndex(), to);
        return to;
    }

    private HSSFFont font(XSSFFont from) {
        HSSFFont to = m_Fonts.get(from.getIndex());
        if (to == null) {
            // Superscript or subscript offset and character set are not copied, so they keep
            // HSSF's defaults, unlike Aspose.Cells, which keeps them in .xls output.
            to = m_To.createFont();
            to.setFontName(from.getFontName());
            to.setFontHeight(from.getFontHeight());
            to.setBold(from.getBold());
            to.setItalic(from.getItalic());
            to.setUnderline(from.getUnderline());
            to.setStrikeout(from.getStrikeout());
            to.setColor(color(from.getXSSFColor(), HSSFFont.COLOR_NORMAL));
            m_Fonts.put(from.getIndex(), to);
        }
        return to;
    }

    /**
     * The palette index of the colour: an equal palette colour, else a palette slot redefined to
     * it, else (palette used up) the nearest colour.
     */
    private short color(XSSFColor from, short fallback) {
        Color rgb = from == null || from.isAuto() ? null : Color.of(from, null);
        if (rgb == null) {
            return fallback;
        }
        Short index = m_Colors.get(rgb);
        if (index == null) {
            HSSFPalette palette = m_To.getCustomPalette();
            byte r = (byte) rgb.getR();
            byte g = (byte) rgb.getG();
            byte b = (byte) rgb.getB();
            HSSFColor same = palette.findColor(r, g, b);
            while (m_UsedSlots.contains(m_FreeSlot)) {
                m_FreeSlot--;
            }
            if (same != null) {
                index = same.getIndex();
            } else if (m_FreeSlot >= IndexedColors.BLACK.getIndex()) {
                palette.setColorAtIndex(m_FreeSlot, r, g, b);
                index = m_FreeSlot;
            } else {
                index = palette.findSimilarColor(r, g, b).getIndex();
            }
            m_UsedSlots.add(index);
            m_Colors.put(rgb, index);
        }
        return index;
    }
}

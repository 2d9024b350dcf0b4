// Stand-in for the commercial spreadsheet library com.aspose.cells (not served): hands on to Apache POI.
package com.aspose.cells;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;

/**
 * The cells of one sheet. Rows and columns are zero-based.
 */
public class Cells {

    private final Workbook m_Workbook;
    private final XSSFSheet m_Sheet;

    Cells(Workbook workbook, XSSFSheet sheet) {
        m_Workbook = workbook;
        m_Sheet = sheet;
    }

    /** The cell, created with its row when missing. */
    public Cell get(int row, int column) {
        XSSFRow r = row(row);
        XSSFCell c = r.getCell(column);
        return new Cell(m_Workbook, c != null ? c : r.createCell(column));
    }

    /**
     * Copies rowCount rows from source (this or another workbook) to destRow on: values, styles,
     * row heights, hidden rows and the merged regions lying inside the copied rows. The
     * destination rows are replaced.
     */
    public void copyRows(Cells source, int sourceRow, int destRow, int rowCount) {
        XSSFSheet from = source.m_Sheet;
        removeMergedRegions(destRow, destRow + rowCount - 1);
        for (int i = 0; i < rowCount; i++) {
            XSSFRow old = m_Sheet.getRow(destRow + i);
            if (old != null) {
                m_Sheet.removeRow(old);
            }
            XSSFRow src = from.getRow(sourceRow + i);
            if (src == null) {
                continue;
            }
            XSSFRow dst = m_Sheet.createRow(destRow + i);
            if (src.getCTRow().isSetHt()) {
                dst.setHeight(src.getHeight());
            }
            dst.setZeroHeight(src.getZeroHeight());
            if (src.isFormatted()) {
                dst.setRowStyle(m_Workbook.style(from.getWorkbook(), src.getRowStyle(), null));
            }
            for (org.apache.poi.ss.usermodel.Cell s : src) {
                copyCell((XSSFCell) s, dst.createCell(s.getColumnIndex()));
            }
        }
        for (CellRangeAddress region : from.getMergedRegions()) {
            if (region.getFirstRow() >= sourceRow && region.getLastRow() < sourceRow + rowCount) {
                int shift = destRow - sourceRow;
                m_Sheet.addMergedRegion(new CellRangeAddress(region.getFirstRow() + shift,
                        region.getLastRow() + shift, region.getFirstColumn(), region.getLastColumn()));
            }
        }
    }

    private void copyCell(XSSFCell src, XSSFCell dst) {
        dst.setCellStyle(m_Workbook.style(src.getSheet().getWorkbook(), src.getCellStyle(), null));
        copyValue(src, dst);
    }

    /** Copies the cell's value, of any workbook format, into the other cell. */
    static void copyValue(org.apache.poi.ss.usermodel.Cell src, org.apache.poi.ss.usermodel.Cell dst) {
        switch (src.getCellType()) {
            case STRING:
                dst.setCellValue(src.getStringCellValue());
                break;
            case NUMERIC:
                dst.setCellValue(src.getNumericCellValue());
                break;
            case BOOLEAN:
                dst.setCellValue(src.getBooleanCellValue());
                break;
            case FORMULA:
                dst.setCellFormula(src.getCellFormula());
                break;
            default:
                break;
        }
    }

    /** Removes the rows and moves the rows below them up. */
    public void deleteRows(int row, int totalRows) {
        int last = m_Sheet.getLastRowNum();
        removeMergedRegions(row, row + totalRows - 1);
        for (int r = row; r < row + totalRows && r <= last; r++) {
            XSSFRow x = m_Sheet.getRow(r);
            if (x != null) {
                m_Sheet.removeRow(x);
            }
        }
        if (row + totalRows <= last) {
            m_Sheet.shiftRows(row + totalRows, last, -totalRows);
        }
    }

    /** Merges totalRows x totalColumns cells from firstRow/firstColumn; a single cell stays as is. */
    public void merge(int firstRow, int firstColumn, int totalRows, int totalColumns) {
        if (totalRows * totalColumns > 1) {
            m_Sheet.addMergedRegion(new CellRangeAddress(firstRow, firstRow + totalRows - 1,
                    firstColumn, firstColumn + totalColumns - 1));
        }
    }

    public void hideRows(int row, int totalRows) {
        for (int r = row; r < row + totalRows; r++) {
            row(r).setZeroHeight(true);
        }
    }

    private XSSFRow row(int row) {
        XSSFRow r = m_Sheet.getRow(row);
        return r != null ? r : m_Sheet.createRow(row);
    }

    private void removeMergedRegions(int firstRow, int lastRow) {
        List<Integer> hit = new ArrayList<>();
        List<CellRangeAddress> regions = m_Sheet.getMergedRegions();
        for (int i = 0; i < regions.size(); i++) {
            if (regions.get(i).getFirstRow() <= lastRow && regions.get(i).getLastRow() >= firstRow) {
                hit.add(i);
            }
        }
        m_Sheet.removeMergedRegions(hit);
    }
}

// Stand-in for the commercial spreadsheet library com.aspose.cells (not served): hands on to Apache POI.
package com.aspose.cells;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCol;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCols;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTWorksheet;

public class Worksheet {

    final Workbook m_Workbook;
    final XSSFSheet m_Sheet;
    private final Cells m_Cells;
    private final ChartCollection m_Charts = new ChartCollection();
    private final ConditionalFormattingCollection m_Formattings = new ConditionalFormattingCollection();

    Worksheet(Workbook workbook, XSSFSheet sheet) {
        m_Workbook = workbook;
        m_Sheet = sheet;
        m_Cells = new Cells(workbook, sheet);
    }

    public Cells getCells() {
        return m_Cells;
    }

    public ChartCollection getCharts() {
        return m_Charts;
    }

    public ConditionalFormattingCollection getConditionalFormattings() {
        return m_Formattings;
    }

    /**
     * Replaces this sheet's content with a copy of source, which may belong to another workbook:
     * values, styles, row heights, hidden rows, column widths, merged cells and print setup.
     */
    public void copy(Worksheet source) {
        XSSFSheet from = source.m_Sheet;
        m_Cells.deleteRows(0, m_Sheet.getLastRowNum() + 1);
        m_Sheet.setDefaultColumnWidth(from.getDefaultColumnWidth());
        m_Sheet.setDefaultRowHeight(from.getDefaultRowHeight());
        CTWorksheet ws = m_Sheet.getCTWorksheet();
        while (ws.sizeOfColsArray() > 0) {
            ws.removeCols(0);
        }
        if (from.getCTWorksheet().sizeOfColsArray() > 0) {
            CTCols cols = ws.addNewCols();
            cols.set(from.getCTWorksheet().getColsArray(0));
            for (CTCol col : cols.getColArray()) {
                // Column styles point into the source workbook's style table.
                if (col.isSetStyle()) {
                    col.unsetStyle();
                }
            }
        }
        m_Cells.copyRows(source.getCells(), 0, 0, from.getLastRowNum() + 1);
        copyPrintSetup(from, m_Sheet);
    }

    /** Orientation, paper and fit to page. */
    static void copyPrintSetup(Sheet from, Sheet to) {
        to.getPrintSetup().setLandscape(from.getPrintSetup().getLandscape());
        to.getPrintSetup().setPaperSize(from.getPrintSetup().getPaperSize());
        to.getPrintSetup().setFitWidth(from.getPrintSetup().getFitWidth());
        to.getPrintSetup().setFitHeight(from.getPrintSetup().getFitHeight());
        to.setFitToPage(from.getFitToPage());
    }

    /** Adds the charts and conditional formats to the XSSF sheet; only once, for .xlsx output. */
    void writeDrawings() {
        m_Charts.write(m_Sheet);
        m_Formattings.write(m_Sheet);
    }
}

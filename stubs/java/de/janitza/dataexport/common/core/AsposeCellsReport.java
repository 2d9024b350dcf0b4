// Stand-in for the host's export library de.janitza.dataexport.common (not available here): report base.
package de.janitza.dataexport.common.core;

import com.aspose.cells.Workbook;

import de.janitza.pasw.configurationitems.spi.FileAction;
import de.janitza.pasw.value.core.api.IValue;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.poi.ss.util.CellReference;
import org.netbeans.api.project.Project;

/**
 * A report built from a template workbook into a new workbook, saved to the output file in the
 * format of its extension (.xlsx, .xls or .pdf).
 */
public abstract class AsposeCellsReport {

    protected final Project m_Project;
    /** The output file; with FileAction.AppendDate its name already carries the date. */
    protected final String m_OutputFilename;
    protected final FileAction m_FileAction;
    /** The template, read by openWorkbook. */
    protected Workbook m_Template;
    /** The report being built: empty after openWorkbook, with no sheet. */
    protected Workbook m_Workbook;
    private int m_RowsPerPage;

    protected AsposeCellsReport(Project project, String outputFilename, FileAction fileAction) {
        m_Project = project;
        m_OutputFilename = outputFilename;
        m_FileAction = fileAction;
    }

    public abstract void execute(List<IValue> values) throws Exception;

    /** Reads the .xlsx template from the classpath (absolute path) and starts an empty workbook. */
    protected void openWorkbook(String templatePath) throws IOException {
        try (InputStream in = getClass().getResourceAsStream(templatePath)) {
            if (in == null) {
                throw new IOException("Template not found: " + templatePath);
            }
            m_Template = new Workbook(in);
        }
        m_Workbook = new Workbook();
    }

    protected void setRowsPerPage(int rowsPerPage) {
        m_RowsPerPage = rowsPerPage;
    }

    /**
     * The first row of the page after the one holding rowId. Pages hold rowsPerPage visible rows;
     * the hiddenRows rows hidden so far do not count, so they are added back: with 52 rows per
     * page and 3 hidden rows, row 30 gives 55.
     */
    protected int getNextPageRowId(int rowId, int hiddenRows) {
        if (m_RowsPerPage <= 0) {
            throw new IllegalStateException("setRowsPerPage was not called");
        }
        int visible = rowId - hiddenRows;
        return (visible / m_RowsPerPage + 1) * m_RowsPerPage + hiddenRows;
    }

    /** The A1 range of zero-based rows and columns, e.g. (20, 0, 44, 0) gives "A21:A45". */
    protected String getAreaName(int startRow, int startCol, int endRow, int endCol) {
        return CellReference.convertNumToColString(startCol) + (startRow + 1) + ":"
                + CellReference.convertNumToColString(endCol) + (endRow + 1);
    }

    /**
     * Saves the workbook to the output file; an existing file is replaced. Both file actions write
     * the given name, as the host already put the date into it for AppendDate. A missing folder
     * ends in FileNotFoundException.
     */
    protected void closeWorkbook() throws IOException {
        m_Workbook.save(m_OutputFilename);
    }
}

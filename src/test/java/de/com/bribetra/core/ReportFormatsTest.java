/*
 * Checks that the export writes the Eigenverbraucher report as an XLS workbook or a PDF, and that
 * an output path in a missing folder ends the run with an error. Each test builds a ReportRun in
 * the JUnit temp folder with the same scenario and changes only the output file name. It then runs
 * the host start and checks the exit status, the written file and the printed output.
 */
package de.com.bribetra.core;

import java.nio.file.Path;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Workbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static de.com.bribetra.core.ReportRun.number;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ReportFormatsTest {

    @TempDir
    Path m_Dir;

    ReportRun run(String fileName) {
        // The name is resolved inside the temp folder, so a name with a subfolder such as
        // "missing/report.xlsx" points into a folder that was never created.
        return new ReportRun(m_Dir).eigenverbraucher().set("OutputFile.FileName", m_Dir.resolve(fileName).toString());
    }

    @Test
    void xlsHasTheSameSheetsAndValues() throws Exception {
        ReportRun run = run("report.xls");
        // The printed output is the assertion message, so a nonzero status shows what the host
        // reported.
        assertEquals(0, run.run(), run.m_Output);
        try (Workbook wb = run.workbook()) {
            assertTrue(wb instanceof HSSFWorkbook);
            // The row is found by its label in column 2, and column 19 holds 48 kWh, which is 6
            // kWh a slot times 8 slots.
            assertEquals(48, number(wb.getSheet(Bundle.ZsgReport_Sheet_Zaehlerstandsgang()), 2, Bundle.ZsgReport_Eigenverbraucher(), 19), 1e-9);
            assertTrue(wb.getSheetIndex(Bundle.ZsgReport_Calculation()) > 0);
        }
    }

    @Test
    void pdfShowsTheZaehlerstandsgangSheet() throws Exception {
        ReportRun run = run("report.pdf");
        assertEquals(0, run.run(), run.m_Output);
        try (PDDocument pdf = Loader.loadPDF(m_Dir.resolve("report.pdf").toFile())) {
            String text = new PDFTextStripper().getText(pdf);
            assertTrue(text.contains(Bundle.ZsgReport_ReportHeader()), text);
            // Start 00:00 and end 02:00 fall on the same day, so the period shows that one date
            // twice.
            assertTrue(text.contains(Bundle.ZsgReport_Zeitraum() + ": 01.12.2026 - 01.12.2026"), text);
            assertTrue(text.contains(Bundle.ZsgReport_Eigenverbraucher()), text);
            // Neither the timestamp header nor the calculation sheet's name may appear in the PDF
            // text.
            assertFalse(text.contains(Bundle.ZsgReport_Zeitstempel()) || text.contains(Bundle.ZsgReport_Calculation()), text);
        }
    }

    @Test
    void aMissingFolderEndsInTheErrorMessage() throws Exception {
        ReportRun run = run("missing/report.xlsx");
        // Status 1 is the failing exit, and the output must begin with the wrong-directory
        // message.
        assertEquals(1, run.run());
        assertTrue(run.m_Output.startsWith("Error: " + Bundle.ZsgReport_ErrorMessageWrongDirectory()), run.m_Output);
    }
}

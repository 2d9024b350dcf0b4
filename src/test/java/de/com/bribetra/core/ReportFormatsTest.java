package de.com.bribetra.core;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xddf.usermodel.chart.XDDFChartData;
import org.apache.poi.xssf.usermodel.XSSFChart;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static de.com.bribetra.core.ReportRun.number;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ReportFormatsTest {

    @TempDir
    Path m_Dir;

    ReportRun run(String fileName) {
        return new ReportRun(m_Dir).eigenverbraucher().set("OutputFile.FileName", m_Dir.resolve(fileName).toString());
    }

    @Test
    void xlsxHasThePieChartsAColumnChartPerPrivilegeAndTheDataBar() throws Exception {
        ReportRun run = run("report.xlsx");
        assertEquals(0, run.run(), run.m_Output);
        try (XSSFWorkbook wb = (XSSFWorkbook) run.workbook()) {
            XSSFSheet sheet = wb.getSheet(Bundle.ZsgReport_Sheet_Zaehlerstandsgang());
            List<XSSFChart> charts = sheet.getDrawingPatriarch().getCharts();
            assertEquals(List.of("XDDFPieChartData", "XDDFPieChartData", "XDDFBarChartData"),
                    charts.stream().map(c -> c.getChartSeries().get(0).getClass().getSimpleName()).toList());
            XDDFChartData.Series valid = charts.get(0).getChartSeries().get(0).getSeries(0);
            int hiddenRow = ReportRun.row(sheet, 2, Bundle.ZsgReport_ValideDaten()).getRowNum() + 1;
            assertTrue(valid.getValuesData().getDataRangeReference().endsWith("$B$" + hiddenRow + ":$B$" + (hiddenRow + 2)), valid.getValuesData().getDataRangeReference());
            assertEquals(3, charts.get(2).getChartSeries().get(0).getSeriesCount());
            int verbrauch = ReportRun.row(sheet, 2, Bundle.ZsgReport_Eigenverbraucher()).getRowNum();
            assertTrue(sheet.getSheetConditionalFormatting().getConditionalFormattingAt(0).getRule(0).getDataBarFormatting() != null);
            assertEquals("T" + (verbrauch + 1), sheet.getSheetConditionalFormatting().getConditionalFormattingAt(0).getFormattingRanges()[0].formatAsString().split(":")[0]);
        }
    }

    @Test
    void xlsHasTheSameSheetsAndValues() throws Exception {
        ReportRun run = run("report.xls");
        assertEquals(0, run.run(), run.m_Output);
        try (Workbook wb = run.workbook()) {
            assertTrue(wb instanceof HSSFWorkbook);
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
            assertTrue(text.contains(Bundle.ZsgReport_Zeitraum() + ": 01.12.2026 - 01.12.2026"), text);
            assertTrue(text.contains(Bundle.ZsgReport_Eigenverbraucher()) && text.contains("48"), text);
        }
    }

    @Test
    void fileActionsAndAMissingFolder() throws Exception {
        ReportRun run = run("report.xlsx").set("OutputFile.FileAction", "AppendDate");
        assertEquals(0, run.run(), run.m_Output);
        assertTrue(Files.list(m_Dir).anyMatch(f -> f.getFileName().toString().startsWith("report_" + LocalDate.now())), run.m_Output);
        run.set("OutputFile.FileAction", "Override");
        Files.writeString(m_Dir.resolve("report.xlsx"), "old");
        assertEquals(0, run.run(), run.m_Output);
        assertTrue(Files.size(m_Dir.resolve("report.xlsx")) > 3);
        run.set("OutputFile.FileName", m_Dir.resolve("missing").resolve("report.xlsx").toString());
        assertEquals(1, run.run());
        assertTrue(run.m_Output.startsWith("Error: " + Bundle.ZsgReport_ErrorMessageWrongDirectory()), run.m_Output);
    }
}

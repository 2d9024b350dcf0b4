/*
 * Checks the numbers the export computes on the Zaehlerstandsgang sheet for several setups of
 * positions, exemptions and flags. Each test builds the files with ReportRun in a temp folder and
 * runs them through the host start. Values are read by finding the row whose label column holds a
 * bundle text and then taking a fixed column. The shared scenario has 8 slots, so most expected
 * kWh are a per-slot amount times 8.
 */
package de.com.bribetra.core;

import java.nio.file.Path;

import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static de.com.bribetra.core.ReportRun.number;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ZsgReportTest {

    static final String MID = "ActiveEnergyConsumedMID";
    static final double PRICE = 0.065;

    @TempDir
    Path m_Dir;

    /**
     * Builds a privilege row label; for example, percent 60 gives the Eigenerzeuger text, then
     * "60%", then the privilege text, joined by single spaces.
     */
    static String privileg(int percent) {
        return Bundle.ZsgReport_EigenerzeugerMit() + " " + percent + "% " + Bundle.ZsgReport_Privileg();
    }

    /**
     * Builds the default scenario: 10 kWh Eigenerzeugung at 60 %, 6 kWh Eigenverbraucher and 4 kWh
     * Netzeinspeisung a slot. Any flags are slot and status pairs for device 1.
     */
    ReportRun eigenverbraucher(int... flags) {
        return new ReportRun(m_Dir).eigenverbraucher(flags);
    }

    @Test
    void exportWritesTheZaehlerstandsgangComputedFromTheReadings() throws Exception {
        ReportRun run = eigenverbraucher();
        assertEquals(0, run.run(), run.m_Output);
        try (XSSFWorkbook wb = (XSSFWorkbook) run.workbook()) {
            XSSFSheet sheet = wb.getSheet(Bundle.ZsgReport_Sheet_Zaehlerstandsgang());
            // Finding the row is the check, because row() throws when no cell in column 0 holds
            // the period text.
            ReportRun.row(sheet, 0, Bundle.ZsgReport_Zeitraum() + ": 01.12.2026 - 01.12.2026");
            // The pie chart of the data quality shows the hidden counts below its label; the data bar spans the Verbräuche.
            int hiddenRow = ReportRun.row(sheet, 2, Bundle.ZsgReport_ValideDaten()).getRowNum() + 1;
            // Takes the value range of the first series of the first chart on the sheet.
            String valid = sheet.getDrawingPatriarch().getCharts().get(0).getChartSeries().get(0).getSeries(0).getValuesData().getDataRangeReference();
            // getRowNum is 0-based, so hiddenRow is the Excel row number one past the label row's
            // index. The range must cover that row and the two rows after it in column B.
            assertTrue(valid.endsWith("$B$" + hiddenRow + ":$B$" + (hiddenRow + 2)), valid);
            int verbrauch = ReportRun.row(sheet, 2, Bundle.ZsgReport_Eigenverbraucher()).getRowNum();
            // The first conditional-format range must start in column T on the Eigenverbraucher
            // row; the +1 turns the 0-based index into Excel's row number.
            assertEquals("T" + (verbrauch + 1), sheet.getSheetConditionalFormatting().getConditionalFormattingAt(0).getFormattingRanges()[0].formatAsString().split(":")[0]);
            // One device, 8 readings and 8 valid values match the eight slots of the scenario.
            assertEquals(1, number(sheet, 0, Bundle.ZsgReport_InformationCountDevice(), 9));
            assertEquals(8, number(sheet, 0, Bundle.ZsgReport_InformationMesswerte(), 15));
            assertEquals(8, number(sheet, 0, Bundle.ZsgReport_InformationValideDaten(), 9));
            // 6 × 8 = 48 kWh Eigenverbraucher, 4 × 8 = 32 kWh Netzeinspeisung and 10 × 8 = 80 kWh
            // Eigenerzeugung.
            assertEquals(48, number(sheet, 2, Bundle.ZsgReport_Eigenverbraucher(), 19), 1e-9);
            assertEquals(32, number(sheet, 2, Bundle.ZsgReport_Netzeinspeisung(), 19), 1e-9);
            assertEquals(80, number(sheet, 2, privileg(60), 19), 1e-9);
            // Z7 = min(Z6, Z3 - Z2) = 6 kWh a slot is privileged; nothing is left for third parties.
            assertEquals(48, number(sheet, 2, "PV 60", 17), 1e-9);
            // 48 kWh × 0.065 × 60 % = 1.872 is the exempt levy. It is read from column 26 of the
            // row labelled in column 17.
            assertEquals(48 * PRICE * 60 / 100, number(sheet, 17, Bundle.ZsgReport_VerbraeucheBefreiteUmlage(), 26), 1e-9);
            assertEquals(0, number(sheet, 2, Bundle.ZsgReport_LieferungAnDritte(), 28), 1e-9);
            // The remaining 40 % is paid: 48 × 0.065 × 0.4 = 1.248.
            assertEquals(48 * PRICE * 40 / 100, number(sheet, 17, Bundle.ZsgReport_VerbraeucheZahlendeUmlage(), 26), 1e-9);
            // One comparison row an hour, then the sum.
            assertEquals(40, number(sheet, 0, "00", 14), 1e-9);
            assertEquals(40, number(sheet, 0, "01", 14), 1e-9);
            assertEquals(80, number(sheet, 0, Bundle.ZsgReport_Summe(), 14), 1e-9);
            assertTrue(wb.getSheetIndex(Bundle.ZsgReport_Sheet_Eigenerzeugung() + " (60%)") > 0);
            assertTrue(wb.getSheetIndex(Bundle.ZsgReport_Sheet_Einspeisung()) > 0);
            assertTrue(wb.getSheetIndex(Bundle.ZsgReport_Calculation()) > 0);
        }
    }

    /** The Wirkarbeit (kWh) of the report's rows with these labels: Verbräuche, then privileges and levies. */
    double[] wirkarbeit(ReportRun run, String... labels) throws Exception {
        // Runs the export and requires exit status 0 before any value is read.
        assertEquals(0, run.run(), run.m_Output);
        try (Workbook wb = run.workbook()) {
            Sheet sheet = wb.getSheet(Bundle.ZsgReport_Sheet_Zaehlerstandsgang());
            // Each label is looked up in column 2. Column 19 is used when it holds a number, and
            // column 17 otherwise, which is where privilege rows such as "PV 60" keep their kWh.
            return java.util.Arrays.stream(labels).map(l -> ReportRun.row(sheet, 2, l))
                    .mapToDouble(r -> (r.getCell(19) != null && r.getCell(19).getCellType() == CellType.NUMERIC ? r.getCell(19) : r.getCell(17)).getNumericCellValue()).toArray();
        }
    }

    @Test
    void theHigherPrivilegeTakesItsShareOfZ7FirstAndTheLowerOneTheRest() throws Exception {
        // Z3 = 4 (80 %) + 6 (60 %), Z6 = Z7 = 7 a slot: 80 % books 4, 60 % the remaining 3.
        ReportRun run = new ReportRun(m_Dir).set("Zsg.Positions.Einspeisung", "false")
                .set("Zsg.EEGUmlagenBefreiung.Befreiung1Desc", "PV 60")
                .set("Zsg.EEGUmlagenBefreiung.Befreiung2Active", "true").set("Zsg.EEGUmlagenBefreiung.Befreiung2", "80")
                .set("Zsg.EEGUmlagenBefreiung.Befreiung2Desc", "PV 80")
                .energy(1, MID, 6).flags(1).position(0, 1, MID, 0)
                .energy(2, MID, 4).flags(2).position(0, 2, MID, 1)
                .energy(3, MID, 7).flags(3).position(1, 3, MID, -1);
        // The 80 % privilege books 4 × 8 = 32 kWh and the 60 % privilege 3 × 8 = 24 kWh. The third
        // value, 24 kWh, is the delivery to third parties.
        assertArrayEquals(new double[]{32, 24, 24}, wirkarbeit(run, "PV 80", "PV 60", Bundle.ZsgReport_LieferungAnDritte()), 1e-9);
    }

    @Test
    void drittverbraucherDeriveTheEigenverbrauchFromTheGridAndThirdParties() throws Exception {
        // Z6 = Z1 - Z2 + Z3 - Z4 = 2 - 3 + 10 - 4 = 5 a slot. The grid is an older 6-field row
        // (Netzeinspeisung), which loads with a Netzbezug row of its own.
        ReportRun run = new ReportRun(m_Dir).set("Zsg.AbgrenzungsVarianten.VerbAbgrenzung", "false")
                .set("Zsg.EEGUmlagenBefreiung.Befreiung1Desc", "PV 60")
                .energy(1, MID, 10).flags(1).position(0, 1, MID, 0)
                .energy(5, "ActiveEnergyConsumed", 4).position(2, 5, "ActiveEnergyConsumed", -1)
                .energy(4, "ActiveEnergySupplied", 3).energy(4, "ActiveEnergyConsumed", 2)
                .set("Zsg.PositionsConfiguration.Positions2", "4;Netz;XXXExternValues;-1;0;3");
        // 5 × 8 = 40 kWh computed Eigenverbrauch, 4 × 8 = 32 kWh Drittverbraucher, 2 × 8 = 16 kWh
        // Netzbezug and 40 kWh privileged. The grid row is written by hand as Positions2, the
        // index after the two position() calls.
        assertArrayEquals(new double[]{40, 32, 16, 40},
                wirkarbeit(run, Bundle.ZsgReport_Eigenverbraucher() + " (" + Bundle.ZsgReport_Berechnet() + ")",
                        Bundle.ZsgReport_Drittverbraucher(), Bundle.ZsgReport_Netzbezug(), "PV 60"), 1e-9);
    }

    @Test
    void nachrangregelungIsDeductedFromThePrivilege() throws Exception {
        // Lager's readings in the period span 8 x 1.25 = 10 kWh, taken off the 48 kWh privilege.
        ReportRun run = eigenverbraucher().set("Zsg.AbgrenzungsVarianten.GewillNachrangregeleung", "true")
                .energy(6, MID, 1.25).position(4, 6, MID, -1);
        // 48 − 10 = 38 kWh remain privileged after the deduction.
        assertArrayEquals(new double[]{10, 38}, wirkarbeit(run, Bundle.ZsgReport_GewillkuerteNachrangregelung(), "PV 60"), 1e-9);
    }

    @Test
    void notSynchronisedReadingsCountOnlyWithNotCertifiedDevices() throws Exception {
        // Without: the not synchronised slot and the one after it are left out.
        ReportRun run = eigenverbraucher(2, 4);
        // eigenverbraucher(2, 4) gives device 1 status 4 in slot 2 and status 0 everywhere else.
        assertEquals(0, run.run(), run.m_Output);
        try (Workbook wb = run.workbook()) {
            Sheet sheet = wb.getSheet(Bundle.ZsgReport_Sheet_Zaehlerstandsgang());
            // Two of the eight 10 kWh slots drop out, leaving 60 kWh.
            assertEquals(60, number(sheet, 2, privileg(60), 19), 1e-9);
            assertArrayEquals(new double[]{6, 1, 1}, new double[]{number(sheet, 0, Bundle.ZsgReport_InformationValideDaten(), 9),
                number(sheet, 0, Bundle.ZsgReport_InformationNotSynDaten(), 9), number(sheet, 0, Bundle.ZsgReport_InformationInvalideDaten(), 9)});
        }
        // The same ReportRun is changed and run again. run() rewrites the devices, readings and
        // properties files, so only this flag differs.
        run.set("Zsg.AbgrenzungsVarianten.UseNotCertifiedDevice", "true");
        // With the flag set, all eight slots count again: 10 × 8 = 80.
        assertArrayEquals(new double[]{80}, wirkarbeit(run, privileg(60)), 1e-9);
    }

    @Test
    void aGapInTheReadingsMakesTheNextSlotInvalid() throws Exception {
        // 00:30 is missing; the reading after it is the last of its hour's Vergleich row.
        ReportRun run = new ReportRun(m_Dir).set("Zsg.Positions.Einspeisung", "false")
                .energy(1, MID, 10, 2).flags(1).position(0, 1, MID, 0)
                .energy(3, MID, 6).flags(3).position(1, 3, MID, -1);
        // The trailing 2 in energy(1, MID, 10, 2) leaves out the point of slot 2, the one starting
        // at 00:30.
        assertEquals(0, run.run(), run.m_Output);
        try (Workbook wb = run.workbook()) {
            Sheet sheet = wb.getSheet(Bundle.ZsgReport_Sheet_Zaehlerstandsgang());
            // Six valid slots of 10 kWh give 60, and two slots are invalid.
            assertEquals(60, number(sheet, 2, privileg(60), 19), 1e-9);
            assertEquals(6, number(sheet, 0, Bundle.ZsgReport_InformationValideDaten(), 9));
            assertEquals(2, number(sheet, 0, Bundle.ZsgReport_InformationInvalideDaten(), 9));
        }
    }

    @Test
    void incompletePositionsEndInTheErrorMessage() throws Exception {
        String message = Bundle.ZsgReport_ErrorMessage();
        // A single Eigenerzeugung position with no consumer is incomplete, so the run exits with
        // status 1.
        ReportRun run = new ReportRun(m_Dir).energy(1, MID, 10).flags(1).position(0, 1, MID, 0);
        assertEquals(1, run.run());
        assertTrue(run.m_Output.startsWith("Error: " + message), run.m_Output);
        // A second Eigenerzeugung without its Befreiung.
        run = eigenverbraucher().energy(2, MID, 4).flags(2).position(0, 2, MID, -1);
        assertEquals(1, run.run());
        // Here the message is also followed by the thrown exception's text in parentheses.
        assertTrue(run.m_Output.startsWith("Error: " + message + " (java.lang.Exception: " + message + ")"), run.m_Output);
    }
}

package de.com.bribetra.core;

import java.nio.file.Path;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static de.com.bribetra.core.ReportRun.number;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ZsgReportTest {

    static final String MID = "ActiveEnergyConsumedMID";
    static final double PRICE = 0.065;

    @TempDir
    Path m_Dir;

    static String privileg(int percent) {
        return Bundle.ZsgReport_EigenerzeugerMit() + " " + percent + "% " + Bundle.ZsgReport_Privileg();
    }

    /** Eigenerzeugung 10 kWh, Eigenverbraucher 6 kWh and Netzeinspeisung 4 kWh a slot. */
    ReportRun eigenverbraucher() {
        return new ReportRun(m_Dir)
                .set("Zsg.EEGUmlagenBefreiung.Befreiung1Desc", "PV 60")
                .energy(1, MID, 10).flags(1).position(0, 1, MID, 0)
                .energy(3, MID, 6).flags(3).position(1, 3, MID, -1)
                .energy(4, "ActiveEnergySupplied", 4).position(3, 4, "ActiveEnergySupplied", -1);
    }

    @Test
    void exportWritesTheZaehlerstandsgangComputedFromTheReadings() throws Exception {
        ReportRun run = eigenverbraucher();
        assertEquals(0, run.run(), run.m_Output);
        try (Workbook wb = run.workbook()) {
            Sheet sheet = wb.getSheet(Bundle.ZsgReport_Sheet_Zaehlerstandsgang());
            ReportRun.row(sheet, 0, Bundle.ZsgReport_Zeitraum() + ": 01.12.2026 - 01.12.2026");
            assertEquals(1, number(sheet, 0, Bundle.ZsgReport_InformationCountDevice(), 9));
            assertEquals(8, number(sheet, 0, Bundle.ZsgReport_InformationMesswerte(), 15));
            assertEquals(8, number(sheet, 0, Bundle.ZsgReport_InformationValideDaten(), 9));
            assertEquals(48, number(sheet, 2, Bundle.ZsgReport_Eigenverbraucher(), 19), 1e-9);
            assertEquals(32, number(sheet, 2, Bundle.ZsgReport_Netzeinspeisung(), 19), 1e-9);
            assertEquals(80, number(sheet, 2, privileg(60), 19), 1e-9);
            // Z7 = min(Z6, Z3 - Z2) = 6 kWh a slot is privileged; nothing is left for third parties.
            assertEquals(48, number(sheet, 2, "PV 60", 17), 1e-9);
            assertEquals(48 * PRICE * 60 / 100, number(sheet, 17, Bundle.ZsgReport_VerbraeucheBefreiteUmlage(), 26), 1e-9);
            assertEquals(0, number(sheet, 2, Bundle.ZsgReport_LieferungAnDritte(), 28), 1e-9);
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
}

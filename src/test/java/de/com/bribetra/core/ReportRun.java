package de.com.bribetra.core;

import host.Host;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.Properties;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * A small device database and saved configuration in a folder, exported through the start as a
 * user would: two hours (eight 15-minute slots) from 2026-12-01 00:00.
 */
final class ReportRun {

    static final LocalDateTime START = LocalDateTime.parse("2026-12-01T00:00");
    static final int SLOTS = 8;
    static final String DEVICES = String.join("\n",
            "1;Erzeugung A;JanitzaUMG96PA_MIDPlus;tcp:a;ActiveEnergyConsumedMID,FlagMID",
            "2;Erzeugung B;JanitzaUMG96PA_MIDPlus;tcp:b;ActiveEnergyConsumedMID,FlagMID",
            "3;Verbrauch;JanitzaUMG96PA_MIDPlus;tcp:c;ActiveEnergyConsumedMID,FlagMID",
            "4;Netz;XXXExternValues;mscons:netz;ActiveEnergyConsumed,ActiveEnergySupplied",
            "5;Dritte;XXXExternValues;mscons:dritte;ActiveEnergyConsumed",
            "6;Lager;JanitzaUMG96PA_MID;tcp:lager;ActiveEnergyConsumedMID");

    final Path m_Dir;
    final Properties m_Config = new Properties();
    private final StringBuilder m_Readings = new StringBuilder();
    private int m_Positions = 0;
    String m_Output;

    ReportRun(Path dir) {
        m_Dir = dir;
        set("TimePeriod.Start", START.toString()).set("TimePeriod.End", START.plusMinutes(15 * SLOTS).toString());
        set("DeviceList.Selected", "1,2,3,4,5,6").set("Zsg.EEGUmlagenBefreiung.Price1", "0.065");
        set("OutputFile.FileName", dir.resolve("report.xlsx").toString());
    }

    ReportRun set(String key, String value) {
        m_Config.setProperty(key, value);
        return this;
    }

    /** Meter readings in Wh growing by kWh per slot, from a point before the start to one after the end; skipped slots have no point. */
    ReportRun energy(int device, String value, double kwhPerSlot, int... skippedSlots) {
        double reading = 100000;
        for (int slot = -1; slot <= SLOTS; slot++) {
            reading += kwhPerSlot * 1000;
            final int s = slot;
            if (java.util.Arrays.stream(skippedSlots).noneMatch(x -> x == s)) {
                point(device, value, slot, reading);
            }
        }
        return this;
    }

    /** FlagMID status points, 0 (valid) unless given for a slot as slot, status. */
    ReportRun flags(int device, int... slotAndStatus) {
        for (int slot = -1; slot < SLOTS; slot++) {
            int status = 0;
            for (int i = 0; i < slotAndStatus.length; i += 2) {
                status = slotAndStatus[i] == slot ? slotAndStatus[i + 1] : status;
            }
            point(device, "FlagMID", slot, status);
        }
        return this;
    }

    private void point(int device, String value, int slot, double number) {
        LocalDateTime start = START.plusMinutes(15L * slot);
        m_Readings.append(device).append(';').append(value).append(';').append(start).append(';').append(start.plusMinutes(15)).append(';').append(number).append('\n');
    }

    /** A position row: Applikation, device, its value and the exemption index (or -1). */
    ReportRun position(int applikation, int device, String value, int exemption) {
        return set("Zsg.PositionsConfiguration.Positions" + m_Positions, (m_Positions + 1) + ";" + device + ";M" + m_Positions++ + ";;" + exemption + ";" + applikation + ";" + device + "/" + value + ";true");
    }

    /** Eigenerzeugung 10 kWh (with these status flags) at 60 %, Eigenverbraucher 6 kWh and Netzeinspeisung 4 kWh a slot. */
    ReportRun eigenverbraucher(int... flags) {
        String mid = "ActiveEnergyConsumedMID";
        return set("Zsg.EEGUmlagenBefreiung.Befreiung1Desc", "PV 60")
                .energy(1, mid, 10).flags(1, flags).position(0, 1, mid, 0)
                .energy(3, mid, 6).flags(3).position(1, 3, mid, -1)
                .energy(4, "ActiveEnergySupplied", 4).position(3, 4, "ActiveEnergySupplied", -1);
    }

    /** Runs the export; the start's exit status. */
    int run() throws Exception {
        Files.writeString(m_Dir.resolve("devices.txt"), DEVICES);
        Files.writeString(m_Dir.resolve("readings.txt"), m_Readings);
        Path config = m_Dir.resolve("zsg.properties");
        try (Writer writer = Files.newBufferedWriter(config)) {
            m_Config.store(writer, null);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int status = Host.run(new String[]{"--data", m_Dir.toString(), "--config", config.toString()}, new PrintStream(out, true, StandardCharsets.UTF_8));
        m_Output = out.toString(StandardCharsets.UTF_8);
        return status;
    }

    Workbook workbook() throws Exception {
        return WorkbookFactory.create(new java.io.File(m_Config.getProperty("OutputFile.FileName")));
    }

    /** The number in that column of the first row whose label column holds the label. */
    static double number(Sheet sheet, int labelColumn, String label, int column) {
        return row(sheet, labelColumn, label).getCell(column).getNumericCellValue();
    }

    static Row row(Sheet sheet, int labelColumn, String label) {
        for (Row row : sheet) {
            Cell cell = row.getCell(labelColumn);
            if (cell != null && cell.getCellType() == CellType.STRING && cell.getStringCellValue().equals(label)) {
                return row;
            }
        }
        throw new AssertionError("No row " + label + " in " + sheet.getSheetName());
    }
}

// Stand-in for the host program's device database (the host is not available here): devices and
// their recorded points, read from two plain text files that the user writes (see README).
package host;

import de.janitza.pasw.configurationitems.ValuesLoaderIValue;
import de.janitza.pasw.database.DeviceInformation;
import de.janitza.pasw.db.core.measure.api.IHistoricalMeasuresAvailable;
import de.janitza.pasw.device.core.value.api.tag.IDeviceTag;
import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.historical.api.provider.IHistoricalEnergyProvider;
import de.janitza.pasw.value.core.historical.api.provider.IHistoricalMeasuresProvider;
import de.janitza.pasw.value.core.measure.api.IMeasureList;
import de.janitza.pasw.value.core.measure.api.IMeasurePoint;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class DeviceDatabase implements IHistoricalMeasuresProvider, IHistoricalEnergyProvider, IHistoricalMeasuresAvailable {

    private static class MeasureList extends ArrayList<IMeasurePoint> implements IMeasureList {
    }

    private record MeasurePoint(long getStartDate, long getEndDate, double getAverage) implements IMeasurePoint {
    }

    private final List<DeviceInformation> m_Devices = new ArrayList<>();
    private final Map<String, List<IMeasurePoint>> m_Points = new HashMap<>();

    /**
     * devices.txt: id;name;type;connection;value,value,... and readings.txt:
     * device id;value name;start;end;number with local date-times such as 2026-12-01T00:15.
     */
    public DeviceDatabase(Path folder) throws IOException {
        for (String[] f : read(folder.resolve("devices.txt"))) {
            m_Devices.add(new DeviceInformation(Integer.parseInt(f[0]), f[1], f[2], f[3], List.of(f[4].split(",")), name -> timeBase(f[0] + "/" + name)));
        }
        for (String[] f : read(folder.resolve("readings.txt"))) {
            m_Points.computeIfAbsent(f[0] + "/" + f[1], k -> new ArrayList<>()).add(new MeasurePoint(nanos(f[2]), nanos(f[3]), Double.parseDouble(f[4])));
        }
        m_Points.values().forEach(l -> l.sort((a, b) -> Long.compare(a.getStartDate(), b.getStartDate())));
    }

    private static List<String[]> read(Path file) throws IOException {
        return Files.readAllLines(file).stream().map(String::trim).filter(l -> !l.isEmpty() && !l.startsWith("#"))
                .map(l -> l.split("\\s*;\\s*")).collect(Collectors.toList());
    }

    private static long nanos(String localDateTime) {
        return LocalDateTime.parse(localDateTime).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() * 1000000L;
    }

    /** Seconds from start to end of the value's first recorded point; 900 where it has none. */
    private int timeBase(String key) {
        List<IMeasurePoint> points = m_Points.getOrDefault(key, List.of());
        return points.isEmpty() ? ValuesLoaderIValue.TIME_BASE : (int) ((points.get(0).getEndDate() - points.get(0).getStartDate()) / 1000000000L);
    }

    public List<DeviceInformation> getDevices() {
        return m_Devices;
    }

    @Override
    public IMeasureList getValues(IValue value, long startNs, long endNs) {
        MeasureList list = new MeasureList();
        value.lookup(IDeviceTag.class).ifPresent(tag -> {
            String key = tag.getDevice().getDeviceInformation().getDeviceId() + "/" + value.getName();
            m_Points.getOrDefault(key, List.of()).stream().filter(p -> p.getStartDate() >= startNs && p.getStartDate() < endNs).forEach(list::add);
        });
        return list;
    }
}

// Stand-in for the host's export library de.janitza.dataexport.common (not available here): called members only.
package de.janitza.dataexport.common.core;

import de.janitza.pasw.configuration.impl.TimePeriodConfigItem;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.UnaryOperator;

/**
 * Cuts [start, end) (ms) into slots at the 15-minute, hour, day, week or month boundaries of the
 * default time zone. Each slot ends at the next slot's start less 1 ms.
 */
public class TimerangeHelper {

    public static class TimerangeDataHolder {

        public long m_TrStart;
        public long m_TrEnd;
        public String m_Name;
    }

    public final List<TimerangeDataHolder> m_Timeranges = new ArrayList<>();
    private final long m_Start;
    private final long m_End;

    public TimerangeHelper(long start, long end) {
        m_Start = start;
        m_End = end;
    }

    public void createSlotsBy15Minutes() {
        createSlots(t -> t.truncatedTo(ChronoUnit.HOURS).plusMinutes((t.getMinute() / 15 + 1) * 15L));
    }

    public void createSlotsByHour() {
        createSlots(t -> t.truncatedTo(ChronoUnit.HOURS).plusHours(1));
    }

    public void createSlotsByDay() {
        createSlots(t -> t.truncatedTo(ChronoUnit.DAYS).plusDays(1));
    }

    public void createSlotsByWeek() {
        createSlots(t -> t.truncatedTo(ChronoUnit.DAYS).with(TemporalAdjusters.previousOrSame(WeekFields.of(Locale.getDefault()).getFirstDayOfWeek())).plusWeeks(1));
    }

    public void createSlotsByMonth() {
        createSlots(t -> t.truncatedTo(ChronoUnit.DAYS).withDayOfMonth(1).plusMonths(1));
    }

    private void createSlots(UnaryOperator<ZonedDateTime> nextBoundary) {
        m_Timeranges.clear();
        long start = m_Start;
        while (start < m_End) {
            long next = nextBoundary.apply(Instant.ofEpochMilli(start).atZone(ZoneId.systemDefault())).toInstant().toEpochMilli();
            TimerangeDataHolder tdh = new TimerangeDataHolder();
            tdh.m_TrStart = start;
            tdh.m_TrEnd = Math.min(next, m_End) - 1;
            m_Timeranges.add(tdh);
            start = next;
        }
    }

    /**
     * Report type of the host's fixed ranges: 1 a day, 2 a week, 3 a month, 4 a quarter, 5 a year.
     */
    public static int getReportTypeForTimeRange(TimePeriodConfigItem timePeriod) {
        return switch (timePeriod.getSelectedTimeRange().getValue()) {
            case ThisWeek, LastWeek -> 2;
            case ThisMonth, LastMonth -> 3;
            case ThisQuarter, LastQuarter -> 4;
            case ThisYear, LastYear -> 5;
            default -> 1;
        };
    }
}

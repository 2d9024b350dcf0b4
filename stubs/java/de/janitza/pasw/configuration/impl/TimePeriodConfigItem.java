// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.configuration.impl;

import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.spi.IConfigLoader;
import de.janitza.pasw.configuration.spi.IConfigSaver;
import de.janitza.pasw.configurationitems.AbstractConfigurationItem;
import de.janitza.pasw.time.configuration.api.TimeRange;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.time.temporal.WeekFields;
import java.util.Locale;

/**
 * The period an export covers: an individual range from start to end (local date-times, the end
 * excluded), or one of the host's fixed ranges counted from today.
 */
public class TimePeriodConfigItem extends AbstractConfigurationItem {

    public static final String TIME_RANGE = "TimePeriod.TimeRange";
    public static final String START = "TimePeriod.Start";
    public static final String END = "TimePeriod.End";

    private final Element<TimeRange> m_SelectedTimeRange = new Element<>(TIME_RANGE);
    private final Element<LocalDateTime> m_Start = new Element<>(START);
    private final Element<LocalDateTime> m_End = new Element<>(END);

    public TimePeriodConfigItem() {
        LocalDateTime today = LocalDate.now().atStartOfDay();
        m_SelectedTimeRange.setDefaultValue(TimeRange.IndividualTimerange);
        m_Start.setDefaultValue(today.minusDays(1));
        m_End.setDefaultValue(today);
        putElementAndAddPCListener(m_SelectedTimeRange);
        putElementAndAddPCListener(m_Start);
        putElementAndAddPCListener(m_End);
        initWithDefaults();
    }

    public Element<TimeRange> getSelectedTimeRange() {
        return m_SelectedTimeRange;
    }

    /** Start of the period in ns since the epoch. */
    public long calculateStartTime() {
        return toNanos(range()[0]);
    }

    /** End of the period, excluded, in ns since the epoch. */
    public long calculateEndTime() {
        return toNanos(range()[1]);
    }

    private LocalDateTime[] range() {
        LocalDate today = LocalDate.now();
        DayOfWeek firstDay = WeekFields.of(Locale.getDefault()).getFirstDayOfWeek();
        LocalDate week = today.with(TemporalAdjusters.previousOrSame(firstDay));
        LocalDate month = today.withDayOfMonth(1);
        LocalDate quarter = month.withMonth((today.getMonthValue() - 1) / 3 * 3 + 1);
        LocalDate year = today.withDayOfYear(1);
        LocalDate[] days = switch (m_SelectedTimeRange.getValue()) {
            case IndividualTimerange -> null;
            case Today -> new LocalDate[]{today, today.plusDays(1)};
            case Yesterday -> new LocalDate[]{today.minusDays(1), today};
            case ThisWeek -> new LocalDate[]{week, week.plusWeeks(1)};
            case LastWeek -> new LocalDate[]{week.minusWeeks(1), week};
            case ThisMonth -> new LocalDate[]{month, month.plusMonths(1)};
            case LastMonth -> new LocalDate[]{month.minusMonths(1), month};
            case ThisQuarter -> new LocalDate[]{quarter, quarter.plusMonths(3)};
            case LastQuarter -> new LocalDate[]{quarter.minusMonths(3), quarter};
            case ThisYear -> new LocalDate[]{year, year.plusYears(1)};
            case LastYear -> new LocalDate[]{year.minusYears(1), year};
        };
        if (days == null) {
            return new LocalDateTime[]{m_Start.getValue(), m_End.getValue()};
        }
        return new LocalDateTime[]{days[0].atStartOfDay(), days[1].atStartOfDay()};
    }

    private static long toNanos(LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() * 1000000L;
    }

    @Override
    public void load(IConfigLoader loader) {
        m_SelectedTimeRange.setValue(TimeRange.valueOf(loader.getValue(TIME_RANGE, TimeRange.IndividualTimerange.name())));
        m_Start.setValue(LocalDateTime.parse(loader.getValue(START, m_Start.getDefaultValue().toString())));
        m_End.setValue(LocalDateTime.parse(loader.getValue(END, m_End.getDefaultValue().toString())));
    }

    @Override
    public void save(IConfigSaver saver) {
        saver.putValue(TIME_RANGE, m_SelectedTimeRange.getValue().name());
        saver.putValue(START, m_Start.getValue().toString());
        saver.putValue(END, m_End.getValue().toString());
    }

    @Override
    public String getName() {
        return "timePeriod";
    }

    @Override
    public String getDisplayName() {
        return "Zeitraum";
    }
}

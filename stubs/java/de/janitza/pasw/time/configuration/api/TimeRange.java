// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.time.configuration.api;

/**
 * The host's time ranges: an individual range with its own start and end, or a fixed one counted
 * back from today.
 */
public enum TimeRange {
    IndividualTimerange,
    Today,
    Yesterday,
    ThisWeek,
    LastWeek,
    ThisMonth,
    LastMonth,
    ThisQuarter,
    LastQuarter,
    ThisYear,
    LastYear
}

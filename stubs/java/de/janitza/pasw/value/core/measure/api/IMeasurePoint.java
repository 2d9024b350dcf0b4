// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.value.core.measure.api;

/** One recorded point: its interval in ns and its number. */
public interface IMeasurePoint {

    long getStartDate();

    long getEndDate();

    double getAverage();
}

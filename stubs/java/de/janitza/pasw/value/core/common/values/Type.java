// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.value.core.common.values;

/** How a value's points are aggregated; SUM13 are the energy counters. */
public enum Type {
    SUM13
}

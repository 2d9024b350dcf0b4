// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.value.core.format.valuename;

public enum Style {
    Long,
    Short
}

// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.value.core.legacy.api;

public enum Types {
    SUM13
}

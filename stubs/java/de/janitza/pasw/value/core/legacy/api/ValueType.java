// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.value.core.legacy.api;

/** A value in the host's older naming: value and type. */
public record ValueType(Values value, Types type) {

    public static ValueType valueOf(Values value, Types type) {
        return new ValueType(value, type);
    }
}

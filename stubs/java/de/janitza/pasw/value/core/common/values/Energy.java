// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.value.core.common.values;

/** Energy values; the MID ones come from MID certified meters. */
public enum Energy {
    ActiveEnergyConsumed,
    ActiveEnergySupplied,
    ActiveEnergyConsumedMID,
    ActiveEnergySuppliedMID
}

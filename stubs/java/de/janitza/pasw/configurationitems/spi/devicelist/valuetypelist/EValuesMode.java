// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.configurationitems.spi.devicelist.valuetypelist;

public enum EValuesMode {
    HIST_ENERGY
}

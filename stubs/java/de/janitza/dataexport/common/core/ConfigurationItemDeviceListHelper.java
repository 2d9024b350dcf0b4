// Stand-in for the host's export library de.janitza.dataexport.common (not available here): called members only.
package de.janitza.dataexport.common.core;

import de.janitza.pasw.configurationitems.ConfigurationItemDeviceList;
import de.janitza.pasw.database.DeviceInformation;
import de.janitza.pasw.value.core.common.values.Energy;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class ConfigurationItemDeviceListHelper {

    /** Matches a device that records no energy value. */
    public static final Predicate<DeviceInformation> PREDICATE_NO_ENERGY = di -> Arrays.stream(Energy.values()).noneMatch(e -> di.getValueNames().contains(e.name()));

    private ConfigurationItemDeviceListHelper() {
    }

    /** A device list offering the devices that match none of the predicates. */
    public static ConfigurationItemDeviceList getConfigurationItemDeviceList(List<DeviceInformation> devices, Predicate<DeviceInformation>[] excluded) {
        return new ConfigurationItemDeviceList(devices.stream().filter(Predicate.not(Arrays.stream(excluded).reduce(d -> false, Predicate::or))).collect(Collectors.toList()));
    }
}

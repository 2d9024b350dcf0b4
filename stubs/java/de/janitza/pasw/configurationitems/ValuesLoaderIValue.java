// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.configurationitems;

import de.janitza.pasw.configurationitems.spi.devicelist.valuetypelist.EJoinMode;
import de.janitza.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesMode;
import de.janitza.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesModeType;
import de.janitza.pasw.database.DeviceInformation;
import de.janitza.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.janitza.pasw.device.core.value.api.tag.ITimeBaseTag;
import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.api.tag.ITag;
import de.janitza.pasw.value.core.common.values.Energy;
import de.janitza.pasw.value.core.common.values.Type;
import de.janitza.pasw.value.core.fluent.builder.TagBuilder;
import de.janitza.pasw.value.core.fluent.builder.TypeBuilder;
import de.janitza.pasw.value.core.fluent.builder.ValueBuilder;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Predicate;

import org.openide.util.Lookup;

/**
 * Loads the values the given devices record, for HIST_ENERGY the energy values only. Every value
 * of the device database is a SUM13 value with the time base the database gives; energy values
 * are in the category consumption, all others deviceDefined.
 */
public final class ValuesLoaderIValue {

    /** Time base of a value without recorded points, in seconds. */
    public static final int TIME_BASE = 900;

    public record TimeBase(int getTimeBase) implements ITimeBaseTag {
    }

    private ValuesLoaderIValue() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Set<T> loadGeneric(Iterable<DeviceInformation> devices, Predicate<ITag> filter, EValuesMode mode, EValuesModeType modeType, EJoinMode joinMode) {
        Set<T> result = new LinkedHashSet<>();
        for (DeviceInformation di : devices) {
            for (String name : di.getValueNames()) {
                IValue value = valueOf(di, name);
                if ((mode != EValuesMode.HIST_ENERGY || isEnergy(name)) && filter.test(value)) {
                    result.add((T) value);
                }
            }
        }
        return result;
    }

    /** The value of that name recorded by the device. */
    public static IValue valueOf(DeviceInformation di, String name) {
        return new ValueBuilder(name)
                .tagged(TypeBuilder.of(Type.SUM13).build())
                .tagged(Lookup.getDefault().lookup(IDeviceTagFactory.class).getInstance(di.getDevice()))
                .tagged(new TimeBase(di.getTimeBase(name)))
                .tagged(TagBuilder.category(isEnergy(name) ? "consumption" : "deviceDefined"))
                .build();
    }

    private static boolean isEnergy(String name) {
        return Arrays.stream(Energy.values()).anyMatch(e -> e.name().equals(name));
    }
}

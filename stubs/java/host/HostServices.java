// Stand-in for the host program's own services (the host is not available here): the value,
// device-tag, persistence and file-format services the plug-in looks up.
package host;

import de.janitza.pasw.configurationitems.ValuesLoaderIValue;
import de.janitza.pasw.configurationitems.spi.FileExtensionDescription;
import de.janitza.pasw.configurationitems.spi.rewi.IFileExtensionListFactory;
import de.janitza.pasw.database.DeviceInformation;
import de.janitza.pasw.device.core.api.IDevice;
import de.janitza.pasw.device.core.value.api.tag.IDeviceTag;
import de.janitza.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.janitza.pasw.scripting.gridvis.script.api.IDataProvider;
import de.janitza.pasw.scripting.gridvis.script.requestor.IDevicesRequestor;
import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.api.builder.IValueBuilder;
import de.janitza.pasw.value.core.api.builder.IValueBuilderFactory;
import de.janitza.pasw.value.core.common.values.Type;
import de.janitza.pasw.value.core.fluent.builder.TypeBuilder;
import de.janitza.pasw.value.core.fluent.builder.ValueBuilder;
import de.janitza.pasw.value.core.format.valuename.IValueNameFormatter;
import de.janitza.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.janitza.pasw.value.core.format.valuename.Style;
import de.janitza.pasw.value.core.legacy.api.ValueType;
import de.janitza.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;
import de.janitza.pasw.value.core.persistence.IValuePersistence;
import de.janitza.pasw.value.core.persistence.UnmarshalException;
import de.janitza.pasw.value.core.relation.IValueComparatorFactory;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;
import org.openide.util.lookup.ServiceProviders;

@ServiceProviders({
    @ServiceProvider(service = IDeviceTagFactory.class),
    @ServiceProvider(service = IValueBuilderFactory.class),
    @ServiceProvider(service = IValuePersistence.class),
    @ServiceProvider(service = IBridgeValueTypeToIValue.class),
    @ServiceProvider(service = IFileExtensionListFactory.class)})
public class HostServices implements IDeviceTagFactory, IValueBuilderFactory, IValuePersistence, IBridgeValueTypeToIValue,
        IFileExtensionListFactory, IValueNameFormatterFactory, IValueComparatorFactory {

    private record DeviceTag(IDevice getDevice) implements IDeviceTag {
    }

    @Override
    public IDeviceTag getInstance(IDevice device) {
        return new DeviceTag(device);
    }

    @Override
    public IValueBuilder of(IValue value) {
        return new ValueBuilder(value);
    }

    /** Device id and value name, e.g. 3/ActiveEnergyConsumedMID; empty for no value. */
    @Override
    public String getValueId(IValue value) {
        if (value == null) {
            return "";
        }
        IDevice device = value.lookup(IDeviceTag.class).orElseThrow().getDevice();
        return device.getDeviceInformation().getDeviceId() + "/" + value.getName();
    }

    @Override
    public IValue getByValueId(String valueId, Lookup context) throws UnmarshalException {
        if (valueId.isEmpty()) {
            return null;
        }
        String[] parts = valueId.split("/", 2);
        List<DeviceInformation> devices = new ArrayList<>();
        context.lookup(IDataProvider.class).provide((IDevicesRequestor) devices::addAll);
        for (DeviceInformation di : devices) {
            if (parts.length == 2 && String.valueOf(di.getDeviceId()).equals(parts[0]) && di.getValueNames().contains(parts[1])) {
                return ValuesLoaderIValue.valueOf(di, parts[1]);
            }
        }
        throw new UnmarshalException("Unknown value " + valueId);
    }

    @Override
    public IValue importByValueType(ValueType valueType) {
        return new ValueBuilder(valueType.value().name()).tagged(TypeBuilder.of(Type.valueOf(valueType.type().name())).build()).build();
    }

    @Override
    public List<FileExtensionDescription> getDefaultExtensionsForExport() {
        return List.of(FileExtensionDescription.createExcel2007(), FileExtensionDescription.createExcel97_2003(), FileExtensionDescription.createPDF());
    }

    /** Long names add the device: ActiveEnergyConsumedMID (PV-Anlage); short ones are the name. */
    @Override
    public IValueNameFormatter forValueType(Style valueStyle, Style typeStyle) {
        if (valueStyle == Style.Short) {
            return IValue::getName;
        }
        return v -> v.getName() + v.lookup(IDeviceTag.class).map(t -> " (" + t.getDevice().getDeviceInformation().getName() + ")").orElse("");
    }

    @Override
    public Comparator<IValue> getDefault() {
        return Comparator.comparing(IValue::getName);
    }
}

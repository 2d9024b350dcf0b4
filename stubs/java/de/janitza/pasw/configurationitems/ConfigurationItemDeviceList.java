// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.configurationitems;

import de.janitza.pasw.database.DeviceInformation;
import de.janitza.pasw.device.core.api.IDevice;
import de.janitza.pasw.configuration.spi.IConfigLoader;
import de.janitza.pasw.configuration.spi.IConfigSaver;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The devices an export works on: the user's selection out of the offered devices, narrowed by a
 * filter the export sets. The configuration stores the selected device ids, comma separated.
 */
public class ConfigurationItemDeviceList extends AbstractConfigurationItem {

    public static final String SELECTED = "DeviceList.Selected";

    /** The selection; its listeners hear of every change of the selected devices or the filter. */
    public static class SelectedElementsList {

        private final PropertyChangeSupport m_Pcs = new PropertyChangeSupport(this);
        private final List<DeviceInformation> m_Elements = new ArrayList<>();

        public void addPropertyChangeListener(PropertyChangeListener listener) {
            m_Pcs.addPropertyChangeListener(listener);
        }

        void set(List<DeviceInformation> elements) {
            m_Elements.clear();
            m_Elements.addAll(elements);
            fireChanged();
        }

        void fireChanged() {
            m_Pcs.firePropertyChange("elements", null, null);
        }
    }

    private final List<DeviceInformation> m_Devices;
    private final SelectedElementsList m_Selected = new SelectedElementsList();
    private Predicate<IDevice> m_Filter = d -> true;

    public ConfigurationItemDeviceList(List<DeviceInformation> devices) {
        m_Devices = devices;
    }

    public SelectedElementsList getSelectedElementsList() {
        return m_Selected;
    }

    /** The selected devices that pass the filter. */
    public List<DeviceInformation> getSelectedDevices() {
        return m_Selected.m_Elements.stream().filter(di -> m_Filter.test(di.getDevice())).collect(Collectors.toList());
    }

    public void setFilter(Predicate<IDevice> filter) {
        m_Filter = filter;
        m_Selected.fireChanged();
    }

    @Override
    public void load(IConfigLoader loader) {
        List<String> ids = List.of(loader.getValue(SELECTED, "").split(","));
        m_Selected.set(m_Devices.stream().filter(di -> ids.contains(String.valueOf(di.getDeviceId()))).collect(Collectors.toList()));
    }

    @Override
    public void save(IConfigSaver saver) {
        saver.putValue(SELECTED, m_Selected.m_Elements.stream().map(di -> String.valueOf(di.getDeviceId())).collect(Collectors.joining(",")));
    }

    @Override
    public String getName() {
        return "deviceList";
    }

    @Override
    public String getDisplayName() {
        return "Geräte";
    }
}

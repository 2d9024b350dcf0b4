// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.configurationitems;

import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.spi.IConfigurationItem;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the configuration items: keeps the registered elements and passes their changes on to
 * the item's own listeners.
 */
public abstract class AbstractConfigurationItem implements IConfigurationItem {

    private final PropertyChangeSupport m_Pcs = new PropertyChangeSupport(this);
    private final List<Element<?>> m_Elements = new ArrayList<>();

    protected void buildSummary() {
    }

    @Override
    public boolean validate() {
        return true;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    protected void putElementAndAddPCListener(Element<?> element) {
        m_Elements.add(element);
        element.addPropertyChangeListener(evt -> m_Pcs.firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue()));
    }

    /** Every registered element takes its default value. */
    @SuppressWarnings("unchecked")
    protected void initWithDefaults() {
        for (Element<?> element : m_Elements) {
            ((Element<Object>) element).setToDefault();
        }
    }

    protected PropertyChangeSupport getPropertyChangeSupport() {
        return m_Pcs;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_Pcs.addPropertyChangeListener(listener);
    }

    /** True when any registered element has a failure. */
    public boolean hasFailure() {
        return m_Elements.stream().anyMatch(Element::hasFailure);
    }
}

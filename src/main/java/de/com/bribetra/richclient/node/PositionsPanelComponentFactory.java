/*
 * Registered through the NetBeans global Lookup. It builds a PositionsPanel and binds it to items
 * of the type returned by getTargetClass.
 */
package de.com.bribetra.richclient.node;

import de.com.bribetra.core.api.IPositionsConfigurationItem;
import de.janitza.pasw.configuration.spi.IConfigSubComponentFactory;
import de.janitza.pasw.configuration.spi.IConfigurationItem;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IConfigSubComponentFactory.class)
public class PositionsPanelComponentFactory implements IConfigSubComponentFactory {

    @Override
    public JComponent createNew(IConfigurationItem configItem) {
        // Checked only when assertions are enabled.
        assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";
        PositionsPanel panel = new PositionsPanel();
        // Throws ClassCastException for any other item type.
        panel.setConfiguration((IPositionsConfigurationItem)configItem);
        return panel;
    }

    @Override
    public Class<? extends IConfigurationItem> getTargetClass()
    {
        return IPositionsConfigurationItem.class;
    }

}

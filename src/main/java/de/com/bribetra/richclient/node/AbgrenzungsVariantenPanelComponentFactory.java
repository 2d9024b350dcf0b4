/*
 * Registered through the NetBeans global Lookup as a sub-component factory. It builds and binds an
 * AbgrenzungsVariantenPanel for configuration items whose type matches getTargetClass.
 */
package de.com.bribetra.richclient.node;

import de.com.bribetra.core.api.IAbgrenzungsVariantenConfigurationItem;
import de.janitza.pasw.configuration.spi.IConfigSubComponentFactory;
import de.janitza.pasw.configuration.spi.IConfigurationItem;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IConfigSubComponentFactory.class)
public class AbgrenzungsVariantenPanelComponentFactory implements IConfigSubComponentFactory {

    @Override
    public JComponent createNew(IConfigurationItem configItem) {
        // Checked only when assertions are enabled.
        assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";
        AbgrenzungsVariantenPanel panel = new AbgrenzungsVariantenPanel();
        // Throws ClassCastException if the item is not an IAbgrenzungsVariantenConfigurationItem.
        panel.setConfiguration((IAbgrenzungsVariantenConfigurationItem)configItem);
        return panel;
    }

    @Override
    public Class<? extends IConfigurationItem> getTargetClass()
    {
        return IAbgrenzungsVariantenConfigurationItem.class;
    }

}

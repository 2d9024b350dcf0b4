/*
 * Configuration item contract for the Abgrenzung variants: three Boolean elements for
 * Eigenverbrauch, gewillkürte Nachrangregelung and uncertified devices, plus hooks to refresh the
 * device filter and failure status.
 */
package de.com.bribetra.core.api;

import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.spi.IConfigurationItem;

public interface IAbgrenzungsVariantenConfigurationItem extends IConfigurationItem {

    public Element<Boolean> getAbgrenzungEigenverbrauch();

    public Element<Boolean> getGewillNachrangregelung();

    public Element<Boolean> getUseNotCertifiedDevice();

    public void updateDeviceFilter();

    public void setElementFailureStatus();
}

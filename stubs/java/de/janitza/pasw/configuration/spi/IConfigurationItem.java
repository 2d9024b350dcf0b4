// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.configuration.spi;

/**
 * One entry of an export's configuration, loaded from and saved to the host's configuration store.
 */
public interface IConfigurationItem {

    String getName();

    String getDisplayName();

    void load(IConfigLoader loader);

    void save(IConfigSaver saver);

    boolean validate();

    boolean isValid();
}

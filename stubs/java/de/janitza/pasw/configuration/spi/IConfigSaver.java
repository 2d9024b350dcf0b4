// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.configuration.spi;

public interface IConfigSaver {

    void putValue(String key, String value);
}

// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.configuration.spi;

public interface IConfigLoader {

    /** The stored text, or null when the key is missing. */
    String getValue(String key);

    /** The stored text, or the default when the key is missing. */
    default String getValue(String key, String defaultValue) {
        String value = getValue(key);
        return value == null ? defaultValue : value;
    }
}

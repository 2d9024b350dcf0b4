// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.scripting.gridvis.script.api;

public interface IGridVisScriptConfiguration {

    /** The configuration item of that class, or null. */
    <T> T getConfigurationItem(Class<T> itemClass);
}

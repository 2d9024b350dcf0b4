// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.scripting.gridvis.script.api;

import de.janitza.pasw.configuration.spi.IConfigurationItem;
import de.janitza.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;

import java.util.List;

/**
 * An export the host lists in its catalogue: it builds its configuration items and runs with
 * them.
 */
public interface IGridVisScript {

    List<IConfigurationItem> createConfigurationItems(IDataProvider dp);

    void execute(IGridVisScriptConfiguration conf) throws Exception;

    String getDisplayName();

    String getUniqueName();

    String getDescription();

    IDataExportProperties getReWiProperties();
}

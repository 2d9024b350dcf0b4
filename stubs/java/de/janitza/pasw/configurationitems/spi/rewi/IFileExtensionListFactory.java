// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.configurationitems.spi.rewi;

import de.janitza.pasw.configurationitems.spi.FileExtensionDescription;

import java.util.List;

public interface IFileExtensionListFactory {

    List<FileExtensionDescription> getDefaultExtensionsForExport();
}

// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.scripting.gridvis.script.api.rewi;

import de.janitza.pasw.configurationitems.spi.FileExtensionDescription;
import de.janitza.pasw.database.DeviceInformation;

import java.awt.Image;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

/**
 * The catalogue entry of an export.
 */
public interface IDataExportProperties {

    /** Matches ProCont devices, which an export can leave out of its device list. */
    Predicate<DeviceInformation> NO_PROCONT = di -> di.getType().startsWith("ProCont");

    String getDisplayName();

    String getDescription();

    DataExportCategory getGroup();

    Image getPreview();

    List<FileExtensionDescription> getSupportedFormats();

    DeviceSelectMode getDeviceSelectMode();

    DataExportRating getRating();

    boolean isNew();

    Optional<String> getHintText();
}

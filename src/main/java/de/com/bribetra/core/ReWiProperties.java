/*
 * Describes the meter-reading report as a GridVis data export. Display name and description come
 * from the wrapped script. Category, device selection mode, rating and the new flag are fixed
 * here. Supported formats come from the global Lookup, and the hint text comes from Bundle. The
 * preview PNG is read into a static field by the first constructor call that finds it null. Every
 * later instance and every getPreview call share that one image.
 */
package de.com.bribetra.core;

import de.janitza.pasw.configurationitems.spi.FileExtensionDescription;
import de.janitza.pasw.configurationitems.spi.rewi.IFileExtensionListFactory;
import de.janitza.pasw.scripting.gridvis.script.api.IGridVisScript;
import de.janitza.pasw.scripting.gridvis.script.api.rewi.DataExportCategory;
import de.janitza.pasw.scripting.gridvis.script.api.rewi.DataExportRating;
import de.janitza.pasw.scripting.gridvis.script.api.rewi.DeviceSelectMode;
import de.janitza.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import org.openide.util.Lookup;

/**
 * Implementation of data export properties for the zsg report. Defines
 * everything except the export itself.
 */
public class ReWiProperties implements IDataExportProperties {

    private static final String PREVIEW_PATH = "/de/com/bribetra-report/Zaehlerstandsgang_Report.png";
    /**
     * Shared by all instances. It stays null when reading fails, so getPreview then returns null
     * and the next construction tries the load again.
     */
    private static Image IMAGE = null;
    /**
     * Gridvis-Script-Interface.
     */
    private final IGridVisScript m_GvScript;

    public ReWiProperties(IGridVisScript script) {
        m_GvScript = script;
        loadPreview(script);
    }

    /**
     * Load Preview-PNG from the classpath and store it to be accessed later.
     */
    private void loadPreview(IGridVisScript script) {
        try {
            // Once an image is cached, later constructions skip the read entirely.
            if (IMAGE == null) {
                try (InputStream resource = this.getClass().getResourceAsStream(PREVIEW_PATH)) {
                    IMAGE = ImageIO.read(resource);
                }
            }

        } catch (IOException ex) {
            // The failure is logged instead of thrown, so construction still succeeds, only
            // without a preview.
            String errMsg = String.format("Could not load preview image for data export %s", script.getDisplayName());
            Logger.getLogger(ReWiProperties.class.getName()).log(Level.SEVERE, errMsg, ex);
        }
    }

    @Override
    public String getDisplayName() {
        return m_GvScript.getDisplayName();
    }

    @Override
    public String getDescription() {
        return m_GvScript.getDescription();
    }

    @Override
    public DataExportCategory getGroup() {
        return DataExportCategory.EnergyManagement;
    }

    @Override
    public Image getPreview() {
        return IMAGE;
    }

    @Override
    public List<FileExtensionDescription> getSupportedFormats() {
        // Resolved through the global Lookup on every call, so the list comes from whichever
        // IFileExtensionListFactory is registered at that moment.
        return Lookup.getDefault().lookup(IFileExtensionListFactory.class).getDefaultExtensionsForExport();
    }

    @Override
    public DeviceSelectMode getDeviceSelectMode() {
        return DeviceSelectMode.Multi;
    }

    @Override
    public DataExportRating getRating() {
        return DataExportRating.Recommended;
    }

    @Override
    public boolean isNew() {
        return false;
    }

    @Override
    public Optional<String> getHintText() {
        return Optional.of(Bundle.ReWi_Zaehlerstandsgang_Hint_text());
    }

}

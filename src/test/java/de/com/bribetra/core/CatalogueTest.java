package de.com.bribetra.core;

import de.janitza.pasw.configurationitems.spi.FileExtensionDescription;
import de.janitza.pasw.scripting.gridvis.script.api.IGridVisScript;
import de.janitza.pasw.scripting.gridvis.script.api.rewi.DataExportCategory;
import de.janitza.pasw.scripting.gridvis.script.api.rewi.DataExportRating;
import de.janitza.pasw.scripting.gridvis.script.api.rewi.DeviceSelectMode;
import de.janitza.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;

import java.util.List;
import java.util.Optional;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.openide.util.Lookup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

class CatalogueTest {

    @Test
    void catalogueEntryComesFromTheBundleTheHostFormatsAndThePackagedImage() throws Exception {
        Properties bundle = new Properties();
        bundle.load(getClass().getResourceAsStream("Bundle.properties"));
        IGridVisScript script = Lookup.getDefault().lookup(IGridVisScript.class);

        assertEquals(bundle.getProperty("Zsg.Title"), script.getDisplayName());
        assertEquals(bundle.getProperty("Zsg.Desc"), script.getDescription());
        assertEquals("zsg-Zsg", script.getUniqueName());
        IDataExportProperties properties = script.getReWiProperties();
        assertEquals(script.getDisplayName(), properties.getDisplayName());
        assertEquals(DataExportCategory.EnergyManagement, properties.getGroup());
        assertEquals(DataExportRating.Recommended, properties.getRating());
        assertEquals(DeviceSelectMode.Multi, properties.getDeviceSelectMode());
        assertFalse(properties.isNew());
        assertEquals(Optional.of(bundle.getProperty("ReWi.Zaehlerstandsgang.Hint.text")), properties.getHintText());
        assertEquals(List.of("xlsx", "xls", "pdf"), properties.getSupportedFormats().stream().map(FileExtensionDescription::getExtension).toList());
        assertNotNull(properties.getPreview());
    }
}

/*
 * Uses the default Lookup to find the registered IGridVisScript and checks two things. First, its
 * catalogue entry must match Bundle.properties and list its export formats. Second, it must build
 * its configuration items in a fixed order against a DeviceDatabase read from a temporary
 * directory. The second test then loads one Properties map into every item, so the index casts
 * below depend on the class order asserted first.
 */
package de.com.bribetra.core;

import de.com.bribetra.core.conf.AbgrenzungsVariantenConfigurationItemImpl;
import de.com.bribetra.core.conf.EEGUmlagenBefreiungConfigurationItemImpl;
import de.com.bribetra.core.conf.PositionsConfigurationItemImpl;
import de.janitza.pasw.configuration.impl.TimePeriodConfigItem;
import de.janitza.pasw.configuration.spi.IConfigurationItem;
import de.janitza.pasw.configurationitems.ConfigurationItemDeviceList;
import de.janitza.pasw.configurationitems.ConfigurationItemOutputFile;
import de.janitza.pasw.configurationitems.spi.FileExtensionDescription;
import de.janitza.pasw.database.DeviceInformation;
import de.janitza.pasw.scripting.gridvis.script.api.IGridVisScript;
import de.janitza.pasw.scripting.gridvis.script.api.rewi.DataExportCategory;
import de.janitza.pasw.scripting.gridvis.script.api.rewi.DataExportRating;
import de.janitza.pasw.scripting.gridvis.script.api.rewi.DeviceSelectMode;
import de.janitza.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;

import host.DataProvider;
import host.DeviceDatabase;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.util.Lookup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

class CatalogueTest {

    @Test
    void catalogueEntryComesFromTheBundleTheHostFormatsAndThePackagedImage() throws Exception {
        Properties bundle = new Properties();
        // getResourceAsStream resolves the name relative to this class's package, so the file must
        // sit beside the test in de/com/bribetra/core.
        bundle.load(getClass().getResourceAsStream("Bundle.properties"));
        // Lookup returns one registered implementation, or null when none is registered, which
        // would make the next assertion throw.
        IGridVisScript script = Lookup.getDefault().lookup(IGridVisScript.class);

        assertEquals(bundle.getProperty("Zsg.Title"), script.getDisplayName());
        assertEquals(bundle.getProperty("Zsg.Desc"), script.getDescription());
        assertEquals("zsg-Zsg", script.getUniqueName());
        IDataExportProperties properties = script.getReWiProperties();
        // The ReWi properties must repeat the script's own display name, not a separate bundle
        // key.
        assertEquals(script.getDisplayName(), properties.getDisplayName());
        assertEquals(DataExportCategory.EnergyManagement, properties.getGroup());
        assertEquals(DataExportRating.Recommended, properties.getRating());
        assertEquals(DeviceSelectMode.Multi, properties.getDeviceSelectMode());
        assertFalse(properties.isNew());
        // The hint is present here, so it must equal the Zaehlerstandsgang hint text wrapped in
        // Optional.
        assertEquals(Optional.of(bundle.getProperty("ReWi.Zaehlerstandsgang.Hint.text")), properties.getHintText());
        // List equality is ordered, so xlsx must stay first, then xls, then pdf.
        assertEquals(List.of("xlsx", "xls", "pdf"), properties.getSupportedFormats().stream().map(FileExtensionDescription::getExtension).toList());
        assertNotNull(properties.getPreview());
    }

    @Test
    void configurationItemsInTheirOrderOfferDevicesWithEnergyAndNoProCont(@TempDir Path data) throws Exception {
        // Fields are separated by semicolons; the first is the id that the later assertion
        // compares with getDeviceId.
        Files.writeString(data.resolve("devices.txt"), String.join("\n",
                "1;PV-Anlage;JanitzaUMG96PA_MIDPlus;tcp:pv;ActiveEnergyConsumedMID,FlagMID",
                "2;Status;JanitzaUMG96PA_MIDPlus;tcp:status;FlagMID",
                "3;Steuerung;ProCont4;tcp:procont;ActiveEnergyConsumed"));
        // An empty readings file gives a database with devices but no readings.
        Files.writeString(data.resolve("readings.txt"), "");
        List<IConfigurationItem> items = Lookup.getDefault().lookup(IGridVisScript.class).createConfigurationItems(new DataProvider(new DeviceDatabase(data)));
        // Exact classes are compared, so a subclass or a reordering fails; index 2 is the device
        // list and index 5 is the output file.
        assertEquals(List.of(TimePeriodConfigItem.class, AbgrenzungsVariantenConfigurationItemImpl.class, ConfigurationItemDeviceList.class,
                EEGUmlagenBefreiungConfigurationItemImpl.class, PositionsConfigurationItemImpl.class, ConfigurationItemOutputFile.class),
                items.stream().map(Object::getClass).toList());

        // Not-certified devices allowed, so only the device list's own filter leaves devices out.
        Properties config = new Properties();
        config.setProperty("DeviceList.Selected", "1,2,3");
        config.setProperty("Zsg.AbgrenzungsVarianten.UseNotCertifiedDevice", "true");
        // Each item reads only the keys it asks for; config::getProperty yields null for keys not
        // set.
        items.forEach(item -> item.load(config::getProperty));
        // All three ids are selected, yet only 1 is expected. Device 2 lists only FlagMID and
        // device 3 is of type ProCont4.
        assertEquals(List.of(1), ((ConfigurationItemDeviceList) items.get(2)).getSelectedDevices().stream().map(DeviceInformation::getDeviceId).toList());
        assertEquals(List.of("xlsx", "xls", "pdf"), ((ConfigurationItemOutputFile) items.get(5)).getFileExtensions().stream().map(FileExtensionDescription::getExtension).toList());
    }
}

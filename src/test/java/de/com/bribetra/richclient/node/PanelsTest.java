/*
 * Tests the configuration panels built from items the host script creates over a written device
 * database. items() writes the files and loads every item with devices 1 to 5 selected. Each test
 * picks one item, builds its panel through the component factory on the EDT and reaches its
 * private controls by reflection. Clicks and text edits run on the EDT through edt(), which waits
 * for them, and the checks then read item state, saved properties and panel state.
 */
package de.com.bribetra.richclient.node;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.com.bribetra.core.conf.AbgrenzungsVariantenConfigurationItemImpl;
import de.com.bribetra.core.conf.EEGUmlagenBefreiungConfigurationItemImpl;
import de.com.bribetra.core.conf.PositionsConfigurationItemImpl;
import de.janitza.pasw.configuration.spi.IConfigSubComponentFactory;
import de.janitza.pasw.configuration.spi.IConfigurationItem;
import de.janitza.pasw.configuration.spi.IProvidesComponentFactory;
import de.janitza.pasw.configurationitems.ConfigurationItemDeviceList;
import de.janitza.pasw.database.DeviceInformation;
import de.janitza.pasw.scripting.gridvis.script.api.IGridVisScript;

import host.DataProvider;
import host.DeviceDatabase;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.util.Lookup;

/**
 * Each panel built through its factory on items created and loaded as the host does, then driven
 * through its controls on the EDT.
 */
class PanelsTest {

    /**
     * Device 4 offers only non-MID ActiveEnergyConsumed, and device 5 has a MID value but no
     * FlagMID. The device filter tests rely on these differences.
     */
    private static final String DEVICES = String.join("\n",
            "1;PV-Anlage;JanitzaUMG96PA_MIDPlus;tcp:pv;ActiveEnergyConsumedMID,ActiveEnergySuppliedMID,FlagMID",
            "2;Produktion;JanitzaUMG96PA_MIDPlus;tcp:produktion;ActiveEnergyConsumedMID,ActiveEnergySuppliedMID,FlagMID",
            "3;Netzübergabe;XXXExternValues;mscons:netz;ActiveEnergyConsumed,ActiveEnergySupplied",
            "4;Klima;JanitzaUMG604;tcp:klima;ActiveEnergyConsumed",
            "5;Lager;JanitzaUMG96PA_MID;tcp:lager;ActiveEnergyConsumedMID");

    @TempDir
    Path m_Dir;

    @Test
    void abgrenzungWritesFlagsAndDeviceFilterFollows() throws Exception {
        List<IConfigurationItem> items = items();
        AbgrenzungsVariantenConfigurationItemImpl item = item(items, AbgrenzungsVariantenConfigurationItemImpl.class);
        ConfigurationItemDeviceList devices = item(items, ConfigurationItemDeviceList.class);
        JComponent panel = panel(item);
        // Although devices 1 to 5 were loaded as selected, only 1 to 3 remain, because the filter
        // drops 4 and 5 under the default flags.
        assertEquals(List.of(1, 2, 3), ids(devices));

        edt(() -> {
            field(panel, "rbDrittbverbAbgrenzung", JRadioButton.class).doClick();
            field(panel, "cbGewillNachrangregelung", JCheckBox.class).doClick();
        });
        // After the two clicks, Lager (5) is selected as well.
        assertEquals(List.of(1, 2, 3, 5), ids(devices));
        edt(() -> field(panel, "cbUseNotCertifiedDevice", JCheckBox.class).doClick());
        // Allowing not-certified devices also brings back device 4.
        assertEquals(List.of(1, 2, 3, 4, 5), ids(devices));

        // The flags the clicks set reach the configuration and load into new items.
        Properties saved = new Properties();
        // save writes through a key and value callback, so a Properties object can collect the
        // output.
        item.save(saved::setProperty);
        List<IConfigurationItem> again = items();
        AbgrenzungsVariantenConfigurationItemImpl loaded = item(again, AbgrenzungsVariantenConfigurationItemImpl.class);
        // Loads the saved flags into an item from a fresh set, so the check cannot see state kept
        // by the first item.
        loaded.load(saved::getProperty);
        assertEquals(List.of(false, true, true), List.of(loaded.getAbgrenzungEigenverbrauch().getValue(),
                loaded.getGewillNachrangregelung().getValue(), loaded.getUseNotCertifiedDevice().getValue()));
        // The fresh device list follows the loaded flags and keeps all five devices.
        assertEquals(List.of(1, 2, 3, 4, 5), ids(item(again, ConfigurationItemDeviceList.class)));
    }

    @Test
    void eegMarksEqualExemptions() throws Exception {
        JComponent panel = panel(item(items(), EEGUmlagenBefreiungConfigurationItemImpl.class));
        JTextField befreiung1 = field(panel, "tfBefreiung1", JTextField.class);
        JTextField befreiung2 = field(panel, "tfBefreiung2", JTextField.class);

        edt(() -> {
            // Activating the second exemption and copying the first value into it makes the two
            // values equal.
            field(panel, "cbEEGUmlagenBefreiungActive2", JCheckBox.class).doClick();
            befreiung2.setText(befreiung1.getText());
        });
        // The border is read on the EDT, after the queued edit has run.
        assertSame(EEGUmlagenBefreiungPanel.BORDER_FAILURE, edt(befreiung1::getBorder));
        assertSame(EEGUmlagenBefreiungPanel.BORDER_FAILURE, edt(befreiung2::getBorder));

        // A different value such as 65 restores the default border on both fields.
        edt(() -> befreiung2.setText("65"));
        assertSame(EEGUmlagenBefreiungPanel.BORDER_DEFAULT, edt(befreiung1::getBorder));
        assertSame(EEGUmlagenBefreiungPanel.BORDER_DEFAULT, edt(befreiung2::getBorder));
    }

    @Test
    void positionsHintUntilMixCompleteAndRowsSaved() throws Exception {
        PositionsConfigurationItemImpl item = item(items(), PositionsConfigurationItemImpl.class);
        JComponent panel = panel(item);
        JLabel hint = field(panel, "lbError", JLabel.class);
        // A new item has no positions, so it reports an error, and the label shows the same text.
        assertFalse(item.getErrorText().isEmpty());
        assertEquals(item.getErrorText(), edt(hint::getText));

        // Rows use the Applikation names at indices 0 and 1, which are not enough, so the hint
        // stays visible.
        addRow(panel, "PV-Anlage", item.getApplikationName(0));
        addRow(panel, "Produktion", item.getApplikationName(1));
        assertFalse(item.getErrorText().isEmpty());
        assertTrue(edt(hint::isVisible));

        // The row with index 3 completes the mix, clearing the error text and hiding the hint.
        addRow(panel, "Netzübergabe", item.getApplikationName(3));
        assertEquals("", item.getErrorText());
        assertTrue(item.isValid());
        assertFalse(edt(hint::isVisible));

        Properties saved = new Properties();
        item.save(saved::setProperty);
        // The third row is saved under the 0-based key Positions2 as eight semicolon-separated
        // fields.
        String[] row = saved.getProperty("Zsg.PositionsConfiguration.Positions2").split(";");
        assertEquals(8, row.length);
        assertEquals(List.of("3", "msconsnetz", "-1", "3", "3/ActiveEnergySupplied", "true"),
                List.of(row[1], row[3], row[4], row[5], row[6], row[7]));
        item.load(saved::getProperty);
        // Loading the saved properties back gives the three rows in order as device, Applikation
        // and value name.
        assertEquals(List.of("1/0/ActiveEnergyConsumedMID", "2/1/ActiveEnergyConsumedMID", "3/3/ActiveEnergySupplied"),
                item.getPositions().stream().map(p -> p.getDeviceId() + "/" + p.getApplikation() + "/" + p.getMesswert().getName()).collect(Collectors.toList()));

        // An older 6-field Netzeinspeisung row loads with a Netzbezug row; each row has an id of its own.
        saved.setProperty("Zsg.PositionsConfiguration.Positions3", "3;Netz;msconsnetz;-1;0;3");
        // Loading ten times checks that repeated loads keep exactly the two rows after the third.
        // The five rows must also keep five distinct ids.
        for (int load = 0; load < 10; load++) {
            item.load(saved::getProperty);
            assertEquals(List.of("3/3/ActiveEnergySupplied", "3/5/ActiveEnergyConsumed"), item.getPositions().stream().skip(3)
                    .map(p -> p.getDeviceId() + "/" + p.getApplikation() + "/" + p.getMesswert().getName()).collect(Collectors.toList()));
            assertEquals(5, item.getPositions().stream().map(p -> p.getId()).distinct().count());
        }
    }

    /** Adds a row with the button and chooses its device and Applikation in the table. */
    private static void addRow(JComponent panel, String device, String applikation) throws Exception {
        edt(() -> {
            field(panel, "btnAdd", JButton.class).doClick();
            JTable table = field(panel, "tblPositions", JTable.class);
            // The button appends the new row at the end, so the last index is the row to fill.
            int row = table.getRowCount() - 1;
            table.setValueAt(device, row, PositionsPanel.COL_DEVICE);
            table.setValueAt(applikation, row, PositionsPanel.COL_APPLIKATION);
        });
    }

    /** The items as the host builds them, loaded with devices 1 to 5 selected. */
    private List<IConfigurationItem> items() throws Exception {
        // Each call rewrites the files, and the readings file is left empty because the panels
        // need only devices.
        Files.writeString(m_Dir.resolve("devices.txt"), DEVICES);
        Files.writeString(m_Dir.resolve("readings.txt"), "");
        IGridVisScript script = Lookup.getDefault().lookup(IGridVisScript.class);
        // The script is found through Lookup, as the host finds it, and it builds the items over
        // this folder's database.
        List<IConfigurationItem> items = script.createConfigurationItems(new DataProvider(new DeviceDatabase(m_Dir)));
        Properties props = new Properties();
        props.setProperty("DeviceList.Selected", "1,2,3,4,5");
        // Every item loads from the same properties; keys not set there read as null from
        // getProperty.
        items.forEach(i -> i.load(props::getProperty));
        return items;
    }

    private static <T> T item(List<IConfigurationItem> items, Class<T> type) {
        return items.stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    private static List<Integer> ids(ConfigurationItemDeviceList devices) {
        return devices.getSelectedDevices().stream().map(DeviceInformation::getDeviceId).collect(Collectors.toList());
    }

    /** The item's panel, created on the EDT by the factory the dialog would pick. */
    private static JComponent panel(IConfigurationItem item) throws Exception {
        // Uses the first factory from the item's own lookup whose target class accepts the item.
        IConfigSubComponentFactory factory = ((IProvidesComponentFactory) item).getComponentFactoryLookup()
                .lookupAll(IConfigSubComponentFactory.class).stream()
                .filter(f -> f.getTargetClass().isInstance(item)).findFirst().orElseThrow();
        return edt(() -> factory.createNew(item));
    }

    /** A private control of the panel. */
    private static <T> T field(Object panel, String name, Class<T> type) {
        try {
            // getDeclaredField searches only the panel's own class, so the control must be
            // declared there and not in a superclass.
            Field field = panel.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return type.cast(field.get(panel));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Wraps the action as a Callable that returns null, so both overloads share one path.
     */
    private static void edt(Runnable action) throws Exception {
        edt(() -> {
            action.run();
            return null;
        });
    }

    private static <T> T edt(Callable<T> action) throws Exception {
        FutureTask<T> task = new FutureTask<>(action);
        // get blocks the test thread until the EDT has run the task. Calling this from the EDT
        // itself would therefore wait forever.
        SwingUtilities.invokeLater(task);
        try {
            return task.get();
        } catch (ExecutionException e) {
            // An exception thrown by the action is rethrown as it is. Errors such as
            // AssertionError are wrapped in IllegalStateException.
            throw e.getCause() instanceof Exception cause ? cause : new IllegalStateException(e.getCause());
        }
    }
}

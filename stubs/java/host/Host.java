// Stand-in for the host program (not available here): does the host's part and no more. It finds
// the registered exports through Lookup, hands them the host's data and runs them.
package host;

import de.janitza.pasw.configuration.spi.IConfigSubComponentFactory;
import de.janitza.pasw.configuration.spi.IConfigurationItem;
import de.janitza.pasw.configuration.spi.IProvidesComponentFactory;
import de.janitza.pasw.configurationitems.ConfigurationItemOutputFile;
import de.janitza.pasw.scripting.gridvis.script.api.IGridVisScript;
import de.janitza.pasw.scripting.gridvis.script.api.IGridVisScriptConfiguration;
import de.janitza.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;
import de.janitza.pasw.sharedplugins.api.exceptions.PluginException;
import de.janitza.pasw.sharedplugins.api.nbm.INbmFileDescription;
import de.janitza.pasw.sharedplugins.api.provider.ISharedPluginSourceProvider;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.openide.util.Lookup;

public final class Host {

    private Host() {
    }

    /**
     * Without options: the catalogue entry of every registered export. With --config FILE (and
     * --data FOLDER, the device database): runs the export with that saved configuration; with
     * --dialog as well, opens the export dialog on it instead, whose Export button runs it.
     */
    public static void main(String[] args) throws Exception {
        int status = run(args, System.out);
        if (status != 0) {
            System.exit(status);
        }
    }

    public static int run(String[] args, PrintStream out) throws Exception {
        List<String> options = List.of(args);
        if (options.contains("--plugins")) {
            System.setProperty(HostFileLocator.INSTALLATION, option(options, "--plugins", "."));
            printPlugins(out);
            return 0;
        }
        if (!options.contains("--config")) {
            printCatalogue(out);
            return 0;
        }
        Path data = Path.of(option(options, "--data", "."));
        Path config = Path.of(option(options, "--config", null));
        if (options.contains("--dialog")) {
            return dialog(new DataProvider(new DeviceDatabase(data)), config, out);
        }
        return export(new DataProvider(new DeviceDatabase(data)), config, out);
    }

    private static String option(List<String> options, String name, String fallback) {
        int index = options.indexOf(name);
        return index >= 0 && index + 1 < options.size() ? options.get(index + 1) : fallback;
    }

    static void printCatalogue(PrintStream out) {
        for (IGridVisScript script : Lookup.getDefault().lookupAll(IGridVisScript.class)) {
            IDataExportProperties properties = script.getReWiProperties();
            out.println("Name:               " + script.getDisplayName());
            out.println("Unique name:        " + script.getUniqueName());
            out.println("Description:        " + script.getDescription());
            out.println("Group:              " + properties.getGroup());
            out.println("Rating:             " + properties.getRating());
            out.println("Device select mode: " + properties.getDeviceSelectMode());
            out.println("New:                " + properties.isNew());
            out.println("Hint:               " + properties.getHintText().orElse(""));
            out.println("Formats:            " + properties.getSupportedFormats());
            out.println("Preview:            " + (properties.getPreview() != null
                    ? "loaded, " + properties.getPreview().getWidth(null) + "x" + properties.getPreview().getHeight(null) : "not loaded"));
            out.println();
        }
    }

    /**
     * Every registered plug-in source: unique name, version and the bytes of its .nbm file, or why
     * the file cannot be read.
     */
    static void printPlugins(PrintStream out) throws IOException {
        for (ISharedPluginSourceProvider provider : Lookup.getDefault().lookupAll(ISharedPluginSourceProvider.class)) {
            INbmFileDescription plugin = provider.getPlugin();
            out.println("Unique name: " + plugin.getUniqueName());
            out.println("Version:     " + plugin.getVersion());
            try (InputStream in = plugin.getPlugin()) {
                out.println("Bytes:       " + in.transferTo(OutputStream.nullOutputStream()));
            } catch (PluginException e) {
                out.println("Error:       " + e.getMessage() + (e.getCause() != null ? " (" + e.getCause() + ")" : ""));
            }
            out.println();
        }
    }

    /**
     * Builds the export's items, loads them from the configuration file in list order, runs the
     * export and writes the configuration back.
     */
    static int export(DataProvider provider, Path config, PrintStream out) throws IOException {
        return Export.load(provider, config).run(out);
    }

    /**
     * The export's items, loaded from the configuration file. run stops at the first item that is
     * not valid, else executes the export; it prints the file written (or the error) and writes
     * what the items save back as the configuration. The start and the dialog share it.
     */
    record Export(IGridVisScript script, List<IConfigurationItem> items, Path config) {

        static Export load(DataProvider provider, Path config) throws IOException {
            IGridVisScript script = Lookup.getDefault().lookup(IGridVisScript.class);
            Properties properties = new Properties();
            try (Reader reader = Files.newBufferedReader(config)) {
                properties.load(reader);
            }
            List<IConfigurationItem> items = script.createConfigurationItems(provider);
            items.forEach(item -> item.load(properties::getProperty));
            return new Export(script, items, config);
        }

        int run(PrintStream out) throws IOException {
            int status = 0;
            try {
                for (IConfigurationItem item : items) {
                    if (!item.validate()) {
                        throw new Exception(item.getDisplayName());
                    }
                }
                script.execute(configuration(items));
                out.println("Written: " + configuration(items).getConfigurationItem(ConfigurationItemOutputFile.class).getLastComputedFilename());
            } catch (Exception e) {
                out.println("Error: " + e.getMessage() + (e.getCause() != null ? " (" + e.getCause() + ")" : ""));
                status = 1;
            }
            Properties properties = new Properties();
            items.forEach(item -> item.save(properties::setProperty));
            try (Writer writer = Files.newBufferedWriter(config)) {
                properties.store(writer, null);
            }
            return status;
        }
    }

    /**
     * The host's export dialog as a plain window on the screen's usable area: one tab per item that
     * brings a component, built on the EDT after the items are loaded. "Export" runs the export as
     * the start does and shows its result line; the host's own items keep the saved configuration.
     */
    static int dialog(DataProvider provider, Path config, PrintStream out) throws Exception {
        Export export = Export.load(provider, config);
        SwingUtilities.invokeAndWait(() -> {
            JTabbedPane tabs = new JTabbedPane();
            for (IConfigurationItem item : export.items()) {
                if (item instanceof IProvidesComponentFactory p) {
                    p.getComponentFactoryLookup().lookupAll(IConfigSubComponentFactory.class).stream()
                            .filter(f -> f.getTargetClass().isInstance(item)).findFirst()
                            .map(f -> f.createNew(item)).ifPresent(c -> tabs.addTab(c.getName(), c));
                }
            }
            JLabel result = new JLabel(" ");
            JButton button = new JButton("Export");
            button.addActionListener(evt -> {
                button.setEnabled(false);
                new Thread(() -> {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    try {
                        export.run(new PrintStream(buffer, true, StandardCharsets.UTF_8));
                    } catch (Exception e) {
                        buffer.writeBytes(("Error: " + e).getBytes(StandardCharsets.UTF_8));
                    }
                    String text = buffer.toString(StandardCharsets.UTF_8).trim();
                    out.println(text);
                    SwingUtilities.invokeLater(() -> {
                        result.setText(text);
                        result.setToolTipText(text);
                        button.setEnabled(true);
                    });
                }, "export").start();
            });
            JPanel south = new JPanel(new BorderLayout(10, 0));
            south.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            south.add(result, BorderLayout.CENTER);
            south.add(button, BorderLayout.EAST);
            JFrame frame = new JFrame(export.script().getDisplayName());
            frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            frame.add(tabs, BorderLayout.CENTER);
            frame.add(south, BorderLayout.SOUTH);
            frame.setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
            frame.setVisible(true);
        });
        return 0;
    }

    static IGridVisScriptConfiguration configuration(List<IConfigurationItem> items) {
        return new IGridVisScriptConfiguration() {
            @Override
            public <T> T getConfigurationItem(Class<T> itemClass) {
                return items.stream().filter(itemClass::isInstance).map(itemClass::cast).findFirst().orElse(null);
            }
        };
    }
}

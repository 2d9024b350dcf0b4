package de.com.bribetra.provider;

import de.janitza.pasw.sharedplugins.api.exceptions.PluginException;
import de.janitza.pasw.sharedplugins.api.nbm.INbmFileDescription;
import de.janitza.pasw.sharedplugins.api.provider.ISharedPluginSourceProvider;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.util.Lookup;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class PluginProviderTest {

    @Test
    void installedCoreFileIsDeliveredAndMissingRichClientFileGivesPluginException(@TempDir Path installation) throws Exception {
        byte[] content = {'n', 'b', 'm', 1, 2};
        Files.createDirectories(installation.resolve("de.com"));
        Files.write(installation.resolve("de.com/zsg-core.nbm"), content);
        Attributes manifest;
        try (InputStream in = Files.newInputStream(Path.of("target/classes/META-INF/MANIFEST.MF"))) {
            manifest = new Manifest(in).getMainAttributes();
        }
        String spec = manifest.getValue("OpenIDE-Module-Specification-Version");
        String version = spec.equals(manifest.getValue("OpenIDE-Module-Implementation-Version"))
                ? spec : spec + "-" + manifest.getValue("OpenIDE-Module-Build-Version");

        System.setProperty("host.installation", installation.toString());
        try {
            INbmFileDescription core = plugin(CoreProvider.class);
            assertEquals("de.com.bribetra-zsg-core", core.getUniqueName());
            assertEquals(version, core.getVersion());
            try (InputStream in = core.getPlugin()) {
                assertArrayEquals(content, in.readAllBytes());
            }
            assertThrows(PluginException.class, plugin(RichClientProvider.class)::getPlugin);
        } finally {
            System.clearProperty("host.installation");
        }
    }

    /** The plug-in of the provider of that type, found the way the host joins them. */
    private static INbmFileDescription plugin(Class<?> type) {
        return Lookup.getDefault().lookupAll(ISharedPluginSourceProvider.class).stream()
                .filter(type::isInstance).findFirst().orElseThrow().getPlugin();
    }
}

/*
 * Checks that the source providers registered for Lookup deliver their NBM files from the folder
 * named by the "host.installation" system property. The test writes a small core file under
 * de.com/zsg-core.nbm and points the property at the temp folder. It then reads the core file back
 * through the provider and expects the rich client provider to fail, since its file does not
 * exist. The property is cleared in finally so it cannot leak into other tests.
 */
package de.com.bribetra.provider;

import de.janitza.pasw.sharedplugins.api.exceptions.PluginException;
import de.janitza.pasw.sharedplugins.api.nbm.INbmFileDescription;
import de.janitza.pasw.sharedplugins.api.provider.ISharedPluginSourceProvider;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.util.Lookup;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PluginProviderTest {

    @Test
    void installedCoreFileIsDeliveredAndMissingRichClientFileGivesPluginException(@TempDir Path installation) throws Exception {
        // Five arbitrary bytes; only a byte-for-byte match with what getPlugin returns matters.
        byte[] content = {'n', 'b', 'm', 1, 2};
        Files.createDirectories(installation.resolve("de.com"));
        Files.write(installation.resolve("de.com/zsg-core.nbm"), content);
        System.setProperty("host.installation", installation.toString());
        try {
            INbmFileDescription core = plugin(CoreProvider.class);
            assertEquals("de.com.bribetra-zsg-core", core.getUniqueName());
            // Specification version 1.0 differs from the implementation version 1.0.0: 1.0 and the build stamp.
            assertTrue(core.getVersion().matches("1\\.0-\\d{12}"), core.getVersion());
            try (InputStream in = core.getPlugin()) {
                assertArrayEquals(content, in.readAllBytes());
            }
            // No rich client file was written, so asking for its stream must throw
            // PluginException.
            assertThrows(PluginException.class, plugin(RichClientProvider.class)::getPlugin);
        } finally {
            System.clearProperty("host.installation");
        }
    }

    /** The plug-in of the provider of that type, found the way the host joins them. */
    private static INbmFileDescription plugin(Class<?> type) {
        // Takes the first registered provider that is an instance of the given class; orElseThrow
        // fails the test when none is registered.
        return Lookup.getDefault().lookupAll(ISharedPluginSourceProvider.class).stream()
                .filter(type::isInstance).findFirst().orElseThrow().getPlugin();
    }
}

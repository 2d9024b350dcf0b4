// Stand-in for the host's module system (the host is not available here): finds installed files
// under the host's installation folder, set by the system property host.installation (default:
// the current folder).
package host;

import java.io.File;

import org.openide.modules.InstalledFileLocator;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = InstalledFileLocator.class)
public final class HostFileLocator extends InstalledFileLocator {

    /** System property naming the installation folder. */
    public static final String INSTALLATION = "host.installation";

    /** The file at the relative path under the installation folder, or null if there is none. */
    @Override
    public File locate(String relativePath, String codeNameBase, boolean localized) {
        File file = new File(System.getProperty(INSTALLATION, "."), relativePath);
        return file.exists() ? file : null;
    }
}

// Stand-in for the host's module system (the host is not available here): the module owning a
// class, described by the OpenIDE-Module attributes in the manifest of the jar or class folder
// that holds the class.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.CodeSource;
import java.util.Objects;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.openide.modules.Dependency;
import org.openide.modules.ModuleInfo;
import org.openide.modules.Modules;
import org.openide.modules.SpecificationVersion;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = Modules.class)
public final class HostModules extends Modules {

    /** The module of the jar or class folder holding the class; null without an OpenIDE-Module manifest. */
    @Override
    public ModuleInfo ownerOf(Class<?> clazz) {
        String location = location(clazz);
        Attributes attributes = location == null ? null : manifest(Path.of(URI.create(location)));
        return attributes == null || attributes.getValue("OpenIDE-Module") == null ? null : new Module(location, attributes);
    }

    private static String location(Class<?> clazz) {
        CodeSource source = clazz.getProtectionDomain().getCodeSource();
        return source == null || source.getLocation() == null ? null : source.getLocation().toString();
    }

    /** The main attributes of the jar's manifest, or of META-INF/MANIFEST.MF in a class folder. */
    private static Attributes manifest(Path location) {
        try {
            if (Files.isDirectory(location)) {
                Path file = location.resolve("META-INF/MANIFEST.MF");
                if (!Files.isRegularFile(file)) {
                    return null;
                }
                try (InputStream in = Files.newInputStream(file)) {
                    return new Manifest(in).getMainAttributes();
                }
            }
            try (JarFile jar = new JarFile(location.toFile())) {
                Manifest manifest = jar.getManifest();
                return manifest == null ? null : manifest.getMainAttributes();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the manifest of " + location, e);
        }
    }

    private static final class Module extends ModuleInfo {

        private final String location;
        private final Attributes attributes;

        Module(String location, Attributes attributes) {
            this.location = location;
            this.attributes = attributes;
        }

        @Override
        public String getCodeName() {
            return attributes.getValue("OpenIDE-Module");
        }

        @Override
        public String getCodeNameBase() {
            return getCodeName().split("/")[0];
        }

        @Override
        public int getCodeNameRelease() {
            String[] parts = getCodeName().split("/");
            return parts.length > 1 ? Integer.parseInt(parts[1]) : -1;
        }

        @Override
        public SpecificationVersion getSpecificationVersion() {
            String version = attributes.getValue("OpenIDE-Module-Specification-Version");
            return version == null ? null : new SpecificationVersion(version);
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        /** Implementation and build version (ModuleInfo's own getters) come from here too. */
        @Override
        public Object getAttribute(String attr) {
            return attributes.getValue(attr);
        }

        @Override
        public Object getLocalizedAttribute(String attr) {
            return getAttribute(attr);
        }

        @Override
        public Set<Dependency> getDependencies() {
            return Set.of();
        }

        @Override
        public boolean owns(Class<?> clazz) {
            return Objects.equals(location, location(clazz));
        }
    }
}

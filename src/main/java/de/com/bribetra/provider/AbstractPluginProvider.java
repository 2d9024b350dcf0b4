package de.com.bribetra.provider;

import de.janitza.pasw.sharedplugins.api.exceptions.PluginException;
import de.janitza.pasw.sharedplugins.api.nbm.INbmFileDescription;
import de.janitza.pasw.sharedplugins.api.provider.ISharedPluginSourceProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.openide.modules.InstalledFileLocator;
import org.openide.modules.ModuleInfo;
import org.openide.modules.Modules;

/**
 * This abstract plugin provider loads the nbm file belonging to this named
 * provider from the installation.
 *
 */
public abstract class AbstractPluginProvider implements ISharedPluginSourceProvider {


    /**
     * Gets the unique provider name (also the name of the nbm file).
     * @return the unique provider name
     */
    protected abstract String getUniqueProviderName();
    
    /**
     * Get the plugin.
     * Inner class with the implementing of the INbmFileDescription.
     */
    @Override
    public INbmFileDescription getPlugin() {
        // The file is located once per getPlugin() call and shared by every stream the returned
        // description opens.
        InstalledFileLocator ifl = InstalledFileLocator.getDefault();
        // The path is relative to the installation: a provider named zsg-core resolves to
        // de.com/bribetra-core.nbm.
        final File result = ifl.locate("de.com/" + getUniqueProviderName() + ".nbm", "", false);
        
        Modules mc = Modules.getDefault();
        // Looked up from this abstract class, not the subclass, so every provider reports the
        // module that contains AbstractPluginProvider.
        final ModuleInfo ownerOf = mc.ownerOf(AbstractPluginProvider.class);
        
        return new INbmFileDescription() {
            
            /**
             * Gets the unique name of the nbm file.
             * @return code name of the owning module plus '-' + name of unique provider
             */
            @Override
            public String getUniqueName() {
                // With code name de.com.bribetra and provider zsg-core this gives de.com.bribetra-zsg-core.
                return ownerOf.getCodeName() + '-' + getUniqueProviderName(); //$NON-NLS-1$
            }
            
            /**
             * Gets the version of the nbm file.
             * @return version of the owning module
             */
            @Override
            public String getVersion() {
                // With specification version 1.2 this returns 1.2 when the implementation version
                // is also 1.2, otherwise 1.2 plus '-' and the build version.
                String specVer = ownerOf.getSpecificationVersion().toString();
                if (ownerOf.getImplementationVersion().equals(specVer)) {
                    // !!!!!IMPORTANT!!!!!
                    // do not append any other charset
                    return specVer;
                }
                
                // IMPORTANT
                // do not append any other charset BUT '-'!
                return String.format("%s-%s", specVer, ownerOf.getBuildVersion()); //$NON-NLS-1$
            }

            /**
             * Get an InputStream to the .nbm file.
             * @return an InputStream to the .nbm file
             * @throws PluginException if the file cannot be accessed
             */
            @Override
            public InputStream getPlugin() throws PluginException {
                try {
                    // locate gives null for a missing file: reported like an unreadable one.
                    if (result == null) {
                        throw new FileNotFoundException("de.com/" + getUniqueProviderName() + ".nbm is not installed"); //$NON-NLS-1$
                    }
                    // Each call opens a new stream that the caller must close.
                    return new FileInputStream( result);
                } catch (FileNotFoundException ex) {
                    throw new PluginException("Load of nbm", ex); //$NON-NLS-1$
                }
            }

            /**
             * Gets the md5 of this plugin file.
             * <b>NOT IMPLEMENTED YET</b>
             * @return md5 checksum
             */
            @Override
            public byte[] getMd5() throws PluginException {
                return null;
            }
        };
    }
}

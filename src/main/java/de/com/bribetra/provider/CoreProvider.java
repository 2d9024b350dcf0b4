package de.com.bribetra.provider;

public class CoreProvider extends AbstractPluginProvider{

    /**
     * Resolves to de.com/bribetra-core.nbm and is the suffix of the unique name.
     */
    private static final String UNIQUE_NAME = "zsg-core"; //$NON-NLS-1$

    @Override
    protected String getUniqueProviderName() {
        return UNIQUE_NAME;
    }

}

package de.com.bribetra.provider;

public class RichClientProvider extends AbstractPluginProvider {

    /**
     * Resolves to de.com/bribetra-richclient.nbm and is the suffix of the unique name.
     */
    private static final String UNIQUE_NAME = "zsg-richclient"; //$NON-NLS-1$

    @Override
    protected String getUniqueProviderName() {
        return UNIQUE_NAME;
    }
}

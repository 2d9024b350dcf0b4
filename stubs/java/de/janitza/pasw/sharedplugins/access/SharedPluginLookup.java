// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.sharedplugins.access;

import org.openide.util.Lookup;

/**
 * The lookup of the plug-ins shared with the host; here every plug-in is on the one class path.
 */
public final class SharedPluginLookup {

    private SharedPluginLookup() {
    }

    public static Lookup getContext(Class<?> clazz) {
        return Lookup.getDefault();
    }
}

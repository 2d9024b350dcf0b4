// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.configuration.spi;

import org.openide.util.Lookup;

/**
 * An item that brings its own component: the host looks for an IConfigSubComponentFactory in this
 * lookup whose target class the item is an instance of.
 */
public interface IProvidesComponentFactory {

    Lookup getComponentFactoryLookup();
}

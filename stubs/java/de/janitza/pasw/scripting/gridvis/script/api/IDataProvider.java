// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.scripting.gridvis.script.api;

/**
 * Hands the host's data to a requestor: for each requestor interface the object implements, the
 * matching setter is called.
 */
public interface IDataProvider {

    void provide(Object requestor);
}

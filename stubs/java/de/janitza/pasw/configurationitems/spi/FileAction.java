// Stand-in for the host program's API (not available here): what a report does with its output file.
package de.janitza.pasw.configurationitems.spi;

public enum FileAction {
    /** A new file with the date in its name. */
    AppendDate,
    /** An existing file of that name is replaced. */
    Override
}

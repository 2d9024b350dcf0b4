// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.configurationitems.spi;

/**
 * A file format an export can write: its name and file extension.
 */
public class FileExtensionDescription {

    private final String m_Description;
    private final String m_Extension;

    public FileExtensionDescription(String description, String extension) {
        m_Description = description;
        m_Extension = extension;
    }

    public static FileExtensionDescription createExcel2007() {
        return new FileExtensionDescription("Excel 2007", "xlsx");
    }

    public static FileExtensionDescription createExcel97_2003() {
        return new FileExtensionDescription("Excel 97-2003", "xls");
    }

    public static FileExtensionDescription createPDF() {
        return new FileExtensionDescription("PDF", "pdf");
    }

    public String getExtension() {
        return m_Extension;
    }

    @Override
    public String toString() {
        return m_Description + " (*." + m_Extension + ")";
    }
}

// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.configurationitems;

import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.spi.IConfigLoader;
import de.janitza.pasw.configuration.spi.IConfigSaver;
import de.janitza.pasw.configurationitems.spi.FileAction;
import de.janitza.pasw.configurationitems.spi.FileExtensionDescription;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

/**
 * The file an export writes, in one of the offered formats, and what to do with an existing file.
 */
public class ConfigurationItemOutputFile extends AbstractConfigurationItem {

    public static final String FILE_NAME = "OutputFile.FileName";
    public static final String FILE_ACTION = "OutputFile.FileAction";

    private final Element<String> m_FileName = new Element<>(FILE_NAME);
    private final Element<FileAction> m_FileAction = new Element<>(FILE_ACTION);
    private EnumSet<FileAction> m_ActionStates = EnumSet.allOf(FileAction.class);
    private String m_LastComputedFilename;
    private final List<FileExtensionDescription> m_Extensions;

    public ConfigurationItemOutputFile(List<FileExtensionDescription> extensions, boolean directoryOnly, boolean showFileAction) {
        m_Extensions = extensions;
        m_FileName.setDefaultValue("");
        m_FileAction.setDefaultValue(FileAction.Override);
        putElementAndAddPCListener(m_FileName);
        putElementAndAddPCListener(m_FileAction);
        initWithDefaults();
    }

    /** The file formats the user may choose. */
    public List<FileExtensionDescription> getFileExtensions() {
        return m_Extensions;
    }

    /** The file actions the user may choose. */
    public void setActionStates(EnumSet<FileAction> states) {
        m_ActionStates = states;
    }

    public Element<FileAction> getFileAction() {
        return m_FileAction;
    }

    /** The file name, with the date appended before the extension for AppendDate. */
    public String getComputedFilename() {
        String name = m_FileName.getValue();
        if (m_FileAction.getValue() != FileAction.AppendDate) {
            return m_LastComputedFilename = name;
        }
        String date = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
        return m_LastComputedFilename = FilenameUtils.removeExtension(name) + "_" + date + "." + FilenameUtils.getExtension(name);
    }

    /** The name getComputedFilename gave last (the file the export wrote), null before. */
    public String getLastComputedFilename() {
        return m_LastComputedFilename;
    }

    @Override
    public void load(IConfigLoader loader) {
        m_FileName.setValue(loader.getValue(FILE_NAME, ""));
        FileAction action = FileAction.valueOf(loader.getValue(FILE_ACTION, FileAction.Override.name()));
        m_FileAction.setValue(m_ActionStates.contains(action) ? action : m_ActionStates.iterator().next());
    }

    @Override
    public void save(IConfigSaver saver) {
        saver.putValue(FILE_NAME, m_FileName.getValue());
        saver.putValue(FILE_ACTION, m_FileAction.getValue().name());
    }

    @Override
    public String getName() {
        return "outputFile";
    }

    @Override
    public String getDisplayName() {
        return "Ausgabedatei";
    }
}

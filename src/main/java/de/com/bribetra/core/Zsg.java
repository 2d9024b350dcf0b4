/*
 * Registers a GridVis script that sets up and runs a ZSG report export. The host first calls
 * createConfigurationItems, which passes this object to dp.provide and then reads the stored
 * device list, so the requestor setters below are where the project, devices and historical
 * providers land before they are used. The configuration items are built in dependency order: the
 * device list first, then the Abgrenzung item that wraps it, the EEG exemption item, and last the
 * positions item that takes all three. execute later fetches the items back by class, builds a
 * ZsgReport from them, the stored providers and the output file choice, and runs it.
 */
package de.com.bribetra.core;

import de.com.bribetra.core.conf.AbgrenzungsVariantenConfigurationItemImpl;
import de.com.bribetra.core.conf.EEGUmlagenBefreiungConfigurationItemImpl;
import de.com.bribetra.core.conf.PositionsConfigurationItemImpl;
import de.janitza.dataexport.common.core.ConfigurationItemDeviceListHelper;
import de.janitza.pasw.configuration.impl.TimePeriodConfigItem;
import de.janitza.pasw.configuration.spi.IConfigurationItem;
import de.janitza.pasw.configurationitems.ConfigurationItemDeviceList;
import de.janitza.pasw.configurationitems.ConfigurationItemOutputFile;
import de.janitza.pasw.configurationitems.spi.FileAction;
import de.janitza.pasw.configurationitems.spi.FileExtensionDescription;
import de.janitza.pasw.database.DeviceInformation;
import de.janitza.pasw.db.core.measure.api.IHistoricalMeasuresAvailable;
import de.janitza.pasw.scripting.gridvis.script.api.IDataProvider;
import de.janitza.pasw.scripting.gridvis.script.api.IGridVisScript;
import de.janitza.pasw.scripting.gridvis.script.api.IGridVisScriptConfiguration;
import de.janitza.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;
import de.janitza.pasw.scripting.gridvis.script.requestor.IDevicesRequestor;
import de.janitza.pasw.scripting.gridvis.script.requestor.IHistoricalEnergyRequestor;
import de.janitza.pasw.scripting.gridvis.script.requestor.IHistoricalMeasuresAvailableRequestor;
import de.janitza.pasw.scripting.gridvis.script.requestor.IHistoricalMeasuresRequestor;
import de.janitza.pasw.scripting.gridvis.script.requestor.IProjectRequestor;
import de.janitza.pasw.value.core.historical.api.provider.IHistoricalEnergyProvider;
import de.janitza.pasw.value.core.historical.api.provider.IHistoricalMeasuresProvider;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import org.netbeans.api.project.Project;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IGridVisScript.class)
public class Zsg implements IGridVisScript, IProjectRequestor, IDevicesRequestor, IHistoricalEnergyRequestor, IHistoricalMeasuresRequestor, IHistoricalMeasuresAvailableRequestor {

    /**
     * Project handed both to the positions item during setup and to the report during execution.
     */
    private Project m_Project;
    /**
     * Energy provider stored by its setter and passed only into the ZsgReport in execute.
     */
    private IHistoricalEnergyProvider m_HistEnergyProv;
    /**
     * Measures provider, likewise passed straight into the report.
     */
    private IHistoricalMeasuresProvider m_HistMeasuresProv;
    private IHistoricalMeasuresAvailable m_HistMeasuresAvail;
    /**
     * Devices the device list item is built from; setDevices must have assigned this before
     * createConfigurationItems reaches that step.
     */
    private List<DeviceInformation> m_Devices;

    @Override
    public List<IConfigurationItem> createConfigurationItems(IDataProvider dp) {

        // Must run before the device list item is built, because that step reads m_Devices, which
        // only setDevices assigns.
        dp.provide(this);

        TimePeriodConfigItem cfgTimerange = new TimePeriodConfigItem();
        // The helper receives the stored devices and two predicates in a raw Predicate array; this
        // one item object is then shared with the Abgrenzung and positions items, so all three
        // work on the same device list.
        ConfigurationItemDeviceList cfgDeviceList = ConfigurationItemDeviceListHelper.getConfigurationItemDeviceList(m_Devices,
                new Predicate[]{ConfigurationItemDeviceListHelper.PREDICATE_NO_ENERGY,
                IDataExportProperties.NO_PROCONT});

        // Takes the device list item, so it has to be created after it.
        AbgrenzungsVariantenConfigurationItemImpl cfgAbgrenzungsVariantenOverview = new AbgrenzungsVariantenConfigurationItemImpl(cfgDeviceList);
        EEGUmlagenBefreiungConfigurationItemImpl cfgEEGUmlagenBefreiung = new EEGUmlagenBefreiungConfigurationItemImpl();
        // Created last because it takes the project, the exemption item, the device list, the
        // Abgrenzung item and the data provider.
        PositionsConfigurationItemImpl cfgPositions = new PositionsConfigurationItemImpl(m_Project, cfgEEGUmlagenBefreiung, cfgDeviceList, cfgAbgrenzungsVariantenOverview, dp);

        // Outputfilenames
        FileExtensionDescription[] fileExtensions
                = new FileExtensionDescription[]{
                    FileExtensionDescription.createExcel2007(),
                    FileExtensionDescription.createExcel97_2003(),
                    FileExtensionDescription.createPDF()
                };
        final ConfigurationItemOutputFile cfgOutputFile = new ConfigurationItemOutputFile(Arrays.asList(fileExtensions), false, true);
        // AppendDate and Override are the file actions offered; execute reads the selected one
        // back through getFileAction().
        cfgOutputFile.setActionStates(EnumSet.of(FileAction.AppendDate, FileAction.Override));

        // Every item built above is returned; execute finds them again by class, not by list
        // position, so keeping one item per class keeps those lookups unambiguous.
        return Arrays.asList(cfgTimerange, cfgAbgrenzungsVariantenOverview, cfgDeviceList, cfgEEGUmlagenBefreiung, cfgPositions, cfgOutputFile);
    }

    @Override
    public void execute(IGridVisScriptConfiguration conf) throws Exception {

        // Five of the six items are looked up; the device list item is not passed to the report
        // directly, though the Abgrenzung and positions items were built around it.
        AbgrenzungsVariantenConfigurationItemImpl cfgAbgrenzungsVariantenOverview = conf.getConfigurationItem(AbgrenzungsVariantenConfigurationItemImpl.class);
        EEGUmlagenBefreiungConfigurationItemImpl cfgEEGUmlangenBefreiung = conf.getConfigurationItem(EEGUmlagenBefreiungConfigurationItemImpl.class);
        PositionsConfigurationItemImpl cfgPositions = conf.getConfigurationItem(PositionsConfigurationItemImpl.class);
        TimePeriodConfigItem cfgTimerange = conf.getConfigurationItem(TimePeriodConfigItem.class);
        ConfigurationItemOutputFile cfgOutput = conf.getConfigurationItem(ConfigurationItemOutputFile.class);

        // Combines state from two phases: project and providers from the requestor setters, and
        // the user's choices from the configuration, including the computed file name and the
        // selected file action.
        ZsgReport report = new ZsgReport(
                m_HistEnergyProv,
                m_HistMeasuresProv,
                m_Project,
                cfgAbgrenzungsVariantenOverview,
                cfgEEGUmlangenBefreiung,
                cfgPositions,
                cfgTimerange,
                cfgOutput.getComputedFilename(),
                cfgOutput.getFileAction().getValue());

        // Any exception from the report propagates out of execute, which declares throws
        // Exception.
        report.execute(null);
    }

    @Override
    public String getDisplayName() {
        return Bundle.Zsg_Title();
    }

    @Override
    public String getUniqueName() {
        return "zsg-Zsg";
    }

    @Override
    public String getDescription() {
        return Bundle.Zsg_Desc();
    }

    @Override
    public IDataExportProperties getReWiProperties() {
        // A new ReWiProperties wrapping this script is created on every call.
        return new ReWiProperties(this);
    }

    @Override
    public void setDevices(List<DeviceInformation> devices) {
        m_Devices = devices;
    }

    @Override
    public void setProject(Project project) {
        m_Project = project;
    }

    @Override
    public void setHistoricalEnergyProvider(IHistoricalEnergyProvider ihep) {
        m_HistEnergyProv = ihep;
    }

    @Override
    public void setHistoricalMeasuresProvider(IHistoricalMeasuresProvider ihmp) {
        m_HistMeasuresProv = ihmp;
    }

    @Override
    public void setIHistoricalMeasuresAvailable(IHistoricalMeasuresAvailable ihma) {
        m_HistMeasuresAvail = ihma;
    }
}

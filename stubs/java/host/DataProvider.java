// Stand-in for the host program's data provider (the host is not available here).
package host;

import de.janitza.pasw.scripting.gridvis.script.api.IDataProvider;
import de.janitza.pasw.scripting.gridvis.script.requestor.IDevicesRequestor;
import de.janitza.pasw.scripting.gridvis.script.requestor.IHistoricalEnergyRequestor;
import de.janitza.pasw.scripting.gridvis.script.requestor.IHistoricalMeasuresAvailableRequestor;
import de.janitza.pasw.scripting.gridvis.script.requestor.IHistoricalMeasuresRequestor;
import de.janitza.pasw.scripting.gridvis.script.requestor.IProjectRequestor;
import de.janitza.pasw.scripting.gridvis.script.requestor.IValueNameFormatterFactoryRequestor;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Hands the device database, a project and the value name formatter to each requestor.
 */
public class DataProvider implements IDataProvider {

    private final DeviceDatabase m_Database;
    private final HostServices m_Services = new HostServices();
    private final Project m_Project = new Project() {
        // A NetBeans project returns its folder from getProjectDirectory, but this one has no
        // folder and gives null; its lookup holds only the host services.
        @Override
        public FileObject getProjectDirectory() {
            return null;
        }

        @Override
        public Lookup getLookup() {
            return Lookups.fixed(m_Services);
        }
    };

    public DataProvider(DeviceDatabase database) {
        m_Database = database;
    }

    @Override
    public void provide(Object requestor) {
        if (requestor instanceof IProjectRequestor r) {
            r.setProject(m_Project);
        }
        if (requestor instanceof IDevicesRequestor r) {
            r.setDevices(m_Database.getDevices());
        }
        if (requestor instanceof IHistoricalEnergyRequestor r) {
            r.setHistoricalEnergyProvider(m_Database);
        }
        if (requestor instanceof IHistoricalMeasuresRequestor r) {
            r.setHistoricalMeasuresProvider(m_Database);
        }
        if (requestor instanceof IHistoricalMeasuresAvailableRequestor r) {
            r.setIHistoricalMeasuresAvailable(m_Database);
        }
        if (requestor instanceof IValueNameFormatterFactoryRequestor r) {
            r.setIValueNameFormatterFactory(m_Services);
        }
    }
}

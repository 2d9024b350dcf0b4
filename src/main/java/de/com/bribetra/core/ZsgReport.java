/*
 * Builds the Zählerstandsgang report in an Aspose Cells workbook that starts from a template.
 * execute first turns the configured positions into PositionDataHolder entries. It then queries
 * historical energy and status series for each device and adds them into the category lists Z1 to
 * Z7, both on a shared 15-minute grid and on coarser comparison slots. From those sums it splits
 * self-generated energy across the active exemption levels, can reduce that split by the
 * Nachrangregelung volume, and prices the exempted and payable shares. The write methods then copy
 * template rows into one report sheet section by section, moving the shared row cursor m_RowId,
 * and add charts, data bars and, for spreadsheet output, per-category data sheets and a
 * calculation sheet.
 */
package de.com.bribetra.core;

import com.aspose.cells.Cell;
import com.aspose.cells.CellArea;
import com.aspose.cells.Cells;
import com.aspose.cells.Chart;
import com.aspose.cells.Color;
import com.aspose.cells.DataBar;
import com.aspose.cells.FormatCondition;
import com.aspose.cells.FormatConditionCollection;
import com.aspose.cells.SeriesCollection;
import com.aspose.cells.Style;
import com.aspose.cells.Worksheet;

import de.com.bribetra.core.api.EEGUmlageDataHolder;
import de.com.bribetra.core.api.IPositionsConfigurationItem;
import de.com.bribetra.core.conf.AbgrenzungsVariantenConfigurationItemImpl;
import de.com.bribetra.core.conf.EEGUmlagenBefreiungConfigurationItemImpl;
import de.com.bribetra.core.conf.PositionsConfigurationItemImpl;
import de.janitza.dataexport.common.core.AsposeCellsReport;
import de.janitza.dataexport.common.core.DeviceHelper;
import de.janitza.dataexport.common.core.TimerangeHelper;
import de.janitza.dataexport.common.core.TimerangeHelper.TimerangeDataHolder;
import de.janitza.dataexport.common.core.ValueHelper;
import de.janitza.pasw.configuration.impl.TimePeriodConfigItem;
import de.janitza.pasw.configurationitems.spi.FileAction;
import de.janitza.pasw.device.core.value.api.tag.IDeviceTag;
import de.janitza.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.janitza.pasw.device.core.value.api.tag.ITimeBaseTag;
import de.janitza.pasw.time.configuration.api.TimeRange;
import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.api.builder.IValueBuilderFactory;
import de.janitza.pasw.value.core.historical.api.provider.IHistoricalEnergyProvider;
import de.janitza.pasw.value.core.historical.api.provider.IHistoricalMeasuresProvider;
import de.janitza.pasw.value.core.legacy.api.Types;
import de.janitza.pasw.value.core.legacy.api.ValueType;
import de.janitza.pasw.value.core.legacy.api.Values;
import de.janitza.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;
import de.janitza.pasw.value.core.measure.api.IMeasureList;
import de.janitza.pasw.value.core.measure.api.IMeasurePoint;

import java.io.FileNotFoundException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.io.FilenameUtils;
import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

/**
 * The template constants used unqualified below (T_..._R rows, T_COL_... columns, COUNT_... block
 * heights, CHART_... positions) are inherited, not declared here. So are m_Template, m_Workbook,
 * openWorkbook, closeWorkbook, getNextPageRowId and getAreaName. One instance keeps every
 * intermediate list and counter. A second call to execute would therefore append to lists and
 * counters the first call already filled.
 */
public class ZsgReport extends AsposeCellsReport implements ReportConst {

    /**
     * Status codes that are compared with the averages of the status series. STATUS_NO_STATUS
     * marks devices that have no status series at all. translateStatus folds some of these codes
     * into STATUS_VALID, depending on m_UseNotCertifiedDevices.
     */
    static final int STATUS_VALID = 0;
    static final int STATUS_NOTSYNC = 4;
    static final int STATUS_INVALID = 10;
    static final int STATUS_NO_STATUS = 99;
    /**
     * Converts between two time scales. The constructor divides the configured range by MEGA into
     * the millisecond values kept in m_Start and m_End. Provider queries multiply by MEGA again,
     * and measure-point timestamps are divided by MEGA before they are compared or printed.
     */
    static final int MEGA = 1000000;
    /**
     * Divisor applied to every energy value before it is written or priced; for example, a
     * Wirkarbeit of 12,500 appears as 12.5 in the tables.
     */
    static final int KILO = 1000;
    static final long TIMERANGE_15MIN_IN_MS = 15 * 60 * 1000;
    /**
     * Used both for chart legends and for the data labels of the evaluation charts.
     */
    static final int LEGEND_FONT_SIZE = 8;
    final IHistoricalEnergyProvider m_HistoricalEnergyProv;
    final IHistoricalMeasuresProvider m_HistoricalMeasuresProv;
    /**
     * Report period in milliseconds. m_End is treated as exclusive, which is why writeHeader
     * prints m_End - 1.
     */
    long m_Start;
    long m_End;
    /**
     * Coarse comparison slots (hours, days, weeks or months, chosen by getReportType), built in
     * init. They serve as keys in the timeslot maps of VerbrauchDataHolder and EEGDataHolder; the
     * 15-minute grid is a separate structure from createValueDataHolderList.
     */
    TimerangeHelper m_TimerangeHelper;
    final AbgrenzungsVariantenConfigurationItemImpl m_AbgrenzungsVarianten;
    final EEGUmlagenBefreiungConfigurationItemImpl m_EEGUmlagenBefreiung;
    final PositionsConfigurationItemImpl m_Positions;
    final TimePeriodConfigItem m_Timerange;

    enum Applikation {

        Eigenverbraucher,
        Drittverbraucher,
        Netzbezug,
        Netzeinspeisung,
        Eigenerzeuger,
        Nachrangregelung
    }

    /**
     * When false, positions on devices other than MID_PLUS or MSCONS are left out of the
     * information counts, and translateStatus accepts only STATUS_VALID and STATUS_NO_STATUS as
     * valid.
     */
    boolean m_UseNotCertifiedDevices = true;
    boolean m_ShowTotal = true;
    Worksheet m_Worksheet = null;
    Cells m_Cells = null;
    Worksheet m_TemplateWorksheet = null;
    /**
     * Next free row on the report sheet. Each write method starts here and leaves it after its
     * block, so the call order in execute is also the top-to-bottom order of the sheet.
     */
    int m_RowId = 0;
    /**
     * Rows hidden so far. It is passed to getNextPageRowId so that page breaks take the hidden
     * chart data rows into account.
     */
    int m_HiddenRows = 0;
    /**
     * Device, value and status counters. initInformationen fills them; populateValueDataHolderList
     * later moves counts from valid to invalid while the consumption lists are computed.
     */
    private ReportDataHolder m_Rdh = new ReportDataHolder();
    final String m_Currency;
    /**
     * True when own consumption is measured, so Eigenverbraucher positions feed Z6. False when Z6
     * is derived from Z1, Z2, Z3 and Z4, and Drittverbraucher and Netzbezug positions are measured
     * instead.
     */
    boolean m_Eigenverbraucher = true;
    boolean m_GewillNachrangregelung = false;
    boolean m_Einspeisung = true;
    boolean debug = false;
    /**
     * Active Umlage entries keyed by their m_Befreiung id; if an id appears twice, the later entry
     * replaces the earlier one.
     */
    Map<Integer, EEGUmlageDataHolder> m_AktiveEEGUmlagen = new HashMap<>();
    List<PositionDataHolder> m_ListPositions = new ArrayList<>();
    /**
     * Privilege entries made by initEEGPrivileg, one per active Umlage, and the payable entries
     * made by initEEG, which begin with the Lieferung-an-Dritte entry.
     */
    List<EEGDataHolder> m_ListSummeEEGPrivilegien = new ArrayList<>();
    List<EEGDataHolder> m_ListSummeAllerEEG = new ArrayList<>();
    /**
     * Category lists: Z1 Netzbezug, Z2 Netzeinspeisung, Z3 Eigenerzeugung with one holder per
     * Befreiung id, Z4 Drittverbraucher, Z5 Nachrangregelung, Z6 Eigenverbraucher, and Z7 the
     * computed remainder per privilege. Holders within one list are told apart only by
     * m_EEGUmlage.m_Befreiung.
     */
    List<VerbrauchDataHolder> m_ListZ1 = new ArrayList<>();
    List<VerbrauchDataHolder> m_ListZ2 = new ArrayList<>();
    List<VerbrauchDataHolder> m_ListZ3 = new ArrayList<>();
    List<VerbrauchDataHolder> m_ListZ5 = new ArrayList<>();
    List<VerbrauchDataHolder> m_ListZ4 = new ArrayList<>();
    List<VerbrauchDataHolder> m_ListZ6 = new ArrayList<>();
    List<VerbrauchDataHolder> m_ListZ7 = new ArrayList<>();
    /**
     * Running position number in the Verbraeuche, Privilegien and EEG tables. Only
     * writeVerbraeuche resets it, so the two later tables continue its numbering.
     */
    int m_CurrentPos = 1;
    /**
     * Selects the grey or white template row for the next table row. Each table start sets it to
     * true and each written row flips it.
     */
    boolean m_NextRowGrey = true;
    /**
     * Set from the output file extension. PDF output skips the data sheets and the calculation
     * sheet.
     */
    boolean m_PDF = false;
    final SimpleDateFormat m_SDF = new SimpleDateFormat("dd.MM.yyyy");
    final SimpleDateFormat m_SDF_withTime = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());

    /**
     * Copies the option flags once, here. m_Positions, m_EEGUmlagenBefreiung and m_Timerange stay
     * referenced and are queried again during execute.
     */
    public ZsgReport(IHistoricalEnergyProvider histEnergyProv,
            IHistoricalMeasuresProvider histMeasuresProv,
            Project project,
            AbgrenzungsVariantenConfigurationItemImpl cfgOptionsOverview,
            EEGUmlagenBefreiungConfigurationItemImpl cfgEEGUmlagenBefreiung,
            PositionsConfigurationItemImpl cfgPositions,
            TimePeriodConfigItem cfgTimerange,
            String outputFilename,
            FileAction fileAction
    ) {
        super(project, outputFilename, fileAction);
        m_HistoricalEnergyProv = histEnergyProv;
        m_HistoricalMeasuresProv = histMeasuresProv;
        m_Timerange = cfgTimerange;
        // The results of calculateStartTime and calculateEndTime are divided by MEGA; getValues
        // and getStatusValues multiply by MEGA again before they query.
        m_Start = cfgTimerange.calculateStartTime() / MEGA;
        m_End = cfgTimerange.calculateEndTime() / MEGA;
        m_AbgrenzungsVarianten = cfgOptionsOverview;
        m_UseNotCertifiedDevices = cfgOptionsOverview.getUseNotCertifiedDevice().getValue();
        m_Einspeisung = cfgPositions.getEinspeisung().getValue();
        m_EEGUmlagenBefreiung = cfgEEGUmlagenBefreiung;
        m_Positions = cfgPositions;
        m_Eigenverbraucher = m_Positions.isAbgrenzungEigenverbrauch();
        m_GewillNachrangregelung = m_Positions.isGewillNachrangsregelung();
        m_Currency = cfgEEGUmlagenBefreiung.getCurrency().getValue();
        // The extension is compared in lower case, so a name ending in .PDF also selects PDF
        // output.
        m_PDF = FilenameUtils.getExtension(m_OutputFilename).toLowerCase().equals("pdf");
    }

    @Override
    public void execute(List<IValue> values) throws Exception {
        // The order of these calls matters. init builds m_ListPositions and the comparison slots
        // that every later step uses. initInformationen must count before initVerbraeuche, because
        // populateValueDataHolderList then moves counts from valid to invalid.
        // initGewillkuerteNachrangsregelung reduces the privilege entries that initVerbraeuche
        // created and that initEEG then prices.
        try {
            // open workbook with template
            openWorkbook("/de/com/bribetra-report/template.xlsx");

            initConsts();
            initWorkbook();
            // setElementFailureStatus marks configuration problems and hasFailure reports them, so
            // the report stops before any data is queried.
            m_Positions.setElementFailureStatus();
            if (m_Positions.hasFailure()) {
                throw new Exception(Bundle.ZsgReport_ErrorMessage());
            }

            init();
            initInformationen();

            initVerbraeuche();
            initGewillkuerteNachrangsregelung();
            initEEG();

            writeHeader();
            writeInformationen();

            writeAuswertung();
            writeVerbraeuche();
            writeEEGPrivilegien();
            writeEEG();

            writeVergleich();
            writeDataSheets();
            // Like the data sheets, the calculation sheet is added only to spreadsheet output.
            if (!m_PDF) {
                writeDebug();
            }
            closeWorkbook();
        } catch (FileNotFoundException e) {
            throw new Exception(Bundle.ZsgReport_ErrorMessageWrongDirectory(), e);
        } catch (Exception e) {
            throw new Exception(Bundle.ZsgReport_ErrorMessage(), e);
        }
    }

    /**
     * Writes localized labels into the template sheet itself. Every section is later produced by
     * copyRows from this sheet, so the labels carry over into each copy. The literal row numbers
     * address rows inside the template layout.
     */
    private void translateTemplate() {
        Cells translateCells = m_TemplateWorksheet.getCells();
        // Header
        translateCells.get(T_HEADER_R, 0).setValue(Bundle.ZsgReport_ReportHeader());
        // Informationen:
        translateCells.get(T_INFORMATION_R, 0).setValue(Bundle.ZsgReport_InformationHeader());
        translateCells.get(5, 0).setValue(Bundle.ZsgReport_InformationType());
        translateCells.get(5, T_COL_EIGENERZEUGUNG).setValue(Bundle.ZsgReport_InformationEigenerzeugung());
        translateCells.get(5, T_COL_EIGENVERBRAUCHER).setValue(Bundle.ZsgReport_InformationEigenverbraucher());
        translateCells.get(5, T_COL_DRITTVERBRAUCHER).setValue(Bundle.ZsgReport_InformationDrittverbraucher());
        translateCells.get(5, T_COL_NETZEINSPEISUNG).setValue(Bundle.ZsgReport_InformationNetzEinspeisung());
        translateCells.get(6, 0).setValue(Bundle.ZsgReport_InformationCountDevice());
        translateCells.get(7, 0).setValue(Bundle.ZsgReport_InformationMesswerte());
        translateCells.get(8, 0).setValue(Bundle.ZsgReport_InformationValideDaten());
        translateCells.get(9, 0).setValue(Bundle.ZsgReport_InformationNotSynDaten());
        translateCells.get(10, 0).setValue(Bundle.ZsgReport_InformationInvalideDaten());
        // Auswertung:
        translateCells.get(T_AUSWERTUNG_R, 0).setValue(Bundle.ZsgReport_AuswertungZeitgleichheit());
        translateCells.get(T_AUSWERTUNG_R, 16).setValue(Bundle.ZsgReport_AuswertungStrommengen());
        // Verbräuche
        translateCells.get(T_VERBRAEUCHE_R, 0).setValue(Bundle.ZsgReport_VerbraeucheHeader());
        translateCells.get(25, T_COL_VERBRAEUCHE_TYP).setValue(Bundle.ZsgReport_VerbraeucheType());
        translateCells.get(25, T_COL_VERBRAEUCHE_ARBEIT).setValue(Bundle.ZsgReport_VerbraeucheWirkarbeitSumme());
        // Summe aller Privilegien
        translateCells.get(T_PRIVILEGIEN_R, 0).setValue(Bundle.ZsgReport_VerbraeucheSummeAllerPrivilegien());
        translateCells.get(30, T_COL_PRIVILEGIEN_TYP).setValue(Bundle.ZsgReport_VerbraeucheType());
        translateCells.get(30, T_COL_PRIVILEGIEN_UMLAGEPFLICHT).setValue(Bundle.ZsgReport_VerbraeucheUmlagebefreiung());
        translateCells.get(30, T_COL_PRIVILEGIEN_ARBEIT).setValue(Bundle.ZsgReport_VerbraeucheWirkarbeit());
        translateCells.get(30, T_COL_PRIVILEGIEN_UMLAGE).setValue(Bundle.ZsgReport_VerbraeucheUmlage());
        translateCells.get(30, T_COL_PRIVILEGIEN_SUMME).setValue(Bundle.ZsgReport_VerbraeucheSumme());
        translateCells.get(34, T_COL_PRIVILEGIEN_ARBEIT).setValue(Bundle.ZsgReport_VerbraeucheBefreiteUmlage());
        // Summe aller EEG
        translateCells.get(T_EEG_R, 0).setValue(Bundle.ZsgReport_VerbraeucheSummeAllerEEG());
        translateCells.get(37, T_COL_EEG_TYP).setValue(Bundle.ZsgReport_VerbraeucheType());
        translateCells.get(37, T_COL_EEG_UMLAGEPFLICHT).setValue(Bundle.ZsgReport_VerbraeucheUmlagenpflicht());
        translateCells.get(37, T_COL_EEG_ARBEIT).setValue(Bundle.ZsgReport_VerbraeucheWirkarbeit());
        translateCells.get(37, T_COL_EEG_UMLAGE).setValue(Bundle.ZsgReport_VerbraeucheUmlage());
        translateCells.get(37, T_COL_EEG_SUMME).setValue(Bundle.ZsgReport_VerbraeucheSumme());
        translateCells.get(41, T_COL_EEG_ARBEIT).setValue(Bundle.ZsgReport_VerbraeucheZahlendeUmlage());
        // Vergleich
        translateCells.get(T_VERGLEICH_TABLEHEADER_R, T_COL_VERGLEICH_TIMERANGE).setValue(Bundle.ZsgReport_Zeitraum());
        translateCells.get(T_VERGLEICH_TABLEHEADER_R, T_COL_VERGLEICH_EIGENVERBRAUCH).setValue(Bundle.ZsgReport_VergleichEigenverbrauch());
        translateCells.get(T_VERGLEICH_TABLEHEADER_R, T_COL_VERGLEICH_EIGENERZEUGUNG).setValue(Bundle.ZsgReport_VergleichEigenerzeugung());
        translateCells.get(T_VERGLEICH_TABLEHEADER_R, T_COL_VERGLEICH_UMLAGE).setValue(Bundle.ZsgReport_VergleichPrivEEGUmlage());
        translateCells.get(T_VERGLEICH_SUMME_R, 0).setValue(Bundle.ZsgReport_Summe());
        // Finale Summe
        translateCells.get(T_VERGLEICH_FINAL_SUMME_R, 0).setValue(Bundle.ZsgReport_FinalSumme());
    }

    private void initConsts() {
        setRowsPerPage(T_ROWS_PER_PAGE);
    }

    /**
     * Translation has to happen before the copy; otherwise the report sheet would receive the
     * untranslated template rows.
     */
    private void initWorkbook() throws Exception {
        m_TemplateWorksheet = m_Template.getWorksheets().get(0);
        translateTemplate();
        m_Worksheet = m_Workbook.getWorksheets().add(Bundle.ZsgReport_Sheet_Zaehlerstandsgang());
        m_Worksheet.copy(m_TemplateWorksheet);
        // The first 999 rows of the copy are deleted, so the sheet starts blank and is filled only
        // by the copyRows calls of the write methods.
        m_Worksheet.getCells().deleteRows(0, 999);
        m_Cells = m_Worksheet.getCells();
    }

    /**
     * Builds one PositionDataHolder per configured position row. Device, application, exemption
     * and measured value are each resolved through m_Positions by the row's id.
     */
    private void init() throws Exception {
        m_TimerangeHelper = createTimerangeHelper();
        // The keys taken from getActiveEEGUmlagen become the valid Befreiung ids;
        // getVerbrauchDataHolder rejects any other id except 100.
        for (EEGUmlageDataHolder h : m_Positions.getActiveEEGUmlagen()) {
            m_AktiveEEGUmlagen.put(h.m_Befreiung, h);
        }
        int umlagenBefreiung = -1;
        for (int i = 0; i < m_Positions.getPositions().size(); i++) {
            PositionDataHolder pdh = new PositionDataHolder();
            pdh.m_Id = m_Positions.getIdForRow(i);
            pdh.m_DeviceId = m_Positions.getDeviceIdForId(pdh.m_Id);
            pdh.m_Applikation = m_Positions.getApplikationForId(pdh.m_Id);
            umlagenBefreiung = m_Positions.getEEGUmlagenBefreiungForId(pdh.m_Id);
            pdh.m_EEGUmlagenBefreiung = umlagenBefreiung;
            // A negative exemption id means the position has no exemption; its value is then set
            // to -1 without a lookup.
            pdh.m_EEGUmlagenBefreiungWert = (umlagenBefreiung < 0)
                    ? -1 : m_EEGUmlagenBefreiung.getBefreiungWert(umlagenBefreiung).getValue();
            pdh.m_Messwert = m_Positions.getMesswertForId(pdh.m_Id);
            // When the setting is not enabled, the series is treated as meter readings. Only
            // enabled positions can select load-profile values, by returning false.
            if (m_Positions.isZaehlerstandsgangEnabled(pdh.m_Id)) {
                pdh.m_Zaehlerstandsgang = m_Positions.getZaehlerstandsgangForId(pdh.m_Id);
            } else {
                pdh.m_Zaehlerstandsgang = true;
            }
            m_ListPositions.add(pdh);
        }
    }

    /**
     * Counts devices, measured values and status classes per application for the information
     * table. Status is fetched per position, so two positions on one device count that device's
     * status twice.
     */
    private void initInformationen() {
        IMeasureList ml = null;
        IMeasureList mlStatus = null;
        for (PositionDataHolder pdh : m_ListPositions) {
            IPositionsConfigurationItem.DeviceTyp typ = m_Positions.getDeviceTypForDevice(pdh.m_DeviceId);
            // Uncertified devices are dropped from these counts only when the option excludes
            // them. Their energy still enters the Z lists in initVerbraeuche, which has no
            // device-type check.
            if (!m_UseNotCertifiedDevices
                    && typ != IPositionsConfigurationItem.DeviceTyp.MID_PLUS
                    && typ != IPositionsConfigurationItem.DeviceTyp.MSCONS) {
                continue;
            }
            mlStatus = getStatusValues(getTagForDevice(pdh.m_DeviceId), m_Start, m_End);
            long valid = getStatusCountFor(STATUS_VALID, mlStatus);
            long notsync = getStatusCountFor(STATUS_NOTSYNC, mlStatus);
            long invalid = getStatusCountFor(STATUS_INVALID, mlStatus);

            // Nachrangregelung positions have no case here and are not counted. Both
            // Netzeinspeisung variants, delivered and drawn, share the NetzEinspeisungen counters.
            switch (pdh.m_Applikation) {
                case IPositionsConfigurationItem.APPLIKATION0_EIGENERZEUGUNG:
                    ml = getValues(pdh.m_Messwert, m_Start, m_End);
                    m_Rdh.m_AnzahlEigenerzeugung++;
                    // A null measure list counts as zero values.
                    m_Rdh.m_MesswerteEigenerzeugung += (ml == null) ? 0 : ml.size();
                    m_Rdh.m_ValideDatenEigenerzeugung += valid;
                    m_Rdh.m_NotSyncDatenEigenerzeugung += notsync;
                    m_Rdh.m_InvalideDatenEigenerzeugung += invalid;
                    break;

                case IPositionsConfigurationItem.APPLIKATION1_EIGENVERBRAUCHER:
                    ml = getValues(pdh.m_Messwert, m_Start, m_End);
                    m_Rdh.m_AnzahlEigenverbraucher++;
                    m_Rdh.m_MesswerteEigenverbraucher += (ml == null) ? 0 : ml.size();
                    m_Rdh.m_ValideDatenEigenverbraucher += valid;
                    m_Rdh.m_NotSyncDatenEigenverbraucher += notsync;
                    m_Rdh.m_InvalideDatenEigenverbraucher += invalid;
                    break;

                case IPositionsConfigurationItem.APPLIKATION2_DRITTVERBRAUCHER:
                    ml = getValues(pdh.m_Messwert, m_Start, m_End);
                    m_Rdh.m_AnzahlDrittverbraucher++;
                    m_Rdh.m_MesswerteDrittverbraucher += (ml == null) ? 0 : ml.size();
                    m_Rdh.m_ValideDatenDrittverbraucher += valid;
                    m_Rdh.m_NotSyncDatenDrittverbraucher += notsync;
                    m_Rdh.m_InvalideDatenDrittverbraucher += invalid;
                    break;

                case IPositionsConfigurationItem.APPLIKATION3_NETZEINSPEISUNG_GELIEFERT:
                case IPositionsConfigurationItem.APPLIKATION5_NETZEINSPEISUNG_BEZOGEN:
                    ml = getValues(pdh.m_Messwert, m_Start, m_End);
                    m_Rdh.m_AnzahlNetzEinspeisungen++;
                    m_Rdh.m_MesswerteNetzEinspeisungen += (ml == null) ? 0 : ml.size();
                    m_Rdh.m_ValideDatenNetzEinspeisungen += valid;
                    m_Rdh.m_NotSyncDatenNetzEinspeisungen += notsync;
                    m_Rdh.m_InvalideDatenNetzEinspeisungen += invalid;
                    break;
            }
        }
    }

    /**
     * Counts status points by their average value; a null list gives 0. For example, averages 0,
     * 4, 10 and 99 give one valid, one not-synchronised and two invalid, because the default
     * branch counts everything that is neither valid nor not-synchronised.
     */
    private long getStatusCountFor(int status, IMeasureList list) {
        if (list == null) {
            return 0;
        }
        switch (status) {
            case STATUS_VALID:
                return list.stream().filter(p -> p.getAverage() == STATUS_VALID).count();
            case STATUS_NOTSYNC:
                return list.stream().filter(p -> p.getAverage() == STATUS_NOTSYNC).count();
            default:
                return list.stream().filter(p -> (p.getAverage() != STATUS_NOTSYNC
                        && p.getAverage() != STATUS_VALID)).count();
        }
    }

    /**
     * Fills the Z lists from the positions. It then derives, per 15-minute slot, Z6 (when not
     * measured) and Z7, and finally one privilege entry per active Umlage.
     */
    private void initVerbraeuche() throws Exception {
        // Without measured own consumption, Eigenverbraucher positions are ignored and
        // Drittverbraucher and Netzbezug are measured. With it, those two are ignored and
        // Eigenverbraucher feeds Z6.
        if (!m_Eigenverbraucher) {
            for (PositionDataHolder pdh : m_ListPositions) {
                switch (pdh.m_Applikation) {
                    case IPositionsConfigurationItem.APPLIKATION0_EIGENERZEUGUNG: {
                        // Eigenerzeugung: Z3
                        VerbrauchDataHolder vdh = getVerbrauchDataHolder(m_ListZ3, Applikation.Eigenerzeuger, true, pdh.m_EEGUmlagenBefreiung);
                        vdh.calcValues(pdh.m_DeviceId, pdh.m_Messwert, m_Start, m_End, pdh.m_Zaehlerstandsgang);
                    }
                    break;
                    case IPositionsConfigurationItem.APPLIKATION2_DRITTVERBRAUCHER: {
                        // Drittverbraucher: Z4
                        VerbrauchDataHolder vdh = getVerbrauchDataHolder(m_ListZ4, Applikation.Drittverbraucher, true, 100);
                        vdh.calcValues(pdh.m_DeviceId, pdh.m_Messwert, m_Start, m_End, pdh.m_Zaehlerstandsgang);
                    }
                    break;
                    case IPositionsConfigurationItem.APPLIKATION3_NETZEINSPEISUNG_GELIEFERT: {
                        // Netzeinspeisung: Z2
                        VerbrauchDataHolder vdh = getVerbrauchDataHolder(m_ListZ2, Applikation.Netzeinspeisung, true, 100);
                        vdh.calcValues(pdh.m_DeviceId, pdh.m_Messwert, m_Start, m_End, pdh.m_Zaehlerstandsgang);
                    }
                    break;
                    case IPositionsConfigurationItem.APPLIKATION4_GEWILLKUERTENACHRANGREGELUNG: {
                        // Gewillkuerte Nachrangregelung: Z5
                        VerbrauchDataHolder vdh = getVerbrauchDataHolder(m_ListZ5, Applikation.Nachrangregelung, false, 100);
                        vdh.calcValues(pdh.m_DeviceId, pdh.m_Messwert, m_Start, m_End, pdh.m_Zaehlerstandsgang);
                    }
                    break;
                    case IPositionsConfigurationItem.APPLIKATION5_NETZEINSPEISUNG_BEZOGEN: {
                        // Netzbezug: Z1
                        VerbrauchDataHolder vdh = getVerbrauchDataHolder(m_ListZ1, Applikation.Netzbezug, true, 100);
                        vdh.calcValues(pdh.m_DeviceId, pdh.m_Messwert, m_Start, m_End, pdh.m_Zaehlerstandsgang);
                    }
                }
            }
        } else {
            for (PositionDataHolder pdh : m_ListPositions) {
                switch (pdh.m_Applikation) {
                    case IPositionsConfigurationItem.APPLIKATION0_EIGENERZEUGUNG: {
                        // Eigenerzeugung: Z3
                        VerbrauchDataHolder vdh = getVerbrauchDataHolder(m_ListZ3, Applikation.Eigenerzeuger, true, pdh.m_EEGUmlagenBefreiung);
                        vdh.calcValues(pdh.m_DeviceId, pdh.m_Messwert, m_Start, m_End, pdh.m_Zaehlerstandsgang);
                    }
                    break;
                    case IPositionsConfigurationItem.APPLIKATION1_EIGENVERBRAUCHER: {
                        // Eigenverbraucher: Z6
                        VerbrauchDataHolder vdh = getVerbrauchDataHolder(m_ListZ6, Applikation.Eigenverbraucher, true, 100);
                        vdh.calcValues(pdh.m_DeviceId, pdh.m_Messwert, m_Start, m_End, pdh.m_Zaehlerstandsgang);
                    }
                    break;
                    case IPositionsConfigurationItem.APPLIKATION3_NETZEINSPEISUNG_GELIEFERT: {
                        // Netzeinspeisung: Z2
                        VerbrauchDataHolder vdh = getVerbrauchDataHolder(m_ListZ2, Applikation.Netzeinspeisung, true, 100);
                        vdh.calcValues(pdh.m_DeviceId, pdh.m_Messwert, m_Start, m_End, pdh.m_Zaehlerstandsgang);
                    }
                    break;
                    case IPositionsConfigurationItem.APPLIKATION4_GEWILLKUERTENACHRANGREGELUNG: {
                        // Gewillkuerte Nachrangregelung: Z5
                        VerbrauchDataHolder vdh = getVerbrauchDataHolder(m_ListZ5, Applikation.Nachrangregelung, false, 100);
                        vdh.calcValues(pdh.m_DeviceId, pdh.m_Messwert, m_Start, m_End, pdh.m_Zaehlerstandsgang);
                    }
                    break;
                }
            }
        }
        // Privilegien aufteilen
        List<EEGUmlageDataHolder> umlageList = m_AktiveEEGUmlagen.values().stream().sorted(Comparator.comparingInt(p -> p.m_BefreiungWert)).collect(Collectors.toList());
        Collections.reverse(umlageList);
        // The chain starts from the base Z7 holder, which is created with id 100 below.
        int lastBefreiung = 100;
        // Both base holders are fetched or created with id 100. When Z6 was measured, this returns
        // the existing device holder and ignores the application argument.
        VerbrauchDataHolder vdhZ6 = getVerbrauchDataHolder(m_ListZ6, m_Eigenverbraucher ? Applikation.Eigenverbraucher : Applikation.Drittverbraucher, true, 100);
        // Each fresh grid from createValueDataHolderList has the same 15-minute slots as every
        // holder's m_ListSumValues, so index i addresses the same quarter hour in all lists.
        List<ValueDataHolder> listZ6 = createValueDataHolderList(m_Start, m_End, -1, STATUS_VALID);
        VerbrauchDataHolder vdhZ7 = getVerbrauchDataHolder(m_ListZ7, m_Eigenverbraucher ? Applikation.Eigenverbraucher : Applikation.Drittverbraucher, true, 100);
        List<ValueDataHolder> listZ7 = createValueDataHolderList(m_Start, m_End, -1, STATUS_VALID);
        for (int i = 0; i < listZ7.size(); i++) {
            double z1 = getListSumValues(m_ListZ1, i);
            double z2 = getListSumValues(m_ListZ2, i);
            // Only Z3 holders whose id belongs to an active entry count here.
            double z3 = getListSumValuesForAllBefreigung(m_ListZ3, i);
            double z4 = getListSumValues(m_ListZ4, i);
            // Per slot, z6 = max(0, z1 - z2 + z3 - z4) when it is derived; for example, z1 5, z2
            // 2, z3 10 and z4 3 give 10. Then z7 = min(z6, z3 - z2), so with z3 - z2 = 8 the
            // result is 8. z7 is not clamped here and becomes negative when feed-in exceeds
            // generation.
            double z6;
            if (m_Eigenverbraucher) {
                z6 = getListSumValuesForBefreiung(m_ListZ6, i, 100);
            } else {
                z6 = ((z1 - z2 + z3 - z4) < 0) ? 0 : (z1 - z2 + z3 - z4);
            }
            listZ6.get(i).addValue(z6);
            double z7 = (z3 - z2) > z6 ? z6 : (z3 - z2);
            listZ7.get(i).addValue(z7);
        }
        // The derived Z6 replaces the base holder's values only in derived mode; a measured Z6
        // keeps its device sums and slots.
        if (!m_Eigenverbraucher) {
            vdhZ6.m_ListSumValues = listZ6;
            vdhZ6.m_Wirkarbeit = listZ6.stream().mapToDouble(p -> p.getValue()).sum();
        }
        vdhZ7.m_ListSumValues = listZ7;
        vdhZ7.m_Wirkarbeit = listZ7.stream().mapToDouble(p -> p.getValue()).sum();
        // create timeslots
        for (TimerangeDataHolder tdh : m_TimerangeHelper.m_Timeranges) {
            // A coarse slot sums the 15-minute values whose whole interval lies inside it.
            double valueZ7 = listZ7.stream().filter(v -> v.m_Start >= tdh.m_TrStart && v.m_End <= tdh.m_TrEnd).mapToDouble(p -> p.getValue()).sum();
            vdhZ7.addToTimeslot(tdh, valueZ7);
            if (!m_Eigenverbraucher) {
                double valueZ6 = listZ6.stream().filter(v -> v.m_Start >= tdh.m_TrStart && v.m_End <= tdh.m_TrEnd).mapToDouble(p -> p.getValue()).sum();
                vdhZ6.addToTimeslot(tdh, valueZ6);
            }
        }
        // Each privilege takes min(Z3 of its id, previous Z7 remainder) and leaves max(0, previous
        // remainder - taken) for the next one. Example for one slot with base Z7 8 and privileges
        // 80% (Z3 5) then 40% (Z3 6): the 80% entry takes 5 and leaves 3; the 40% entry takes 3
        // and leaves 0.
        for (EEGUmlageDataHolder eegUmlage : umlageList) {
            // For an active entry with id 100, this lookup returns the base Z7 holder itself,
            // whose values are then replaced by the remainder.
            VerbrauchDataHolder vdhZ7_Priv = getVerbrauchDataHolder(m_ListZ7, m_Eigenverbraucher ? Applikation.Eigenverbraucher : Applikation.Drittverbraucher, true, eegUmlage.m_Befreiung);
            List<ValueDataHolder> listZ7_Priv = createValueDataHolderList(m_Start, m_End, -1, STATUS_VALID);
            // Looked up before lastBefreiung is advanced, so it holds the remainder of the
            // previous, higher exemption.
            VerbrauchDataHolder vdhZ7_Last = getVerbrauchDataHolder(m_ListZ7, lastBefreiung);
            // Must run before the slot loop, because it appends the privilege entry that
            // getListSumValuesEDH reads for this id.
            initEEGPrivileg(eegUmlage, lastBefreiung);
            for (int i = 0; i < listZ7_Priv.size(); i++) {
                double lastZ7 = vdhZ7_Last.m_ListSumValues.get(i).getValue();
                double p_Priv = getListSumValuesEDH(m_ListSummeEEGPrivilegien, i, eegUmlage.m_Befreiung);
                double z7_Priv = ((lastZ7 - p_Priv) < 0) ? 0 : (lastZ7 - p_Priv);
                listZ7_Priv.get(i).addValue(z7_Priv);
            }
            vdhZ7_Priv.m_ListSumValues = listZ7_Priv;
            vdhZ7_Priv.m_Wirkarbeit = listZ7_Priv.stream().mapToDouble(p -> p.getValue()).sum();
            lastBefreiung = eegUmlage.m_Befreiung;
            // create timeslots
            for (TimerangeDataHolder tdh : m_TimerangeHelper.m_Timeranges) {
                double value = listZ7_Priv.stream().filter(v -> v.m_Start >= tdh.m_TrStart && v.m_End <= tdh.m_TrEnd).mapToDouble(p -> p.getValue()).sum();
                vdhZ7_Priv.addToTimeslot(tdh, value);
            }
        }
    }

    /**
     * Per-slot sum of the privilege entries with the given id. It reads values, so it applies only
     * to entries made by initEEGPrivileg.
     */
    private double getListSumValuesEDH(List<EEGDataHolder> list, int index, int befreiung) {
        return list.stream().filter(v -> v.m_EEGUmlage.m_Befreiung == befreiung).mapToDouble(p -> p.values.get(index).getValue()).sum();
    }

    /**
     * Sums the Z3 slot value over the active ids, each counted once. A Z3 holder with id 100 that
     * was created without an active entry is not included.
     */
    private double getListSumValuesForAllBefreigung(List<VerbrauchDataHolder> list, int index) {
        final List<EEGUmlageDataHolder> umlageList = m_AktiveEEGUmlagen.values().stream().sorted(Comparator.comparingInt(p -> p.m_BefreiungWert)).collect(Collectors.toList());
        double z3 = 0.0d;
        for (EEGUmlageDataHolder eegUmlage : umlageList) {
            z3 += getListSumValuesForBefreiung(list, index, eegUmlage.m_Befreiung);
        }
        return z3;
    }

    /**
     * Requires m_ListSumValues, which exists only on difference-mode holders that received device
     * values or were assigned a computed grid.
     */
    private double getListSumValuesForBefreiung(List<VerbrauchDataHolder> list, int index, int befreiung) {
        return list.stream().filter(p -> p.m_EEGUmlage.m_Befreiung == befreiung).mapToDouble(p -> p.m_ListSumValues.get(index).getValue()).sum();
    }

    /**
     * Sums one slot index over all holders in the list regardless of id; it has the same
     * requirement on m_ListSumValues.
     */
    private double getListSumValues(List<VerbrauchDataHolder> list, int index) {
        return list.stream().mapToDouble(p -> p.m_ListSumValues.get(index).getValue()).sum();
    }

    /**
     * Returns the first holder with the id, or null when there is none.
     */
    private VerbrauchDataHolder getVerbrauchDataHolder(List<VerbrauchDataHolder> list, int befreiung) throws Exception {
        return list.stream().filter(p -> p.m_EEGUmlage.m_Befreiung == befreiung).findFirst().orElse(null);
    }

    /**
     * Find-or-create. app and calcDifference take effect only when a new holder is made; an
     * existing holder is returned unchanged.
     */
    private VerbrauchDataHolder getVerbrauchDataHolder(List<VerbrauchDataHolder> list, Applikation app, boolean calcDifference, int befreiung) throws Exception {
        VerbrauchDataHolder vdh = list.stream().filter(p -> p.m_EEGUmlage.m_Befreiung == befreiung).findFirst().orElse(null);
        if (vdh == null) {
            EEGUmlageDataHolder eegUmlage = null;
            // A negative id creates a holder without an Umlage entry. An unknown id other than 100
            // aborts. Id 100 without an active entry gets a synthetic entry with an empty
            // description and price 0.
            if (befreiung >= 0) {
                eegUmlage = m_AktiveEEGUmlagen.get(befreiung);
                if (eegUmlage == null) {
                    if (befreiung != 100) {
                        throw new Exception("getVerbrauchDataHolder: Fehler in der Befreiung");
                    }
                    eegUmlage = new EEGUmlageDataHolder();
                    eegUmlage.m_Befreiung = befreiung;
                    eegUmlage.m_BefreiungWert = befreiung;
                    eegUmlage.m_Description = "";
                    eegUmlage.m_Price = 0.0d;
                }
            }
            vdh = new VerbrauchDataHolder(app, calcDifference, 0.0d, eegUmlage);
            list.add(vdh);
        }
        return vdh;
    }

    /**
     * Uses meter-reading mode by default.
     */
    public List<ValueDataHolder> createValueDataHolderList(long start, long end, int deviceId, int status) throws Exception {
        return createValueDataHolderList(start, end, deviceId, status, true);
    }

    /**
     * Each call builds a new 15-minute grid over the given bounds, so lists made from the same
     * start and end have equal length and matching slots. Every entry starts with zero energy and
     * zero meter reading and takes the given device id and status.
     */
    public List<ValueDataHolder> createValueDataHolderList(long start, long end, int deviceId, int status, boolean zaehlerstandsgang) throws Exception {
        List<ValueDataHolder> list = new ArrayList<>();
        TimerangeHelper trh = new TimerangeHelper(start, end);
        trh.createSlotsBy15Minutes();
        trh.m_Timeranges.forEach(p -> {
            ValueDataHolder vdh = new ValueDataHolder();
            vdh.setDeviceId(deviceId);
            vdh.m_MeasurePoint = null;
            vdh.m_Start = p.m_TrStart;
            vdh.m_End = p.m_TrEnd;
            vdh.setMeterReading(0.0d);
            vdh.setValue(0.0d);
            vdh.m_Status = status;
            vdh.m_Zaehlerstandsgang = zaehlerstandsgang;
            list.add(vdh);
        }
        );
        return list;
    }

    /**
     * Builds the privilege entry for one active Umlage. Per slot it takes min(Z3 of that id, Z7
     * remainder of lastBefreiung), clamped at zero; a missing Z3 holder counts as 0.
     */
    private void initEEGPrivileg(EEGUmlageDataHolder eegUmlage, int lastBefreiung) throws Exception {
        VerbrauchDataHolder vdhZ7 = getVerbrauchDataHolder(m_ListZ7, lastBefreiung);
        if (vdhZ7 == null) {
            throw new Exception("InitEEGPrivileg: Z7 for Privilege " + eegUmlage.m_BefreiungWert + "% not found");
        }
        VerbrauchDataHolder vdhZ3 = getVerbrauchDataHolder(m_ListZ3, eegUmlage.m_Befreiung);
        List<ValueDataHolder> list = createValueDataHolderList(m_Start, m_End, -1, STATUS_VALID);
        for (int i = 0; i < list.size(); i++) {
            double z7 = vdhZ7.m_ListSumValues.get(i).getValue();
            double z3 = (vdhZ3 == null) ? 0.0d : vdhZ3.m_ListSumValues.get(i).getValue();
            double value = (z3 < z7) ? z3 : z7;
            list.get(i).setValue((value < 0.0d) ? 0.0d : value);
        }
        EEGDataHolder eegPriv = new EEGDataHolder(true);
        eegPriv.m_EEGUmlage = eegUmlage;
        eegPriv.values = list;
        eegPriv.m_Wirkarbeit = list.stream().mapToDouble(p -> p.getValue()).sum();
        // Amount = energy / KILO * price * percent / 100. With Wirkarbeit 12,000, price 6.5 and
        // 40%, that is 12 * 6.5 * 0.4 = 31.2.
        eegPriv.m_Summe = (eegPriv.m_Wirkarbeit / KILO) * eegUmlage.m_Price * eegPriv.getPercent() / 100.0d;
        // create timeslots
        for (TimerangeDataHolder tdh : m_TimerangeHelper.m_Timeranges) {
            double s = list.stream().filter(v -> v.m_Start >= tdh.m_TrStart && v.m_End <= tdh.m_TrEnd).mapToDouble(p -> p.getValue()).sum();
            eegPriv.addToTimeslot(tdh, s);
        }
        // Entries are appended in the descending order used by initVerbraeuche, which is also the
        // row order of the Privilegien table.
        m_ListSummeEEGPrivilegien.add(eegPriv);
    }

    /**
     * Offsets the Nachrangregelung volume against the privileges in ascending m_BefreiungWert
     * order, lowest exemption first. Example: with Z5 10,000 and privileges A 6,000 then B 9,000,
     * A drops to 0 with 4,000 left over, and B drops to 5,000 with nothing left.
     */
    private void initGewillkuerteNachrangsregelung() throws Exception {
        if (!m_GewillNachrangregelung
                || m_ListZ5.isEmpty()) {
            return;
        }
        final List<EEGUmlageDataHolder> sortedList = m_AktiveEEGUmlagen.values().stream().sorted(Comparator.comparingInt(p -> p.m_BefreiungWert)).collect(Collectors.toList());
        VerbrauchDataHolder vdhZ5 = getVerbrauchDataHolder(m_ListZ5, 100);
        // The base Z5 energy is the whole-period meter difference computed by calcArbeit.
        double lastZ5 = (vdhZ5 != null) ? vdhZ5.m_Wirkarbeit : 0.0;
        for (final EEGUmlageDataHolder eegUmlage : sortedList) {
            // initVerbraeuche made a privilege entry for every active entry, so this lookup finds
            // one.
            final EEGDataHolder edh = m_ListSummeEEGPrivilegien.stream().filter(p -> p.m_EEGUmlage.m_Befreiung == eegUmlage.m_Befreiung).findFirst().orElse(null);
            // Holds the part of Z5 left over after this privilege; for an active id 100 it is the
            // base Z5 holder itself.
            final VerbrauchDataHolder vdhZ5_Priv = getVerbrauchDataHolder(m_ListZ5, Applikation.Nachrangregelung, false, eegUmlage.m_Befreiung);
            double sum = edh.m_Wirkarbeit;
            if (vdhZ5 != null) {
                sum = ((sum - lastZ5) < 0) ? 0 : (sum - lastZ5);
                // The amount is recomputed from the reduced energy. m_Wirkarbeit is overwritten
                // right after, so the remainder on the next line must be taken from the unreduced
                // value first.
                edh.m_Summe = (sum / KILO) * eegUmlage.m_Price * edh.getPercent() / 100.0d;
                vdhZ5_Priv.m_Wirkarbeit = ((lastZ5 - edh.m_Wirkarbeit) < 0) ? 0 : (lastZ5 - edh.m_Wirkarbeit);
                edh.m_Wirkarbeit = sum;
                lastZ5 = vdhZ5_Priv.m_Wirkarbeit;
            }
        }
    }

    /**
     * Builds the payable entries. First comes Lieferung an Dritte with id 100 and the full
     * percentage, then one entry per active non-100 privilege that pays the share not exempted.
     */
    private void initEEG() throws Exception {
        final List<EEGUmlageDataHolder> sortedList = m_AktiveEEGUmlagen.values().stream().sorted(Comparator.comparingInt(p -> p.m_BefreiungWert)).collect(Collectors.toList());
        Collections.reverse(sortedList);
        EEGDataHolder eeg = new EEGDataHolder(false);
        EEGUmlageDataHolder udh = new EEGUmlageDataHolder();
        udh.m_Befreiung = 100;
        udh.m_BefreiungWert = 100;
        // The price comes from whichever active entry the map yields first; getPrice throws when
        // there is none.
        udh.m_Price = getPrice();
        udh.m_Description = Bundle.ZsgReport_LieferungAnDritte();
        eeg.m_EEGUmlage = udh;
        double sumZ3 = m_ListZ3.stream().mapToDouble(p -> p.m_Wirkarbeit).sum();
        double sumZ2 = m_ListZ2.stream().mapToDouble(p -> p.m_Wirkarbeit).sum();
        double sumEEGPriv = m_ListSummeEEGPrivilegien.stream().mapToDouble(p -> p.m_Wirkarbeit).sum();
        // Example: Z3 50,000, Z2 5,000 and privileges of 30,000 leave 15,000 for Lieferung an
        // Dritte. A negative result is set to 0.
        double summe = sumZ3 - sumZ2 - sumEEGPriv;
        eeg.m_Wirkarbeit = (summe >= 0.0) ? summe : 0.0;
        // For id 100, getPercent returns m_BefreiungWert, which is 100 here.
        eeg.m_Summe = (eeg.m_Wirkarbeit / KILO) * udh.m_Price * eeg.getPercent() / 100.0d;
        m_ListSummeAllerEEG.add(eeg);
        for (final EEGUmlageDataHolder eegUmlage : sortedList) {
            if (eegUmlage.m_Befreiung == 100) {
                continue;
            }
            // Payable entries are created with false, so getPercent gives 100 - m_BefreiungWert,
            // for example 60 for a 40% exemption.
            eeg = new EEGDataHolder(false);
            eeg.m_EEGUmlage = eegUmlage;
            final EEGDataHolder edh = m_ListSummeEEGPrivilegien.stream().filter(p -> p.m_EEGUmlage.m_Befreiung == eegUmlage.m_Befreiung).findFirst().orElse(null);
            if (edh == null) {
                continue;
            }
            // Uses the privilege energy after the Nachrangregelung reduction.
            eeg.m_Wirkarbeit = edh.m_Wirkarbeit;
            eeg.m_Summe = (eeg.m_Wirkarbeit / KILO) * eegUmlage.m_Price * eeg.getPercent() / 100.0d;
            m_ListSummeAllerEEG.add(eeg);
        }
    }

    private void writeHeader() throws Exception {
        final Date dateStart = new Date(m_Start);
        // The end is exclusive, so one millisecond is taken off to print the last day included; an
        // end at midnight of the 8th shows the 7th.
        Date dateEnd = new Date(m_End - 1L);
        m_Cells.copyRows(m_TemplateWorksheet.getCells(), T_HEADER_R, m_RowId, COUNT_HEADER);
        // The period text goes into the third row of the header block.
        m_Cells.get(m_RowId + 2, 0).setValue(Bundle.ZsgReport_Zeitraum() + ": " + m_SDF.format(dateStart) + " - " + m_SDF.format(dateEnd));
        m_RowId += COUNT_HEADER;
    }

    /**
     * Fills the information block copied from the template. Its rows follow the template order:
     * device count, values, valid, not synchronised, invalid.
     */
    private void writeInformationen() throws Exception {
        m_Cells.copyRows(m_TemplateWorksheet.getCells(), T_INFORMATION_R, m_RowId, COUNT_INFORMATION);
        final int rowAnzahlGeraete = m_RowId + 2;
        final int rowMesswerte = rowAnzahlGeraete + 1;
        final int rowValideDaten = rowMesswerte + 1;
        final int rowNotSyncDaten = rowValideDaten + 1;
        final int rowInvalideDaten = rowNotSyncDaten + 1;

        m_Cells.get(rowAnzahlGeraete, T_COL_EIGENERZEUGUNG).setValue(m_Rdh.m_AnzahlEigenerzeugung);
        m_Cells.get(rowMesswerte, T_COL_EIGENERZEUGUNG).setValue(m_Rdh.m_MesswerteEigenerzeugung);
        m_Cells.get(rowValideDaten, T_COL_EIGENERZEUGUNG).setValue(m_Rdh.m_ValideDatenEigenerzeugung);
        m_Cells.get(rowNotSyncDaten, T_COL_EIGENERZEUGUNG).setValue(m_Rdh.m_NotSyncDatenEigenerzeugung);
        m_Cells.get(rowInvalideDaten, T_COL_EIGENERZEUGUNG).setValue(m_Rdh.m_InvalideDatenEigenerzeugung);

        // In derived mode, the Eigenverbraucher column shows only a calculated marker and the
        // Drittverbraucher column receives the counts.
        m_Cells.get(rowAnzahlGeraete, T_COL_EIGENVERBRAUCHER).setValue((m_Eigenverbraucher) ? m_Rdh.m_AnzahlEigenverbraucher : "(" + Bundle.ZsgReport_Berechnet() + ")");
        if (m_Eigenverbraucher) {
            m_Cells.get(rowMesswerte, T_COL_EIGENVERBRAUCHER).setValue(m_Rdh.m_MesswerteEigenverbraucher);
            m_Cells.get(rowValideDaten, T_COL_EIGENVERBRAUCHER).setValue(m_Rdh.m_ValideDatenEigenverbraucher);
            m_Cells.get(rowNotSyncDaten, T_COL_EIGENVERBRAUCHER).setValue(m_Rdh.m_NotSyncDatenEigenverbraucher);
            m_Cells.get(rowInvalideDaten, T_COL_EIGENVERBRAUCHER).setValue(m_Rdh.m_InvalideDatenEigenverbraucher);
        } else {
            m_Cells.get(rowAnzahlGeraete, T_COL_DRITTVERBRAUCHER).setValue(m_Rdh.m_AnzahlDrittverbraucher);
            m_Cells.get(rowMesswerte, T_COL_DRITTVERBRAUCHER).setValue(m_Rdh.m_MesswerteDrittverbraucher);
            m_Cells.get(rowValideDaten, T_COL_DRITTVERBRAUCHER).setValue(m_Rdh.m_ValideDatenDrittverbraucher);
            m_Cells.get(rowNotSyncDaten, T_COL_DRITTVERBRAUCHER).setValue(m_Rdh.m_NotSyncDatenDrittverbraucher);
            m_Cells.get(rowInvalideDaten, T_COL_DRITTVERBRAUCHER).setValue(m_Rdh.m_InvalideDatenDrittverbraucher);
        }
        // The feed-in column stays empty when no feed-in device was counted.
        if (m_Rdh.m_AnzahlNetzEinspeisungen > 0) {
            m_Cells.get(rowAnzahlGeraete, T_COL_NETZEINSPEISUNG).setValue(m_Rdh.m_AnzahlNetzEinspeisungen);
            m_Cells.get(rowMesswerte, T_COL_NETZEINSPEISUNG).setValue(m_Rdh.m_MesswerteNetzEinspeisungen);
            m_Cells.get(rowValideDaten, T_COL_NETZEINSPEISUNG).setValue(m_Rdh.m_ValideDatenNetzEinspeisungen);
            m_Cells.get(rowNotSyncDaten, T_COL_NETZEINSPEISUNG).setValue(m_Rdh.m_NotSyncDatenNetzEinspeisungen);
            m_Cells.get(rowInvalideDaten, T_COL_NETZEINSPEISUNG).setValue(m_Rdh.m_InvalideDatenNetzEinspeisungen);
        }

        m_RowId += COUNT_INFORMATION;
        // One blank row separates this block from the next section.
        m_RowId++;
    }

    /**
     * Copies the evaluation section and writes a three-row hidden data block. It draws two charts
     * from that block: status shares of the generation and consumption devices, and privileged
     * energy against Lieferung an Dritte.
     */
    private void writeAuswertung() throws Exception {
        m_Cells.copyRows(m_TemplateWorksheet.getCells(), T_AUSWERTUNG_R, m_RowId, COUNT_AUSWERTUNG);
        m_RowId += COUNT_AUSWERTUNG;
        m_RowId++;
        // Feed-in counters are not included in these sums.
        long sumValid = m_Rdh.m_ValideDatenEigenerzeugung + m_Rdh.m_ValideDatenEigenverbraucher + m_Rdh.m_ValideDatenDrittverbraucher;
        long sumSync = m_Rdh.m_NotSyncDatenEigenerzeugung + m_Rdh.m_NotSyncDatenEigenverbraucher + m_Rdh.m_NotSyncDatenDrittverbraucher;
        long sumInvalid = m_Rdh.m_InvalideDatenEigenerzeugung + m_Rdh.m_InvalideDatenEigenverbraucher + m_Rdh.m_InvalideDatenDrittverbraucher;
        m_Cells.get(m_RowId, 1).setValue(sumValid);
        m_Cells.get(m_RowId + 1, 1).setValue(sumSync);
        m_Cells.get(m_RowId + 2, 1).setValue(sumInvalid);
        m_Cells.get(m_RowId, 2).setValue(Bundle.ZsgReport_ValideDaten());
        m_Cells.get(m_RowId + 1, 2).setValue(Bundle.ZsgReport_NichtSynchronisierteDaten());
        m_Cells.get(m_RowId + 2, 2).setValue(Bundle.ZsgReport_InvalideDaten());

        // The privilege energy here already includes the Nachrangregelung reduction.
        double summe = m_ListSummeEEGPrivilegien.stream().mapToDouble(p -> p.m_Wirkarbeit).sum();
        m_Cells.get(m_RowId, 3).setValue(summe);
        m_Cells.get(m_RowId, 4).setValue(Bundle.ZsgReport_EEGUmlagePrivileg());

        EEGDataHolder edh2 = m_ListSummeAllerEEG.stream().filter(p -> p.m_EEGUmlage.m_Befreiung == 100).findFirst().orElse(null);
        double eeg100Alle = (edh2 == null) ? 0.0 : edh2.m_Wirkarbeit;
        m_Cells.get(m_RowId + 1, 3).setValue(eeg100Alle);
        m_Cells.get(m_RowId + 1, 4).setValue(Bundle.ZsgReport_LieferungAnDritte());

        // The data rows are hidden but still plotted, because both charts are set not to plot
        // visible cells only. m_HiddenRows lets the page calculation account for them.
        int rowsToHide = 3;
        m_Cells.hideRows(m_RowId, rowsToHide);
        m_HiddenRows += rowsToHide;

        // Chart positions come from fixed constants, not from m_RowId.
        int chartIndex = m_Worksheet.getCharts().add(44, CHART_ZEITGLEICHHEIT_ROW, CHART_ZEITGLEICHHEIT_COL, CHART_ZEITGLEICHHEIT_ROW + CHART_ZEITGLEICHHEIT_ROWCOUNT, CHART_ZEITGLEICHHEIT_COL + CHART_ZEITGLEICHHEIT_COLCOUNT);
        Chart chart = m_Worksheet.getCharts().get(chartIndex);
        chart.setPlotVisibleCells(false);
        chart.getLegend().getFont().setSize(LEGEND_FONT_SIZE);

        SeriesCollection series = chart.getNSeries();
        // Series ranges are 1-based A1 references to the hidden rows; with m_RowId 20, the values
        // are B21:B23 and the labels C21:C23.
        series.add("B" + ((m_RowId + 1) + ":B" + (m_RowId + 3)), true);
        series.setCategoryData("C" + ((m_RowId + 1) + ":C" + (m_RowId + 3)));
        series.get(0).getDataLabels().getFont().setSize(LEGEND_FONT_SIZE);
        series.get(0).getDataLabels().setShowPercentage(true);
        series.get(0).getDataLabels().setNumberFormat("##0.0##%");
        // Point colours follow the row order: valid, not synchronised, invalid.
        series.get(0).getPoints().get(0).getArea().setForegroundColor(Color.getGreen());
        series.get(0).getPoints().get(1).getArea().setForegroundColor(Color.getOrange());
        series.get(0).getPoints().get(2).getArea().setForegroundColor(Color.getRed());
        chart.calculate();

        int chartIndex2 = m_Worksheet.getCharts().add(44, CHART_STROMMENGEN_ROW, CHART_STROMMENGEN_COL, CHART_STROMMENGEN_ROW + CHART_STROMMENGEN_ROWCOUNT, CHART_STROMMENGEN_COL + CHART_STROMMENGEN_COLCOUNT);
        Chart chart2 = m_Worksheet.getCharts().get(chartIndex2);
        chart2.setPlotVisibleCells(false);
        chart2.getLegend().getFont().setSize(LEGEND_FONT_SIZE);
        SeriesCollection series2 = chart2.getNSeries();
        // This series has only two rows: the privilege total and Lieferung an Dritte.
        series2.add("D" + ((m_RowId + 1) + ":D" + (m_RowId + 2)), true);
        series2.setCategoryData("E" + ((m_RowId + 1) + ":E" + (m_RowId + 2)));
        series2.get(0).getDataLabels().getFont().setSize(LEGEND_FONT_SIZE);
        series2.get(0).getDataLabels().setShowPercentage(true);
        series2.get(0).getDataLabels().setNumberFormat("##0.0##%");
        series2.get(0).getPoints().get(0).getArea().setForegroundColor(Color.getGreen());
        series2.get(0).getPoints().get(1).getArea().setForegroundColor(Color.getRed());
        chart2.calculate();

        // m_RowId moves past the hidden rows only now, after the charts have referenced them.
        m_RowId += rowsToHide;
    }

    /**
     * Estimates the table's row count to keep it on one page. It then writes one row per category
     * with its energy and adds a data bar over the energy column.
     */
    private void writeVerbraeuche() throws Exception {
        int rowCount = COUNT_VERBRAEUCHE;    //  Header + Tabellenheader
        rowCount++;          //  Verbraeuche.Summe
        rowCount += (m_UseNotCertifiedDevices) ? 1 : 0;
        rowCount += (m_Eigenverbraucher) ? 0 : 3;
        rowCount += (m_Einspeisung) ? 1 : 0;
        rowCount += m_ListZ3.size();
        rowCount += (m_GewillNachrangregelung && !m_ListZ5.isEmpty()) ? 1 : 0;
        // If the estimated block would reach the next page start, it begins at the row
        // getNextPageRowId returns.
        if (m_RowId + rowCount >= getNextPageRowId(m_RowId, m_HiddenRows)) {
            m_RowId = getNextPageRowId(m_RowId, m_HiddenRows);
        }

        if (m_UseNotCertifiedDevices) {
            // The notice about uncertified devices spans one row and 33 columns.
            m_Cells.merge(m_RowId, 0, 1, 33);
            Cell c = m_Cells.get(m_RowId, 0);
            Style style = c.getStyle();
            style.setHorizontalAlignment(1);
            c.setStyle(style);
            c.setValue(Bundle.ZsgReport_Attention());
            m_RowId++;
        }
        //  Header copy
        m_Cells.copyRows(m_TemplateWorksheet.getCells(), T_VERBRAEUCHE_R, m_RowId, COUNT_VERBRAEUCHE);
        m_RowId += COUNT_VERBRAEUCHE;
        m_NextRowGrey = true;
        m_CurrentPos = 1;
        int startRow = m_RowId;
        int endRow = m_RowId;
        double maxValue = 0.0;
        // Z6 - Eigenverbraucher
        VerbrauchDataHolder vdhZ6 = getVerbrauchDataHolder(m_ListZ6, 100);
        writeRowVerbrauch(Bundle.ZsgReport_Eigenverbraucher() + (m_Eigenverbraucher ? "" : " (" + Bundle.ZsgReport_Berechnet() + ")"), vdhZ6.m_Wirkarbeit / KILO);
        maxValue = ((vdhZ6.m_Wirkarbeit / KILO) > maxValue) ? (vdhZ6.m_Wirkarbeit / KILO) : maxValue;
        if (!m_Eigenverbraucher) {
            double wirkarbeit = m_ListZ4.stream().mapToDouble(p -> p.m_Wirkarbeit).sum();
            writeRowVerbrauch(Bundle.ZsgReport_Drittverbraucher(), wirkarbeit / KILO);
            maxValue = ((wirkarbeit / KILO) > maxValue) ? (wirkarbeit / KILO) : maxValue;
        }
        if (m_Einspeisung) {
            final String typ = Bundle.ZsgReport_Netzeinspeisung();
            double wirkarbeit = m_ListZ2.stream().mapToDouble(p -> p.m_Wirkarbeit).sum();
            writeRowVerbrauch(typ, wirkarbeit / KILO);
            maxValue = ((wirkarbeit / KILO) > maxValue) ? (wirkarbeit / KILO) : maxValue;
        }
        if (!m_Eigenverbraucher) {
            final String typ = Bundle.ZsgReport_Netzbezug();
            double wirkarbeit = m_ListZ1.stream().mapToDouble(p -> p.m_Wirkarbeit).sum();
            writeRowVerbrauch(typ, wirkarbeit / KILO);
            maxValue = ((wirkarbeit / KILO) > maxValue) ? (wirkarbeit / KILO) : maxValue;
        }
        // Writes one row per Z3 holder in list order, labelled with its exemption percentage.
        for (VerbrauchDataHolder vdh : m_ListZ3) {
            final String typ = Bundle.ZsgReport_EigenerzeugerMit() + " " + vdh.m_EEGUmlage.m_BefreiungWert + "% " + Bundle.ZsgReport_Privileg();
            writeRowVerbrauch(typ, vdh.m_Wirkarbeit / KILO);
            maxValue = ((vdh.m_Wirkarbeit / KILO) > maxValue) ? (vdh.m_Wirkarbeit / KILO) : maxValue;
        }
        if (m_GewillNachrangregelung && !m_ListZ5.isEmpty()) {
            final String typ = Bundle.ZsgReport_GewillkuerteNachrangregelung();
            // Only the id-100 holder is summed; the per-privilege Z5 holders added by
            // initGewillkuerteNachrangsregelung are left out.
            double wirkarbeit = m_ListZ5.stream().filter(p -> p.m_EEGUmlage.m_Befreiung == 100).mapToDouble(p -> p.m_Wirkarbeit).sum();
            writeRowVerbrauch(typ, wirkarbeit / KILO);
            maxValue = ((wirkarbeit / KILO) > maxValue) ? (wirkarbeit / KILO) : maxValue;
        }
        endRow = m_RowId - 1;
        // maxValue only decides how the data bar's maximum is set; the bar covers the rows just
        // written.
        writeTableBar(startRow, endRow, T_COL_VERBRAEUCHE_ARBEIT, maxValue, Color.fromArgb(99, 142, 198));
        m_RowId++;
    }

    /**
     * Copies a grey or white template row and fills in position, label and value, then advances
     * the row, the position number and the shading.
     */
    private void writeRowVerbrauch(String typ, double value) throws Exception {
        int row = m_NextRowGrey ? T_VERBRAEUCHE_GRAU_R : T_VERBRAEUCHE_WEISS_R;
        m_Cells.copyRows(m_TemplateWorksheet.getCells(), row, m_RowId, 1);
        m_Cells.get(m_RowId, T_COL_VERBRAEUCHE_POS).setValue(m_CurrentPos);
        m_Cells.get(m_RowId, T_COL_VERBRAEUCHE_TYP).setValue(typ);
        m_Cells.get(m_RowId, T_COL_VERBRAEUCHE_ARBEIT).setValue(value);
        m_CurrentPos++;
        m_RowId++;
        m_NextRowGrey = !m_NextRowGrey;
    }

    /**
     * Adds a conditional-format data bar over one column of rows. When the largest value is zero,
     * the maximum threshold gets the same type as the minimum with value 100; otherwise it gets
     * type 6.
     */
    private void writeTableBar(int startrow, int endrow, int col, double value, Color color) {
        CellArea ca = new CellArea();
        ca.StartRow = startrow;
        ca.EndRow = endrow;
        ca.StartColumn = col;
        ca.EndColumn = col;
        int index = m_Worksheet.getConditionalFormattings().add();
        FormatConditionCollection fcc = m_Worksheet.getConditionalFormattings().get(index);
        fcc.addArea(ca);
        // data bar condition
        int idx = fcc.addCondition(3);
        FormatCondition cond = fcc.get(idx);
        DataBar dataBar = cond.getDataBar();
        dataBar.setAxisPosition(2);
        dataBar.setMinLength(0);
        dataBar.setMaxLength(100);
        dataBar.getMinCfvo().setType(3);
        dataBar.getMinCfvo().setValue(0);
        if (value == 0.0) {
            dataBar.getMaxCfvo().setType(3);
            dataBar.getMaxCfvo().setValue(100);
        } else {
            dataBar.getMaxCfvo().setType(6);
        }
        dataBar.setColor(color);
    }

    /**
     * Writes the exempted entries with their amounts, followed by a total of those amounts. The
     * id-100 entry is skipped, so one row is taken off the estimate.
     */
    private void writeEEGPrivilegien() throws Exception {
        int rowCount = COUNT_PRIVILEGIEN + m_ListSummeEEGPrivilegien.size() - 1 + COUNT_PRIVILEGIEN_BEFREITEUMLAGE;   // wegen 100er Privileg
        if (m_RowId + rowCount >= getNextPageRowId(m_RowId, m_HiddenRows)) {
            m_RowId = getNextPageRowId(m_RowId, m_HiddenRows);
        }
        m_Cells.copyRows(m_TemplateWorksheet.getCells(), T_PRIVILEGIEN_R, m_RowId, COUNT_PRIVILEGIEN);
        m_RowId += COUNT_PRIVILEGIEN;
        m_NextRowGrey = true;
        double maxValue = 0.0;
        for (EEGDataHolder edh : m_ListSummeEEGPrivilegien) {
            if (edh.m_EEGUmlage.m_Befreiung == 100) {
                continue;
            }
            maxValue = (edh.m_Wirkarbeit > maxValue) ? edh.m_Wirkarbeit : maxValue;
            writeRowPrivilegien(edh.m_EEGUmlage.m_Description, edh.getPercent(), edh.m_Wirkarbeit / KILO, edh.m_EEGUmlage.m_Price, edh.m_Summe);
        }

        m_Cells.copyRows(m_TemplateWorksheet.getCells(), T_PRIVILEGIEN_BEFREITEUMLAGE_R, m_RowId, COUNT_PRIVILEGIEN_BEFREITEUMLAGE);
        // The total sums m_Summe of the non-100 entries, after any Nachrangregelung recalculation.
        double summe = m_ListSummeEEGPrivilegien.stream().filter(z -> z.m_EEGUmlage.m_Befreiung != 100).mapToDouble(p -> p.m_Summe).sum();
        m_Cells.get(m_RowId + 1, T_COL_PRIVILEGIEN_BEFREITEUMLAGE).setValue(summe);
        m_RowId += COUNT_PRIVILEGIEN_BEFREITEUMLAGE;
        m_RowId++;
    }

    private void writeRowPrivilegien(String typ, int umlagePflicht, double arbeit, double umlage, double summe) throws Exception {
        int row = m_NextRowGrey ? T_PRIVILEGIEN_GRAU_R : T_PRIVILEGIEN_WEISS_R;
        m_Cells.copyRows(m_TemplateWorksheet.getCells(), row, m_RowId, 1);
        m_Cells.get(m_RowId, T_COL_PRIVILEGIEN_POS).setValue(m_CurrentPos);
        m_Cells.get(m_RowId, T_COL_PRIVILEGIEN_TYP).setValue(typ);
        m_Cells.get(m_RowId, T_COL_PRIVILEGIEN_UMLAGEPFLICHT).setValue(umlagePflicht);
        m_Cells.get(m_RowId, T_COL_PRIVILEGIEN_ARBEIT).setValue(arbeit);
        m_Cells.get(m_RowId, T_COL_PRIVILEGIEN_UMLAGE).setValue(umlage);
        m_Cells.get(m_RowId, T_COL_PRIVILEGIEN_SUMME).setValue(summe);
        m_CurrentPos++;
        m_RowId++;
        m_NextRowGrey = !m_NextRowGrey;
    }

    /**
     * Writes every payable entry and then the total to be paid. m_RowId ends on the total row;
     * writeVergleich leaves that row by moving to the next page.
     */
    private void writeEEG() throws Exception {
        int rowCount = COUNT_EEG + m_ListSummeAllerEEG.size() + COUNT_EEG_ZUZAHLENDEUMLAGE;
        if (m_RowId + rowCount >= getNextPageRowId(m_RowId, m_HiddenRows)) {
            m_RowId = getNextPageRowId(m_RowId, m_HiddenRows);
        }
        m_Cells.copyRows(m_TemplateWorksheet.getCells(), T_EEG_R, m_RowId, COUNT_EEG);
        m_RowId += COUNT_EEG;
        m_NextRowGrey = true;
        double maxValue = 0.0;
        for (EEGDataHolder edh : m_ListSummeAllerEEG) {
            // The id-100 row always gets the Lieferung-an-Dritte label, whatever description is
            // stored.
            final String desc = (edh.m_EEGUmlage.m_Befreiung == 100) ? Bundle.ZsgReport_LieferungAnDritte() : edh.m_EEGUmlage.m_Description;
            maxValue = (edh.m_Wirkarbeit > maxValue) ? edh.m_Wirkarbeit : maxValue;
            writeRowEEG(desc, edh.getPercent(), edh.m_Wirkarbeit / KILO, edh.m_EEGUmlage.m_Price, edh.m_Summe);
        }

        m_Cells.copyRows(m_TemplateWorksheet.getCells(), T_EEG_ZUZAHLENDEUMLAGE_R, m_RowId, COUNT_EEG_ZUZAHLENDEUMLAGE);
        m_RowId++;
        double summe = m_ListSummeAllerEEG.stream().mapToDouble(p -> p.m_Summe).sum();
        // The total is the sum of m_Summe over all payable entries and goes into the second row of
        // the total block.
        m_Cells.get(m_RowId, T_COL_EEG_ZUZAHLENDEUMLAGE).setValue(summe);
    }

    private void writeRowEEG(String typ, int umlagePflicht, double arbeit, double umlage, double summe) throws Exception {
        int row = m_NextRowGrey ? T_EEG_GRAU_R : T_EEG_WEISS_R;
        m_Cells.copyRows(m_TemplateWorksheet.getCells(), row, m_RowId, 1);
        m_Cells.get(m_RowId, T_COL_EEG_POS).setValue(m_CurrentPos);
        m_Cells.get(m_RowId, T_COL_EEG_TYP).setValue(typ);
        m_Cells.get(m_RowId, T_COL_EEG_UMLAGEPFLICHT).setValue(umlagePflicht);
        m_Cells.get(m_RowId, T_COL_EEG_ARBEIT).setValue(arbeit);
        m_Cells.get(m_RowId, T_COL_EEG_UMLAGE).setValue(umlage);
        m_Cells.get(m_RowId, T_COL_EEG_SUMME).setValue(summe);
        m_CurrentPos++;
        m_RowId++;
        m_NextRowGrey = !m_NextRowGrey;
    }

    /**
     * Writes one comparison block per Z3 holder, highest exemption first. Each block starts at the
     * next page row and has a title, a chart area, a table and a total.
     */
    private void writeVergleich() throws Exception {
        final List<VerbrauchDataHolder> sortedList = m_ListZ3.stream().sorted(Comparator.comparingInt(p -> p.m_EEGUmlage.m_BefreiungWert)).collect(Collectors.toList());
        Collections.reverse(sortedList);
        EEGDataHolder eegLastBefreiung = null;
        VerbrauchDataHolder vdhZ6 = getVerbrauchDataHolder(m_ListZ6, 100);
        double diff = 0.0d;
        for (final VerbrauchDataHolder vdh : sortedList) {
            m_RowId = getNextPageRowId(m_RowId, m_HiddenRows);
            m_Cells.copyRows(m_TemplateWorksheet.getCells(), T_VERGLEICH_R, m_RowId, 1);
            String desc = Bundle.ZsgReport_Analyse(getTimerangeName(), vdh.m_EEGUmlage.m_BefreiungWert);
            m_Cells.get(m_RowId, 0).setValue(desc);
            m_RowId += T_VERGLEICH_HEADER_COUNT;
            int chartRow = m_RowId;
            m_RowId += T_VERGLEICH_CHART_ROWCOUNT;
            m_RowId++;
            m_Cells.copyRows(m_TemplateWorksheet.getCells(), T_VERGLEICH_TABLEHEADER_R, m_RowId, 1);
            m_RowId++;
            int datarowStart = m_RowId;
            m_NextRowGrey = true;
            double sumEigenverbrauch = 0.0;
            double sumEigenerzeugung = 0.0;
            double sumUmlage = 0.0;
            EEGDataHolder eegDiff = null;
            // From the second block on, the previous block's privilege for each slot is subtracted
            // from Z6. diff keeps its last value until a slot sets it again.
            if (eegLastBefreiung != null) {
                int eegLastBefreungId = eegLastBefreiung.m_EEGUmlage.m_Befreiung;
                eegDiff = m_ListSummeEEGPrivilegien.stream().filter(e -> e.m_EEGUmlage.m_Befreiung == eegLastBefreungId).findFirst().orElse(null);
            }
            // The privilege entry is matched by the identical Umlage object. A Z3 holder whose
            // entry is not an active one, such as the synthetic id-100 entry, has no privilege and
            // aborts the report.
            final EEGDataHolder eeg = m_ListSummeEEGPrivilegien.stream().filter(e -> e.m_EEGUmlage == vdh.m_EEGUmlage).findFirst().orElse(null);
            if (eeg == null) {
                throw new Exception("writeVergleich: No EEGDataHolder found for Privilege " + vdh.m_EEGUmlage.m_BefreiungWert + "%");
            }
            for (TimerangeDataHolder tdh : m_TimerangeHelper.m_Timeranges) {
                String timerange = tdh.m_Name;
                if (eegDiff != null) {
                    diff = eegDiff.m_ListTimeslots.get(tdh).getValue();
                }
                // Example: Z6 500 in a slot and a previous privilege of 200 give 300; results
                // below zero become 0.
                double z6 = vdhZ6.m_ListArbeitTimeslots.get(tdh).getValue();
                double eigenverbrauch = (z6 - diff < 0.0) ? 0.0 : z6 - diff;
                double eigenerzeugung = vdh.m_ListArbeitTimeslots.get(tdh).getValue();
                double umlage = eeg.m_ListTimeslots.get(tdh).getValue();
                sumEigenverbrauch += eigenverbrauch;
                sumEigenerzeugung += eigenerzeugung;
                sumUmlage += umlage;
                writeRowVergleich(timerange, eigenverbrauch, eigenerzeugung, umlage);
            }
            int datarowEnd = m_RowId - 1;
            m_Cells.copyRows(m_TemplateWorksheet.getCells(), T_VERGLEICH_SUMME_R, m_RowId, 1);
            m_Cells.get(m_RowId, T_COL_VERGLEICH_EIGENERZEUGUNG).setValue(sumEigenerzeugung / KILO);
            // Series colours are taken from the font colours of the grey template row, one per
            // column.
            Color col1 = m_TemplateWorksheet.getCells().get(T_VERGLEICH_GRAU_R, T_COL_VERGLEICH_EIGENERZEUGUNG).getStyle().getFont().getColor();
            m_Cells.get(m_RowId, T_COL_VERGLEICH_EIGENVERBRAUCH).setValue(sumEigenverbrauch / KILO);
            Color col0 = m_TemplateWorksheet.getCells().get(T_VERGLEICH_GRAU_R, T_COL_VERGLEICH_EIGENVERBRAUCH).getStyle().getFont().getColor();
            m_Cells.get(m_RowId, T_COL_VERGLEICH_UMLAGE).setValue(sumUmlage / KILO);
            Color col2 = m_TemplateWorksheet.getCells().get(T_VERGLEICH_GRAU_R, T_COL_VERGLEICH_UMLAGE).getStyle().getFont().getColor();
            // With Nachrangregelung, two extra rows show the part of the privilege sum absorbed by
            // Z5 and what remains. Example: a slot sum of 9 and a reduced privilege of 5 give 4
            // absorbed and 5 remaining.
            if (m_GewillNachrangregelung
                    && !m_ListZ5.isEmpty()) {
                final double sum = sumUmlage / KILO;
                final double wirkarbeitZ5 = ((sum - eeg.m_Wirkarbeit / KILO) < 0) ? 0 : (sum - eeg.m_Wirkarbeit / KILO);
                m_RowId++;
                m_Cells.copyRows(m_TemplateWorksheet.getCells(), T_VERGLEICH_PRIVILEG_R, m_RowId, 1);
                final String label = Bundle.ZsgReport_GewillkuerteNachrangregelungFuer() + " " + vdh.m_EEGUmlage.m_BefreiungWert + "% " + Bundle.ZsgReport_Privileg();
                m_Cells.get(m_RowId, 0).setValue(label);
                m_Cells.get(m_RowId, T_COL_VERGLEICH_UMLAGE).setValue(wirkarbeitZ5);
                m_RowId++;
                m_Cells.copyRows(m_TemplateWorksheet.getCells(), T_VERGLEICH_FINAL_SUMME_R, m_RowId, 1);
                final double sumZ5 = ((sum - wirkarbeitZ5) < 0) ? 0 : (sum - wirkarbeitZ5);
                m_Cells.get(m_RowId, T_COL_VERGLEICH_UMLAGE).setValue(sumZ5);
            }
            // Remembered so that the next, lower exemption subtracts this privilege.
            eegLastBefreiung = eeg;
            // draw bar chart
            drawBarChart(chartRow, datarowStart, datarowEnd, col0, col1, col2);
        }
    }

    /**
     * Draws three series (consumption, generation, privilege) over the block's data rows, with the
     * slot names as categories. As with the other charts, hidden cells are plotted.
     */
    private void drawBarChart(int chartrow, int datarowStart, int datarowEnd, Color col0, Color col1, Color col2) throws Exception {
        int chartIndex = m_Worksheet.getCharts().add(14, chartrow, T_VERGLEICH_CHART_COL, chartrow + T_VERGLEICH_CHART_ROWCOUNT, T_VERGLEICH_CHART_COL + T_VERGLEICH_CHART_COLCOUNT);
        Chart chart = m_Worksheet.getCharts().get(chartIndex);
        chart.setShowLegend(false);
        chart.getChartArea().getArea().setForegroundColor(Color.getWhite());
        chart.getChartArea().getBorder().setColor(Color.getWhite());
        chart.getPlotArea().getArea().setForegroundColor(Color.getWhite());
        chart.getCategoryAxis().setCategoryType(1);
        chart.getChartArea().getFont().setName("Arial");
        chart.getChartArea().getFont().setSize(10);
        SeriesCollection series = chart.getNSeries();
        series.add(getAreaName(datarowStart, T_COL_VERGLEICH_EIGENVERBRAUCH, datarowEnd, T_COL_VERGLEICH_EIGENVERBRAUCH), true);
        series.add(getAreaName(datarowStart, T_COL_VERGLEICH_EIGENERZEUGUNG, datarowEnd, T_COL_VERGLEICH_EIGENERZEUGUNG), true);
        series.add(getAreaName(datarowStart, T_COL_VERGLEICH_UMLAGE, datarowEnd, T_COL_VERGLEICH_UMLAGE), true);
        series.setCategoryData(getAreaName(datarowStart, T_COL_VERGLEICH_TIMERANGE, datarowEnd, T_COL_VERGLEICH_TIMERANGE));
        series.get(0).getArea().setForegroundColor(col0);
        series.get(1).getArea().setForegroundColor(col1);
        series.get(2).getArea().setForegroundColor(col2);
        chart.setPlotVisibleCells(false);
        chart.calculate();
    }

    private void writeRowVergleich(String timerange, double eigenverbrauch, double eigenerzeugung, double umlage) throws Exception {
        int row = m_NextRowGrey ? T_VERGLEICH_GRAU_R : T_VERGLEICH_WEISS_R;
        m_Cells.copyRows(m_TemplateWorksheet.getCells(), row, m_RowId, 1);
        m_Cells.get(m_RowId, T_COL_VERGLEICH_TIMERANGE).setValue(timerange);
        m_Cells.get(m_RowId, T_COL_VERGLEICH_EIGENVERBRAUCH).setValue(eigenverbrauch / KILO);
        m_Cells.get(m_RowId, T_COL_VERGLEICH_EIGENERZEUGUNG).setValue(eigenerzeugung / KILO);
        m_Cells.get(m_RowId, T_COL_VERGLEICH_UMLAGE).setValue(umlage / KILO);
        m_RowId++;
        m_NextRowGrey = !m_NextRowGrey;
    }

    /**
     * Adds one data sheet per category holder. The Eigenverbraucher and Nachrangregelung sheets
     * show only the base id-100 holder.
     */
    public void writeDataSheets() throws Exception {
        if (m_PDF) {
            return;
        }
        writeData(m_ListZ3, Bundle.ZsgReport_Sheet_Eigenerzeugung());
        if (m_Einspeisung) {
            writeData(m_ListZ2, Bundle.ZsgReport_Sheet_Einspeisung());
        }
        if (m_Eigenverbraucher) {
            List<VerbrauchDataHolder> list = new ArrayList<>();
            VerbrauchDataHolder vdhZ6 = getVerbrauchDataHolder(m_ListZ6, 100);
            list.add(vdhZ6);
            writeData(list, Bundle.ZsgReport_Sheet_Eigenverbraucher());
        } else {
            writeData(m_ListZ1, Bundle.ZsgReport_Sheet_Netzbezug());
            writeData(m_ListZ4, Bundle.ZsgReport_Sheet_Drittverbraucher());
        }
        if (m_GewillNachrangregelung && !m_ListZ5.isEmpty()) {
            List<VerbrauchDataHolder> listZ5 = new ArrayList<>();
            VerbrauchDataHolder vdhZ5 = getVerbrauchDataHolder(m_ListZ5, 100);
            listZ5.add(vdhZ5);
            writeData(listZ5, Bundle.ZsgReport_Sheet_Nachrangregelung());
        }
    }

    /**
     * Creates one sheet per holder, highest exemption first. Difference-mode holders get a
     * 15-minute table per device; the other holders get one row of per-device energy plus the
     * total.
     */
    private void writeData(List<VerbrauchDataHolder> listVdh, String name) throws Exception {
        final List<VerbrauchDataHolder> sortedList = listVdh.stream().sorted(Comparator.comparingInt(p -> p.m_EEGUmlage.m_BefreiungWert)).collect(Collectors.toList());
        Collections.reverse(sortedList);
        for (final VerbrauchDataHolder vdh : sortedList) {
            String sheetname = name;
            // The percentage is added to the sheet name only when the configuration reports an
            // exemption for the holder's application.
            if (vdh.m_EEGUmlage != null && vdh.hasBefreiung()) {
                sheetname = sheetname + " (" + vdh.m_EEGUmlage.m_BefreiungWert + "%)";
            }
            Worksheet sheet = m_Workbook.getWorksheets().add(sheetname);
            Cells cells = sheet.getCells();
            if (vdh.m_CalcDifference) {
                int colId = 0;
                boolean bFirst = true;
                // Devices are laid out side by side. For two devices, the timestamp is in column
                // 0, device one in columns 1 to 3, device two in columns 4 to 6, and the row sums
                // in column 7.
                int size = vdh.m_ListDeviceValues.keySet().size();
                int count = 1;
                // Row sums shared by all device calls; only the last device writes them out.
                Map<Integer, Double> summe = new HashMap<>();
                for (int deviceId : vdh.m_ListDeviceValues.keySet()) {
                    List<ValueDataHolder> valueList = vdh.m_ListDeviceValues.get(deviceId);
                    writeDataForDevice(cells, deviceId, colId, valueList, vdh.m_ValueType, bFirst, count == size, summe);
                    colId += bFirst ? 4 : 3;
                    bFirst = false;
                    count++;
                }
            } else {
                int colId = 0;
                cells.get(1, colId).setValue(Bundle.ZsgReport_Verbrauch());
                colId++;
                for (int deviceId : vdh.m_ListDeviceWirkarbeit.keySet()) {
                    String sDevice = m_Positions.getDeviceInformation(deviceId).getDisplayName();
                    cells.get(0, colId).setValue(sDevice);
                    cells.get(1, colId).setValue(vdh.m_ListDeviceWirkarbeit.get(deviceId) / KILO);
                    colId++;
                }
                cells.get(0, colId).setValue(Bundle.ZsgReport_Summe());
                cells.get(1, colId).setValue(vdh.m_Wirkarbeit / KILO);
            }
        }
    }

    /**
     * Writes the three header rows and then one row per 15-minute slot for one device. Valid or
     * status-less slot values are added into the shared row sums.
     */
    private void writeDataForDevice(Cells cells, int deviceId, int startCol, List<ValueDataHolder> list, String valueType, boolean writeFirstCol, boolean writeSumCol, Map<Integer, Double> summe) throws Exception {
        String sDevice = m_Positions.getDeviceInformation(deviceId).getDisplayName();
        int row = 0;
        // The first device shifts its data one column to the right to leave room for the
        // timestamps.
        int col = writeFirstCol ? startCol + 1 : startCol;
        cells.merge(row, col, 1, 3);
        cells.get(row, col).setValue(sDevice);
        row++;
        cells.merge(row, col, 1, 2);
        cells.get(row, col).setValue(valueType);
        cells.get(row, col + 2).setValue(Bundle.ZsgReport_StatusHeader());
        row++;
        if (writeFirstCol) {
            cells.get(row, 0).setValue(Bundle.ZsgReport_Zeitstempel());
        }
        cells.get(row, col).setValue(Bundle.ZsgReport_Zaehlerstandsgang());
        cells.get(row, col + 1).setValue(Bundle.ZsgReport_Lastprofil());
        cells.get(row, col + 2).setValue(Bundle.ZsgReport_Status());
        cells.get(row, col + 3).setValue(Bundle.ZsgReport_Summe());
        row++;
        for (ValueDataHolder vdh : list) {
            if (writeFirstCol) {
                // Rows are labeled with m_End plus one millisecond. DateFormat.format(Object) reads
                // the boxed number as epoch milliseconds.
                cells.get(row, startCol).setValue(m_SDF_withTime.format(vdh.m_End + 1));
            }
            // Meter readings are shown only for meter-reading series; load-profile series leave
            // this column empty.
            if (vdh.m_Zaehlerstandsgang) {
                cells.get(row, col).setValue(vdh.getMeterReading() / KILO);
            }
            cells.get(row, col + 1).setValue(vdh.getValue() / KILO);
            cells.get(row, col + 2).setValue(vdh.getStatusDesc());
            // Only slots with STATUS_VALID or STATUS_NO_STATUS enter the row sums.
            if ((vdh.m_Status == STATUS_VALID)
                    || (vdh.m_Status == STATUS_NO_STATUS)) {
                if (summe.get(row) == null) {
                    summe.put(row, 0.0d);
                }
                summe.put(row, summe.get(row) + vdh.getValue() / KILO);
            }
            row++;
        }
        if (writeSumCol) {
            for (int sumrow : summe.keySet()) {
                cells.get(sumrow, col + 3).setValue(summe.get(sumrow));
            }
        }
    }

    /**
     * Writes the calculation sheet: timestamps in column 0, then one column per holder of each
     * list in a fixed order. Z5 appears as a total only, and each privilege gets two columns.
     */
    private void writeDebug() throws Exception {
        Worksheet sheet = m_Workbook.getWorksheets().add(Bundle.ZsgReport_Calculation());
        Cells cells = sheet.getCells();
        // ValueDataHolderList
        List<ValueDataHolder> list = createValueDataHolderList(m_Start, m_End, -1, STATUS_INVALID);
        writeDebugData(cells, "", 0, list, true);
        int col = 1;
        if (!m_Eigenverbraucher) {
            col = writeDebugDataList(cells, col, m_ListZ1, "Z1");
        }
        if (m_Einspeisung) {
            col = writeDebugDataList(cells, col, m_ListZ2, "Z2");
        }
        col = writeDebugDataList(cells, col, m_ListZ3, "Z3");
        if (!m_Eigenverbraucher) {
            col = writeDebugDataList(cells, col, m_ListZ4, "Z4");
        }
        if (m_GewillNachrangregelung
                && !m_ListZ5.isEmpty()) {
            VerbrauchDataHolder vdhZ5 = getVerbrauchDataHolder(m_ListZ5, 100);
            cells.get(0, col).setValue("Z5");
            cells.get(1, col).setValue(vdhZ5.m_Wirkarbeit / KILO);
            col++;
        } else {
            cells.get(0, col).setValue("Z5 (n/a)");
            col++;
        }
        col = writeDebugDataList(cells, col, m_ListZ6, "Z6");
        col = writeDebugDataList(cells, col, m_ListZ7, "Z7");
        for (EEGDataHolder eeg : m_ListSummeEEGPrivilegien) {
            String colname = "Privileg" + " (" + eeg.m_EEGUmlage.m_BefreiungWert + "%)";
            writeDebugData(cells, colname, col, eeg.values, false);
            col++;

            // The second privilege column shows only the energy after the Nachrangregelung
            // reduction; the per-slot column before it shows the values before that reduction.
            colname = "Privileg" + " (" + eeg.m_EEGUmlage.m_BefreiungWert + "%)" + " - Z5";
            cells.get(0, col).setValue(colname);
            cells.get(1, col).setValue(eeg.m_Wirkarbeit / KILO);
            col++;

        }
    }

    /**
     * Sorts the holders with id 100 last and the others by ascending m_BefreiungWert, writes one
     * column each, and returns the next free column. An empty list still takes one column with an
     * n/a header.
     */
    private int writeDebugDataList(Cells cells, int col, List<VerbrauchDataHolder> listVdh, String name) throws Exception {
        final List<VerbrauchDataHolder> sortedList = listVdh.stream().sorted(
                (o1, o2) -> {
                    if (o1.m_EEGUmlage.m_Befreiung == 100) {
                        return (o2.m_EEGUmlage.m_Befreiung == 100) ? 0 : 1;
                    } else if (o2.m_EEGUmlage.m_Befreiung == 100) {
                        return -1;
                    } else {
                        return Integer.compare(o1.m_EEGUmlage.m_BefreiungWert, o2.m_EEGUmlage.m_BefreiungWert);
                    }
                }).collect(Collectors.toList());

        int column = col;
        if (sortedList.isEmpty()) {
            writeDebugData(cells, name + " n/a", column, null, false);
            column++;
            return column;
        }
        for (final VerbrauchDataHolder vdh : sortedList) {
            String colname = name;
            if (vdh.m_EEGUmlage != null) {
                colname = colname + ((vdh.m_EEGUmlage.m_Befreiung < 100) ? (" (" + vdh.m_EEGUmlage.m_BefreiungWert + "%)") : "");
            }
            writeDebugData(cells, colname, column, vdh.m_ListSumValues, false);
            column++;
        }
        return column;
    }

    /**
     * Row 0 holds the name. Row 1 holds the total divided by KILO, or the word Summe in the
     * timestamp column. Rows from 2 on hold the slot values. A null list leaves only the name.
     */
    private void writeDebugData(Cells cells, String colname, int col, List<ValueDataHolder> list, boolean writeFirstCol) throws Exception {
        int row = 0;
        cells.get(row, col).setValue(colname);
        row++;
        if (list == null) {
            return;
        }
        if (writeFirstCol) {
            cells.get(row, col).setValue("Summe");
        } else {
            double sum = list.stream().mapToDouble(p -> p.getValue()).sum();
            cells.get(row, col).setValue(sum / KILO);
        }
        row++;
        for (ValueDataHolder vdh : list) {
            if (writeFirstCol) {
                cells.get(row, col).setValue(m_SDF_withTime.format(vdh.m_End + 1));
            } else {
                cells.get(row, col).setValue(vdh.getValue() / KILO);
            }
            row++;
        }
    }

    /**
     * Resolves the device tag through the global Lookup for the device configured under this id.
     */
    private IDeviceTag getTagForDevice(int deviceId) {
        IDeviceTagFactory devTagFac = Lookup.getDefault().lookup(IDeviceTagFactory.class);
        return devTagFac.getInstance(m_Positions.getDeviceInformation(deviceId).getDevice());
    }

    /**
     * Queries the measured value over the period scaled by MEGA. The first and last points are
     * dropped when ValueHelper does not accept them for that range; inner points are not checked,
     * and a null result is returned unchanged.
     */
    private IMeasureList getValues(IValue value, long start, long end) {
        Logger.getLogger(ZsgReport.class.getName()).log(Level.INFO, "{0} {1}", new Object[]{DeviceHelper.getDeviceName(value), value.getName()});
        IMeasureList list = m_HistoricalMeasuresProv.getValues(value, start * MEGA, end * MEGA);
        if ((list != null)
                && (list.size() > 0)) {
            if (!ValueHelper.isMeasurePointValid(list.get(0), start * MEGA, end * MEGA)) {
                list.remove(0);
            }
        }
        if ((list != null)
                && (list.size() > 0)) {
            if (!ValueHelper.isMeasurePointValid(list.get(list.size() - 1), start * MEGA, end * MEGA)) {
                list.remove(list.get(list.size() - 1));
            }
        }
        return list;
    }

    /**
     * Builds the status value from a fixed ValueType and tags it with the device. It then queries
     * that value like getValues, including the same boundary trimming.
     */
    private IMeasureList getStatusValues(IDeviceTag dt, long start, long end) {
        ValueType valueType = ValueType.valueOf(Values.FlagMID, Types.SUM13);
        IValue value = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class).importByValueType(valueType);
        IDeviceTag deviceTag = Lookup.getDefault().lookup(IDeviceTagFactory.class).getInstance(dt.getDevice());
        IValue value_prov = Lookup.getDefault().lookup(IValueBuilderFactory.class).of(value).tagged(deviceTag).build();
        IMeasureList list = m_HistoricalMeasuresProv.getValues(value_prov, start * MEGA, end * MEGA);
        if ((list != null)
                && (list.size() > 0)) {
            if (!ValueHelper.isMeasurePointValid(list.get(0), start * MEGA, end * MEGA)) {
                list.remove(0);
            }
        }
        if ((list != null)
                && (list.size() > 0)) {
            if (!ValueHelper.isMeasurePointValid(list.get(list.size() - 1), start * MEGA, end * MEGA)) {
                list.remove(list.get(list.size() - 1));
            }
        }
        return list;
    }

    /**
     * An individual range is classified by the shortest of 1 day, 7 days, 1 month or 3 months that
     * reaches the end; anything longer counts as a year. Example: from the 1st to the 8th at the
     * same time, +1 day falls short and +7 days equals the end, so the result is 2.
     */
    private int getReportType() {
        if (m_Timerange.getSelectedTimeRange().getValue() == TimeRange.IndividualTimerange) {
            Calendar calEnd = Calendar.getInstance();
            calEnd.setTimeInMillis(m_End);
            Calendar calStart = Calendar.getInstance();
            calStart.setTimeInMillis(m_Start);
            calStart.add(Calendar.DAY_OF_YEAR, 1);
            if ((calStart.equals(calEnd))
                    || (calStart.after(calEnd))) {
                return 1; // Tag
            }
            calStart.setTimeInMillis(m_Start);
            calStart.add(Calendar.DAY_OF_YEAR, 7);
            if ((calStart.equals(calEnd))
                    || (calStart.after(calEnd))) {
                return 2; // Woche
            }
            calStart.setTimeInMillis(m_Start);
            calStart.add(Calendar.MONTH, 1);
            if ((calStart.equals(calEnd))
                    || (calStart.after(calEnd))) {
                return 3; // Monat
            }
            calStart.setTimeInMillis(m_Start);
            calStart.add(Calendar.MONTH, 3);
            if ((calStart.equals(calEnd))
                    || (calStart.after(calEnd))) {
                return 4; // Quartal
            }
            return 5; // Jahr
        } else {
            return TimerangeHelper.getReportTypeForTimeRange(m_Timerange);
        }
    }

    /**
     * Types 2 and 3 both use day slots. Each slot is named from its start time in the default
     * locale, using the hour, day and month name, week number, or month name.
     */
    private TimerangeHelper createTimerangeHelper() throws Exception {
        TimerangeHelper trh = new TimerangeHelper(m_Start, m_End);
        int reportType = getReportType();
        switch (reportType) {
            case 1:
                trh.createSlotsByHour();
                DateFormat sdf = new SimpleDateFormat("HH", Locale.getDefault());
                for (TimerangeDataHolder tdh : trh.m_Timeranges) {
                    tdh.m_Name = sdf.format(new Date(tdh.m_TrStart));
                }
                break;
            case 2:
            case 3:
                trh.createSlotsByDay();
                sdf = new SimpleDateFormat("dd. MMMM", Locale.getDefault());
                for (TimerangeDataHolder tdh : trh.m_Timeranges) {
                    tdh.m_Name = sdf.format(new Date(tdh.m_TrStart));
                }
                break;
            case 4:
                trh.createSlotsByWeek();
                sdf = new SimpleDateFormat("w", Locale.getDefault());
                for (TimerangeDataHolder tdh : trh.m_Timeranges) {
                    tdh.m_Name = sdf.format(new Date(tdh.m_TrStart));
                }
                break;
            case 5:
                trh.createSlotsByMonth();
                sdf = new SimpleDateFormat("MMMM", Locale.getDefault());
                for (TimerangeDataHolder tdh : trh.m_Timeranges) {
                    tdh.m_Name = sdf.format(new Date(tdh.m_TrStart));
                }
                break;
            default:
                throw new Exception("Invalid Timerange: " + reportType);
        }
        return trh;
    }

    /**
     * Uses the same type codes as createTimerangeHelper; both call getReportType again.
     */
    private String getTimerangeName() throws Exception {
        int reportType = getReportType();
        switch (reportType) {
            case 1:
                return Bundle.ZsgReport_Tagesvergleich();
            case 2:
                return Bundle.ZsgReport_Wochenvergleich();
            case 3:
                return Bundle.ZsgReport_Monatsvergleich();
            case 4:
                return Bundle.ZsgReport_Quartalsvergleich();
            case 5:
                return Bundle.ZsgReport_Jahresvergleich();
            default:
                throw new Exception("Invalid Timerange: " + reportType);
        }
    }

    /**
     * HashMap iteration order decides which active entry supplies the price.
     */
    private double getPrice() throws Exception {
        EEGUmlageDataHolder dh = m_AktiveEEGUmlagen.values().stream().findFirst().orElse(null);
        if (dh == null) {
            throw new Exception("getPrice: No active EEGUmlagen");
        }
        return dh.m_Price;
    }

    /**
     * Resolved configuration of one position row. m_Zaehlerstandsgang true means meter readings;
     * false means load-profile values.
     */
    class PositionDataHolder {

        public int m_Id;
        public int m_EEGUmlagenBefreiung;
        public int m_EEGUmlagenBefreiungWert;
        public int m_Applikation;
        public int m_DeviceId;
        public IValue m_Messwert;
        public boolean m_Zaehlerstandsgang;
    }

    /**
     * Aggregates one category and exemption id over one or more devices. It holds per-device slot
     * lists, a summed 15-minute list, energy per comparison slot, and the total energy.
     */
    class VerbrauchDataHolder {

        Applikation m_Type;
        String m_ValueType;
        /**
         * True: energy is computed per 15-minute slot from successive values, and comparison slots
         * are built. False: only each device's first-to-last meter difference is computed.
         */
        boolean m_CalcDifference = true;
        EEGUmlageDataHolder m_EEGUmlage;
        double m_Wirkarbeit = 0.0;
        Map<TimerangeDataHolder, ValueDataHolder> m_ListArbeitTimeslots = new HashMap<>();
        /**
         * Per device: the 15-minute grid in difference mode, or the raw points otherwise.
         */
        Map<Integer, List<ValueDataHolder>> m_ListDeviceValues = new HashMap<>();
        /**
         * Null until addValues creates it or initVerbraeuche assigns a computed grid.
         */
        List<ValueDataHolder> m_ListSumValues = null;
        Map<Integer, Double> m_ListDeviceWirkarbeit = new HashMap<>();

        public VerbrauchDataHolder(Applikation type, boolean calcDif, double arbeit, EEGUmlageDataHolder eegUmlage) {
            m_Type = type;
            m_ValueType = "";
            m_CalcDifference = calcDif;
            m_Wirkarbeit = arbeit;
            m_EEGUmlage = eegUmlage;
        }

        /**
         * For one device, fills the device list and the sum list, then builds the comparison slots
         * with their own queries. Finally it adds the valid energy to the device total and the
         * overall total. A device added twice accumulates its energy, but its device list is
         * replaced.
         */
        public void calcValues(int deviceId, IValue value, long start, long end, boolean zaehlerstandsgang) throws Exception {
            createDeviceValues(deviceId, value, start, end, zaehlerstandsgang);
            createTimeslots(deviceId, value, zaehlerstandsgang);
            double arbeit = calcArbeit(m_ListDeviceValues.get(deviceId), true);
            double arbeit_device = 0.0;
            if (m_ListDeviceWirkarbeit.containsKey(deviceId)) {
                arbeit_device = m_ListDeviceWirkarbeit.get(deviceId);
            }
            m_ListDeviceWirkarbeit.put(deviceId, (arbeit + arbeit_device));
            m_Wirkarbeit += arbeit;
        }

        /**
         * Only MID_PLUS devices have a status series. Other devices return null, which getStatus
         * reports as STATUS_NO_STATUS and translateStatus treats as valid. The start is widened by
         * one time base, like the value query.
         */
        private List<IMeasurePoint> getStatusList(int deviceId, IValue value, long start, long end) throws Exception {
            // Status zaehlerabhängig
            List<IMeasurePoint> list = null;
            if (m_Positions.getDeviceTypForDevice(deviceId) == IPositionsConfigurationItem.DeviceTyp.MID_PLUS) {
                start -= getTimeBaseFromIValue(value);
                list = getStatusValues(getTagForDevice(deviceId), start, end);
                if ((list != null)
                        && (list.size() > 0)) {
                    if (!ValueHelper.isMeasurePointValid(list.get(0), start * MEGA, end * MEGA)) {
                        list.remove(0);
                    }
                }
                if ((list != null)
                        && (list.size() > 0)) {
                    if (!ValueHelper.isMeasurePointValid(list.get(list.size() - 1), start * MEGA, end * MEGA)) {
                        list.remove(list.get(list.size() - 1));
                    }
                }
            }
            return list;
        }

        private List<IMeasurePoint> getArbeitList(IValue value, long start, long end) throws Exception {
            // Widens the query by one time base, so the point before the first slot becomes the
            // baseline for the first difference. In difference mode the end is widened too; points
            // outside the slot grid are later skipped with a warning. Without calcDifference every
            // point counts, so the end stays at the period's. A time base of 900 widens by 900,000 ms.
            start -= getTimeBaseFromIValue(value);
            end += m_CalcDifference ? getTimeBaseFromIValue(value) : 0;
            return getValues(value, start, end);
        }

        // ValueBase Zeit in ms
        private long getTimeBaseFromIValue(IValue value) {
            Optional<ITimeBaseTag> tbTag = value.lookup(ITimeBaseTag.class);
            // The time base from the tag is multiplied by 1000, so 900 gives 900,000. Optional.get
            // throws when the value has no ITimeBaseTag.
            int timeBase = tbTag.get().getTimeBase();
            return timeBase * 1000;
        }

        /**
         * Difference mode sums the slot values, counting negatives as 0 and skipping non-valid
         * slots when onlyValid is set; for example, 5, -2 and an invalid 3 give 5. Otherwise the
         * result is last minus first meter reading, preferring the first and last valid readings:
         * 100 invalid, 120, 150, 160 invalid give 30. Fewer than two points, or a negative result,
         * give 0.
         */
        private double calcArbeit(List<ValueDataHolder> values, boolean onlyValid) {
            if (values == null) {
                return 0.0;
            }
            if (m_CalcDifference) {
                return values.stream().mapToDouble(p -> {
                    if (onlyValid == false) {
                        return (p.getValue() < 0) ? 0 : p.getValue();
                    }
                    if (p.m_Status == STATUS_VALID) {
                        return (p.getValue() < 0) ? 0 : p.getValue();
                    }
                    return 0.0;
                }
                ).sum();
            } else {
                if (values.size() < 2) {
                    return 0.0;
                }
                double firstValidMeterReading = values.get(0).getMeterReading();
                double lastValidMeterReading = values.get(values.size() - 1).getMeterReading();
                if (onlyValid) {
                    // erstes STATUS_VALID finden
                    ValueDataHolder vdh = values.stream().filter(p -> p.m_Status == STATUS_VALID).findFirst().orElse(null);
                    if (vdh != null) {
                        firstValidMeterReading = vdh.getMeterReading();
                    }
                    // letztes STATUS_VALID finden
                    List<ValueDataHolder> list = values.stream().collect(Collectors.toList());
                    Collections.reverse(list);
                    vdh = list.stream().filter(p -> p.m_Status == STATUS_VALID).findFirst().orElse(null);
                    if (vdh != null) {
                        lastValidMeterReading = vdh.getMeterReading();
                    }
                }
                return ((lastValidMeterReading - firstValidMeterReading) < 0) ? 0 : (lastValidMeterReading - firstValidMeterReading);
            }
        }

        /**
         * Queries each comparison slot separately and adds its valid energy. Counters stay
         * untouched here, so the information figures are adjusted only once, in
         * createDeviceValues.
         */
        private void createTimeslots(int deviceId, IValue value, boolean zaehlerstandsgang) throws Exception {
            if (!m_CalcDifference) {
                return;
            }
            for (TimerangeDataHolder tdh : m_TimerangeHelper.m_Timeranges) {
                List<IMeasurePoint> values = getArbeitList(value, tdh.m_TrStart, tdh.m_TrEnd);
                List<IMeasurePoint> status = getStatusList(deviceId, value, tdh.m_TrStart, tdh.m_TrEnd);
                List<ValueDataHolder> dataList = populateValueDataHolderList(deviceId, values, status, tdh.m_TrStart, tdh.m_TrEnd, zaehlerstandsgang, false);
                double sum = calcArbeit(dataList, true);
                addToTimeslot(tdh, sum);
            }
        }

        /**
         * Creates the slot entry on first use and adds to it, so several devices accumulate in one
         * slot.
         */
        private void addToTimeslot(TimerangeDataHolder tdh, double value) {
            ValueDataHolder vdh = m_ListArbeitTimeslots.get(tdh);
            if (vdh == null) {
                vdh = new ValueDataHolder();
                vdh.setDeviceId(-1);
                vdh.m_Start = tdh.m_TrStart;
                vdh.m_End = tdh.m_TrEnd;
                vdh.m_MeasurePoint = null;
                vdh.setMeterReading(0.0d);
                vdh.m_Status = STATUS_VALID;
                vdh.setValue(0.0d);
                m_ListArbeitTimeslots.put(tdh, vdh);
            }
            vdh.addValue(value);
        }

        /**
         * m_ValueType is overwritten for each device, so the last device's label is the one shown
         * on the data sheet.
         */
        private void createDeviceValues(int deviceId, IValue value, long start, long end, boolean zaehlerstandsgang) throws Exception {
            m_ValueType = m_Positions.getValueBezLong(value);
            List<IMeasurePoint> values = getArbeitList(value, start, end);
            List<IMeasurePoint> statusList = getStatusList(deviceId, value, start, end);
            List<ValueDataHolder> result = populateValueDataHolderList(deviceId, values, statusList, start, end, zaehlerstandsgang, true);
            m_ListDeviceValues.put(deviceId, result);
            if (m_CalcDifference) {
                addValues(result, start, end);
            }
        }

        /**
         * Adds the valid device slots into the sum grid by index. Both lists come from
         * createValueDataHolderList over the same bounds, so their indices line up.
         */
        private void addValues(List<ValueDataHolder> list, long start, long end) throws Exception {
            if (m_ListSumValues == null) {
                m_ListSumValues = createValueDataHolderList(start, end, -1, STATUS_VALID);
            }
            for (int i = 0; i < list.size(); i++) {
                ValueDataHolder vdhSum = m_ListSumValues.get(i);
                ValueDataHolder vdhDevice = list.get(i);
                vdhSum.addValue((vdhDevice.m_Status == STATUS_VALID) ? vdhDevice.getValue() : 0.0d);
            }
        }

        /**
         * Turns measured points into slot values. Without difference mode, each point becomes one
         * entry with its reading and status. In difference mode the result is the 15-minute grid,
         * preset to STATUS_NO_STATUS when there is no status series and to STATUS_INVALID
         * otherwise, so slots without a point keep that preset.
         */
        private List<ValueDataHolder> populateValueDataHolderList(int deviceId, List<IMeasurePoint> values, List<IMeasurePoint> statusList, long start, long end, boolean zaehlerstandsgang, boolean updateInvalidStatus) throws Exception {
            if (!m_CalcDifference) {
                List<ValueDataHolder> list = new ArrayList<>();
                values.forEach(p1
                        -> {
                    ValueDataHolder vdh1 = new ValueDataHolder();
                    vdh1.setDeviceId(deviceId);
                    vdh1.m_MeasurePoint = p1;
                    vdh1.m_Start = p1.getStartDate();
                    vdh1.m_End = p1.getEndDate();
                    vdh1.setMeterReading(p1.getAverage());
                    vdh1.setValue(0.0d);
                    double status1 = getStatus(statusList, p1.getStartDate(), p1.getEndDate());
                    vdh1.m_Status = translateStatus(status1);
                    vdh1.m_StatusOriginal = status1;
                    vdh1.m_Zaehlerstandsgang = zaehlerstandsgang;
                    list.add(vdh1);
                }
                );
                return list;
            }
            List<ValueDataHolder> list = createValueDataHolderList(start, end, deviceId, (statusList == null) ? STATUS_NO_STATUS : STATUS_INVALID, zaehlerstandsgang);
            boolean bFirst = true;
            double prevVal = 0.0d;
            // Load-profile series start valid with prevVal 0 and keep prevVal at 0. Each slot
            // value is therefore the point's own average, as long as the preceding point was
            // valid.
            boolean prevValueValid = !zaehlerstandsgang;
            int countList = 0;
            for (IMeasurePoint p : values) {
                // In meter-reading mode, the first point comes from the widened query and serves
                // only as the baseline. Readings 1000, 1010 and 1025 give slot values 10 and 15.
                if (bFirst && zaehlerstandsgang) {
                    double status = getStatus(statusList, p.getStartDate(), p.getEndDate());
                    status = translateStatus(status);
                    prevVal = zaehlerstandsgang ? p.getAverage() : 0.0;
                    prevValueValid = status == STATUS_VALID;
                    bFirst = false;
                    continue;
                }
                ValueDataHolder vdh = getDataHolder(list, p);
                // Points outside the grid, such as the extra point from the widened end, are
                // logged and skipped.
                if (vdh == null) {
                    String warning = String.format("populateValueDataHolderList: Value not in timerange: DeviceId=%d Start=%s End=%s MeasurePoint:%s End=%s", deviceId, (new Date(start)).toString(), (new Date(end)).toString(), (new Date(p.getStartDate() / MEGA)).toString(), (new Date(p.getEndDate() / MEGA)).toString());
                    Logger.getLogger(TimerangeHelper.class.getName()).log(Level.WARNING, warning);
                    continue;
                }
                // countList is the expected next slot. A point at a later slot means a gap: the
                // baseline is dropped and every skipped slot is counted as invalid. Example with
                // slots 00:00, 00:15 and 00:30 and points at 00:00 and 00:30 after the baseline:
                // at 00:30 the 00:15 slot is counted invalid and the 00:30 value becomes 0.
                if (countList < (list.size() - 1)) {
                    if (compareStartDateWithoutMillisecond(list.get(countList).m_Start, p.getStartDate())) {
                        countList++;
                    } else {
                        prevVal = 0.0;
                        prevValueValid = false;
                        while ((countList < list.size()) && (list.get(countList).m_Start * MEGA <= p.getStartDate())) {
                            if (updateInvalidStatus && (list.get(countList).m_Start * MEGA < p.getStartDate())) {
                                updateInvalidStatus();
                            }
                            countList++;
                        }
                    }
                }
                vdh.m_MeasurePoint = p;
                vdh.setMeterReading(p.getAverage());
                vdh.setValue(prevValueValid ? (p.getAverage() - prevVal) : 0.0d);
                vdh.m_StatusOriginal = getStatus(statusList, p.getStartDate(), p.getEndDate());
                double translatedStatus = translateStatus(vdh.m_StatusOriginal);
                vdh.m_Status = translatedStatus;
                // A valid slot without a valid predecessor has no usable difference, so it is
                // downgraded to invalid and the counters are adjusted to match.
                if ((prevValueValid == false)
                        && (translatedStatus == STATUS_VALID)) {
                    vdh.m_Status = STATUS_INVALID;
                    if (updateInvalidStatus) {
                        updateInvalidStatus();
                    }
                }
                prevVal = zaehlerstandsgang ? p.getAverage() : 0.0;
                prevValueValid = (translatedStatus == STATUS_VALID);
            }
            return list;
        }

        /**
         * The first argument is in milliseconds; the second is a measure-point time, divided by
         * MEGA here. Both are compared with milliseconds cleared.
         */
        private boolean compareStartDateWithoutMillisecond(long startMP, long startTR) {
            Calendar calMP = Calendar.getInstance();
            calMP.setTime(new Date(startMP));
            calMP.set(Calendar.MILLISECOND, 0);

            Calendar calTR = Calendar.getInstance();
            calTR.setTime(new Date(startTR / MEGA));
            calTR.set(Calendar.MILLISECOND, 0);

            return calMP.compareTo(calTR) == 0;
        }

        /**
         * Returns the first grid slot whose range ValueHelper accepts the point for, or null when
         * there is none.
         */
        private ValueDataHolder getDataHolder(List<ValueDataHolder> list, IMeasurePoint p) {
            return list.stream().filter(
                    vdh1 -> ValueHelper.isMeasurePointValid(p, vdh1.m_Start * MEGA, vdh1.m_End * MEGA)
            ).findFirst().orElse(null);
        }

        /**
         * Returns the status of the point with exactly the same start and end. Without a status
         * series it returns STATUS_NO_STATUS. When the series lacks a matching point, it logs a
         * warning and returns the default 0.0, which equals STATUS_VALID.
         */
        private double getStatus(List<IMeasurePoint> statusList, long startInNS, long endInNS) {
            double status = 0.0d;
            if (statusList != null) {
                IMeasurePoint statusPoint = statusList.stream().filter(
                        s -> ((s.getStartDate() == startInNS)
                        && (s.getEndDate() == endInNS))
                ).findFirst().orElse(null);
                if (statusPoint != null) {
                    status = statusPoint.getAverage();
                } else {
                    Logger.getLogger(ZsgReport.class.getName()).log(Level.WARNING, "!!! Status not found");
                }
            } else {
                status = STATUS_NO_STATUS;
            }
            return status;
        }

        /**
         * Example: STATUS_NOTSYNC becomes STATUS_VALID when uncertified devices are allowed and
         * stays 4 otherwise. STATUS_NO_STATUS counts as valid in both modes.
         */
        private double translateStatus(double status) {
            if (m_UseNotCertifiedDevices) {
                if ((status == STATUS_VALID)
                        || (status == STATUS_NOTSYNC)
                        || (status == STATUS_NO_STATUS)) {
                    return STATUS_VALID;
                }
            } else {
                if (status == STATUS_NO_STATUS) {
                    return STATUS_VALID;
                }
            }
            return status;
        }

        /**
         * Maps the holder's category back to its application constant and asks the configuration
         * whether that application has an exemption.
         */
        private boolean hasBefreiung() {
            int applikation = 0;
            switch (m_Type) {
                case Eigenerzeuger:
                    applikation = IPositionsConfigurationItem.APPLIKATION0_EIGENERZEUGUNG;
                    break;
                case Eigenverbraucher:
                    applikation = IPositionsConfigurationItem.APPLIKATION1_EIGENVERBRAUCHER;
                    break;
                case Drittverbraucher:
                    applikation = IPositionsConfigurationItem.APPLIKATION2_DRITTVERBRAUCHER;
                    break;
                case Netzbezug:
                    applikation = IPositionsConfigurationItem.APPLIKATION5_NETZEINSPEISUNG_BEZOGEN;
                    break;
                case Netzeinspeisung:
                    applikation = IPositionsConfigurationItem.APPLIKATION3_NETZEINSPEISUNG_GELIEFERT;
                    break;
                case Nachrangregelung:
                    applikation = IPositionsConfigurationItem.APPLIKATION4_GEWILLKUERTENACHRANGREGELUNG;
                    break;
            }
            return !m_Positions.hasNoBefreiung(applikation);
        }

        private void addInvalidStatus() {
            updateInvalidStatus(false);
        }

        private void updateInvalidStatus() {
            updateInvalidStatus(true);
        }

        /**
         * Mirrors the information counters: reduceValid moves one count from valid to invalid.
         * Nachrangregelung has no counters and is ignored here.
         */
        private void updateInvalidStatus(boolean reduceValid) {
            switch (m_Type) {
                case Eigenerzeuger:
                    if (reduceValid) {
                        m_Rdh.m_ValideDatenEigenerzeugung--;
                    }
                    m_Rdh.m_InvalideDatenEigenerzeugung++;
                    break;
                case Eigenverbraucher:
                    if (reduceValid) {
                        m_Rdh.m_ValideDatenEigenverbraucher--;
                    }
                    m_Rdh.m_InvalideDatenEigenverbraucher++;
                    break;
                case Drittverbraucher:
                    if (reduceValid) {
                        m_Rdh.m_ValideDatenDrittverbraucher--;
                    }
                    m_Rdh.m_InvalideDatenDrittverbraucher++;
                    break;
                case Netzbezug:
                case Netzeinspeisung:
                    if (reduceValid) {
                        m_Rdh.m_ValideDatenNetzEinspeisungen--;
                    }
                    m_Rdh.m_InvalideDatenNetzEinspeisungen++;
                    break;
            }
        }
    }

    /**
     * Per-application counters for the information table and the status chart.
     */
    class ReportDataHolder {

        int m_AnzahlEigenerzeugung = 0;
        int m_AnzahlEigenverbraucher = 0;
        int m_AnzahlDrittverbraucher = 0;
        int m_AnzahlNetzEinspeisungen = 0;
        int m_MesswerteEigenerzeugung = 0;
        int m_MesswerteEigenverbraucher = 0;
        int m_MesswerteDrittverbraucher = 0;
        int m_MesswerteNetzEinspeisungen = 0;
        int m_ValideDatenEigenerzeugung = 0;
        int m_ValideDatenEigenverbraucher = 0;
        int m_ValideDatenDrittverbraucher = 0;
        int m_ValideDatenNetzEinspeisungen = 0;
        int m_NotSyncDatenEigenerzeugung = 0;
        int m_NotSyncDatenEigenverbraucher = 0;
        int m_NotSyncDatenDrittverbraucher = 0;
        int m_NotSyncDatenNetzEinspeisungen = 0;
        int m_InvalideDatenEigenerzeugung = 0;
        int m_InvalideDatenEigenverbraucher = 0;
        int m_InvalideDatenDrittverbraucher = 0;
        int m_InvalideDatenNetzEinspeisungen = 0;
    }

    /**
     * One priced line: m_Befreiung is true for privilege entries and false for payable entries.
     */
    class EEGDataHolder {

        public EEGUmlageDataHolder m_EEGUmlage;
        public boolean m_Befreiung;
        public double m_Wirkarbeit = 0.0;
        public double m_Summe = 0.0;
        /**
         * Per-slot privilege values, set only on privilege entries. A later Nachrangregelung
         * reduction changes m_Wirkarbeit but not these values.
         */
        public List<ValueDataHolder> values;
        public Map<TimerangeDataHolder, ValueDataHolder> m_ListTimeslots = new HashMap<>();

        public EEGDataHolder(boolean befreiung) {
            m_Befreiung = befreiung;
        }

        /**
         * Example with m_BefreiungWert 40: a privilege entry reports 40 and a payable entry 60. Id
         * 100 reports m_BefreiungWert in either case.
         */
        public int getPercent() {
            return (m_Befreiung || m_EEGUmlage.m_Befreiung == 100) ? m_EEGUmlage.m_BefreiungWert : 100 - m_EEGUmlage.m_BefreiungWert;
        }

        /**
         * Creates the slot entry on first use and accumulates each added value into it.
         */
        private void addToTimeslot(TimerangeDataHolder tdh, double value) {
            ValueDataHolder vdh = m_ListTimeslots.get(tdh);
            if (vdh == null) {
                vdh = new ValueDataHolder();
                vdh.setDeviceId(-1);
                vdh.m_Start = tdh.m_TrStart;
                vdh.m_End = tdh.m_TrEnd;
                vdh.m_MeasurePoint = null;
                vdh.setMeterReading(0.0d);
                vdh.m_Status = STATUS_VALID;
                vdh.setValue(0.0d);
                m_ListTimeslots.put(tdh, vdh);
            }
            vdh.addValue(value);
        }
    }

}

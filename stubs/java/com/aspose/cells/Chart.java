// Stand-in for the commercial spreadsheet library com.aspose.cells (not served): hands on to Apache POI.
package com.aspose.cells;

import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xddf.usermodel.XDDFColor;
import org.apache.poi.xddf.usermodel.XDDFShapeProperties;
import org.apache.poi.xddf.usermodel.XDDFSolidFillProperties;
import org.apache.poi.xddf.usermodel.chart.AxisCrossBetween;
import org.apache.poi.xddf.usermodel.chart.AxisCrosses;
import org.apache.poi.xddf.usermodel.chart.AxisPosition;
import org.apache.poi.xddf.usermodel.chart.BarDirection;
import org.apache.poi.xddf.usermodel.chart.BarGrouping;
import org.apache.poi.xddf.usermodel.chart.ChartTypes;
import org.apache.poi.xddf.usermodel.chart.LegendPosition;
import org.apache.poi.xddf.usermodel.chart.XDDFBarChartData;
import org.apache.poi.xddf.usermodel.chart.XDDFCategoryAxis;
import org.apache.poi.xddf.usermodel.chart.XDDFChartData;
import org.apache.poi.xddf.usermodel.chart.XDDFChartLegend;
import org.apache.poi.xddf.usermodel.chart.XDDFDataSource;
import org.apache.poi.xddf.usermodel.chart.XDDFDataSourcesFactory;
import org.apache.poi.xddf.usermodel.chart.XDDFValueAxis;
import org.apache.poi.xssf.usermodel.XSSFChart;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTChartSpace;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextBody;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextCharacterProperties;

/**
 * A pie or clustered column chart. The settings are kept here and written as a POI chart when the
 * workbook is saved as .xlsx, so the values and categories are read from the cells then.
 */
public class Chart {

    static final int TYPE_COLUMN = 14;
    static final int TYPE_PIE = 44;

    private final int m_Type;
    private final int m_UpperLeftRow;
    private final int m_UpperLeftColumn;
    private final int m_LowerRightRow;
    private final int m_LowerRightColumn;
    private boolean m_PlotVisibleCells = true;
    private boolean m_ShowLegend = true;
    private final Legend m_Legend = new Legend();
    private final SeriesCollection m_NSeries = new SeriesCollection();
    private final ChartFrame m_ChartArea = new ChartFrame();
    private final ChartFrame m_PlotArea = new ChartFrame();
    private final Axis m_CategoryAxis = new Axis();

    Chart(int type, int upperLeftRow, int upperLeftColumn, int lowerRightRow, int lowerRightColumn) {
        // Only the clustered column and pie types are accepted here, and any other type number
        // throws. The library itself accepts many more chart types.
        if (type != TYPE_COLUMN && type != TYPE_PIE) {
            throw new IllegalArgumentException("Unsupported chart type: " + type);
        }
        m_Type = type;
        m_UpperLeftRow = upperLeftRow;
        m_UpperLeftColumn = upperLeftColumn;
        m_LowerRightRow = lowerRightRow;
        m_LowerRightColumn = lowerRightColumn;
    }

    /** false also plots the values in hidden rows. */
    public void setPlotVisibleCells(boolean visibleOnly) {
        m_PlotVisibleCells = visibleOnly;
    }

    public void setShowLegend(boolean show) {
        m_ShowLegend = show;
    }

    public Legend getLegend() {
        return m_Legend;
    }

    public SeriesCollection getNSeries() {
        return m_NSeries;
    }

    public ChartFrame getChartArea() {
        return m_ChartArea;
    }

    public ChartFrame getPlotArea() {
        return m_PlotArea;
    }

    public Axis getCategoryAxis() {
        return m_CategoryAxis;
    }

    /** Nothing to lay out ahead: the chart's values are read from the cells when it is saved. */
    public void calculate() {
    }

    /** Adds the chart to the drawing of its sheet. */
    void write(XSSFSheet sheet, XSSFDrawing drawing) {
        XSSFChart chart = drawing.createChart(drawing.createAnchor(0, 0, 0, 0,
                m_UpperLeftColumn, m_UpperLeftRow, m_LowerRightColumn, m_LowerRightRow));
        XDDFChartData data;
        if (m_Type == TYPE_PIE) {
            data = chart.createData(ChartTypes.PIE, null, null);
            data.setVaryColors(true);
        } else {
            XDDFCategoryAxis categories = chart.createCategoryAxis(AxisPosition.BOTTOM);
            XDDFValueAxis values = chart.createValueAxis(AxisPosition.LEFT);
            values.setCrosses(AxisCrosses.AUTO_ZERO);
            values.setCrossBetween(AxisCrossBetween.BETWEEN);
            boolean automatic = m_CategoryAxis.getCategoryType() == 0;
            chart.getCTChart().getPlotArea().getCatAxArray(0).getAuto().setVal(automatic);
            XDDFBarChartData bars = (XDDFBarChartData) chart.createData(ChartTypes.BAR, categories, values);
            bars.setBarDirection(BarDirection.COL);
            bars.setBarGrouping(BarGrouping.CLUSTERED);
            bars.setVaryColors(false);
            data = bars;
        }
        for (Series series : m_NSeries.m_Series) {
            data.addSeries(categories(sheet, series.m_Values),
                    XDDFDataSourcesFactory.fromNumericCellRange(sheet, series.m_Values));
        }
        chart.plot(data);
        for (int i = 0; i < m_NSeries.m_Series.size(); i++) {
            m_NSeries.m_Series.get(i).write(data.getSeries(i));
        }
        chart.setPlotOnlyVisibleCells(m_PlotVisibleCells);
        chart.setAutoTitleDeleted(true);
        if (m_ShowLegend) {
            XDDFChartLegend legend = chart.getOrAddLegend();
            legend.setPosition(LegendPosition.RIGHT);
            legend.setOverlay(false);
            if (m_Legend.getFont().getSize() > 0 || m_Legend.getFont().getName() != null) {
                chart.getCTChart().getLegend().setTxPr(text(m_Legend.getFont()));
            }
        } else {
            chart.deleteLegend();
        }
        CTChartSpace space = chart.getCTChartSpace();
        if (m_ChartArea.hasShape()) {
            m_ChartArea.write(new XDDFShapeProperties(
                    space.isSetSpPr() ? space.getSpPr() : space.addNewSpPr()));
        }
        if (m_ChartArea.getFont().getSize() > 0 || m_ChartArea.getFont().getName() != null) {
            space.setTxPr(text(m_ChartArea.getFont()));
        }
        if (m_PlotArea.hasShape()) {
            m_PlotArea.write(chart.getOrAddShapeProperties());
        }
    }

    /** The category range, or 1, 2, 3... when none is set. */
    private XDDFDataSource<String> categories(XSSFSheet sheet, CellRangeAddress values) {
        if (m_NSeries.m_Category != null) {
            return XDDFDataSourcesFactory.fromStringCellRange(sheet, m_NSeries.m_Category);
        }
        String[] numbers = new String[values.getNumberOfCells()];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = String.valueOf(i + 1);
        }
        return XDDFDataSourcesFactory.fromArray(numbers);
    }

    static XDDFSolidFillProperties solid(Color color) {
        return new XDDFSolidFillProperties(XDDFColor.from(color.toRgb()));
    }

    /** Text properties with the font's size and name, where set. */
    static CTTextBody text(Font font) {
        CTTextBody body = CTTextBody.Factory.newInstance();
        body.addNewBodyPr();
        body.addNewLstStyle();
        CTTextCharacterProperties run = body.addNewP().addNewPPr().addNewDefRPr();
        if (font.getSize() > 0) {
            run.setSz(font.getSize() * 100);
        }
        if (font.getName() != null) {
            run.addNewLatin().setTypeface(font.getName());
        }
        return body;
    }
}

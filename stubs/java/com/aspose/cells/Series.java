// Stand-in for the commercial spreadsheet library com.aspose.cells (not served): hands on to Apache POI.
package com.aspose.cells;

import java.util.Map;

import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xddf.usermodel.chart.XDDFBarChartData;
import org.apache.poi.xddf.usermodel.chart.XDDFChartData;
import org.apache.poi.xddf.usermodel.chart.XDDFPieChartData;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTBarSer;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTPieSer;

/**
 * One data series: its values range, fill, point fills and data labels.
 */
public class Series {

    final CellRangeAddress m_Values;
    private final Area m_Area = new Area();
    private final ChartPointCollection m_Points = new ChartPointCollection();
    private final DataLabels m_DataLabels = new DataLabels();

    Series(CellRangeAddress values) {
        m_Values = values;
    }

    public Area getArea() {
        return m_Area;
    }

    public ChartPointCollection getPoints() {
        return m_Points;
    }

    public DataLabels getDataLabels() {
        return m_DataLabels;
    }

    /** Applies fills and labels to the series POI has plotted. */
    void write(XDDFChartData.Series series) {
        if (m_Area.getForegroundColor() != null) {
            series.setFillProperties(Chart.solid(m_Area.getForegroundColor()));
        }
        for (Map.Entry<Integer, ChartPoint> point : m_Points.m_Points.entrySet()) {
            Color color = point.getValue().getArea().getForegroundColor();
            if (color != null) {
                series.getDataPoint(point.getKey()).setFillProperties(Chart.solid(color));
            }
        }
        if (series instanceof XDDFPieChartData.Series) {
            CTPieSer ser = ((XDDFPieChartData.Series) series).getCTPieSer();
            if (m_DataLabels.isSet()) {
                m_DataLabels.write(ser.isSetDLbls() ? ser.getDLbls() : ser.addNewDLbls());
            }
        } else {
            CTBarSer ser = ((XDDFBarChartData.Series) series).getCTBarSer();
            // POI adds an empty series name, which Excel does not accept.
            if (ser.isSetTx() && !ser.getTx().isSetStrRef() && !ser.getTx().isSetV()) {
                ser.unsetTx();
            }
            if (m_DataLabels.isSet()) {
                m_DataLabels.write(ser.isSetDLbls() ? ser.getDLbls() : ser.addNewDLbls());
            }
        }
    }
}

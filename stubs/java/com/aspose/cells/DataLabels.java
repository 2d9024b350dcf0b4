// Stand-in for the commercial spreadsheet library com.aspose.cells (not served): hands on to Apache POI.
package com.aspose.cells;

import org.openxmlformats.schemas.drawingml.x2006.chart.CTDLbls;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTNumFmt;

/**
 * The data labels of a series.
 */
public class DataLabels {

    private final Font m_Font = new Font(null, 0, null);
    private boolean m_ShowPercentage;
    private String m_NumberFormat;

    public Font getFont() {
        return m_Font;
    }

    public void setShowPercentage(boolean show) {
        m_ShowPercentage = show;
    }

    public void setNumberFormat(String format) {
        m_NumberFormat = format;
    }

    boolean isSet() {
        return m_ShowPercentage || m_NumberFormat != null || m_Font.getSize() > 0 || m_Font.getName() != null;
    }

    void write(CTDLbls labels) {
        if (m_NumberFormat != null) {
            CTNumFmt format = labels.addNewNumFmt();
            format.setFormatCode(m_NumberFormat);
            format.setSourceLinked(false);
        }
        labels.setTxPr(Chart.text(m_Font));
        // Only the percentage can be switched on here, because this stub has no other show
        // setters; value, category name, series name, legend key and bubble size are always
        // written hidden.
        labels.addNewShowLegendKey().setVal(false);
        labels.addNewShowVal().setVal(false);
        labels.addNewShowCatName().setVal(false);
        labels.addNewShowSerName().setVal(false);
        labels.addNewShowPercent().setVal(m_ShowPercentage);
        labels.addNewShowBubbleSize().setVal(false);
    }
}

package de.com.bribetra.core;

import de.janitza.pasw.value.core.measure.api.IMeasurePoint;

public class ValueDataHolder {

    private int m_DeviceId;
    /**
     * The point to save values
     */
    public IMeasurePoint m_MeasurePoint;

    /**
     * Analyse start
     */
    public long m_Start;
    /**
     * Analyse end
     */
    public long m_End;
    /**
     * status value
     */
    public double m_Status;
    /**
     * the original status from the profile
     */
    public double m_StatusOriginal;

    /**
     * The Meter Reading value
     */
    private double m_MeterReading = 0;
    /**
     * The Data value
     */
    private double m_Value = 0;

    /**
     * whether we are in ZSG context
     */
    public boolean m_Zaehlerstandsgang = true;

    public ValueDataHolder() {

    }

    /**
     * Reading clamps the value, but the stored field is not clamped. addValue adds without checks,
     * so setValue(5) followed by addValue(-8) stores -3, and this returns 0.
     */
    public double getValue() {
        // don't allow nan or negative values
        if (Double.isNaN(m_Value) || (m_Value < 0)) {
            return 0D;
        }
        return m_Value;
    }

    public void setValue(double Value) {
        // don't allow nan or negative values
        if (Double.isNaN(Value) || (Value < 0)) {
            m_Value = 0D;
            return;
        }
        m_Value = Value;
    }

    /**
     * There is no NaN or sign check here. A later add can bring a negative sum back above zero,
     * e.g. -3 + 4 gives 1.
     */
    public void addValue(double Value) {
        m_Value += Value;
    }

    public double getMeterReading() {
        return m_MeterReading;
    }

    public void setMeterReading(double MeterReading) {
        m_MeterReading = MeterReading;
    }

    public int getDeviceId() {
        return m_DeviceId;
    }

    public void setDeviceId(int m_DeviceId) {
        this.m_DeviceId = m_DeviceId;
    }

    /**
     * Only a status of exactly 0 falls back to m_StatusOriginal, so a nonzero m_Status always
     * wins. The comparison is exact on doubles: 0, 4 and 10 select a text, and any other code,
     * such as 4.5, yields an empty string.
     */
    public String getStatusDesc() {
        double s = m_Status;
        if (m_Status == ZsgReport.STATUS_VALID) {
            s = m_StatusOriginal;
        }
        if (s == ZsgReport.STATUS_VALID) {
            return Bundle.ZsgReport_ValideDaten();
        } else if (s == ZsgReport.STATUS_NOTSYNC) {
            return Bundle.ZsgReport_NichtSynchronisierteDaten();
        } else if (s == ZsgReport.STATUS_INVALID) {
            return Bundle.ZsgReport_InvalideDaten();
        }
        return "";

    }
}

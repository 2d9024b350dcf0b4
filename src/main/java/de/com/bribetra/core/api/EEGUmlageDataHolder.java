/*
 * Plain mutable record of one EEG-Umlage exemption: description, price and two integer Befreiung
 * fields.
 */
package de.com.bribetra.core.api;

public class EEGUmlageDataHolder {

    public String m_Description;
    public double m_Price;
    public int m_BefreiungWert;
    public int m_Befreiung;
}

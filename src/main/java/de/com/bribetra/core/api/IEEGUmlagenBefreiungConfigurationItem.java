/*
 * Defines the configuration item for EEG-Umlage exemptions: five entries addressed by index EUB1
 * to EUB5 (0 to 4), each with its own active flag, description, price and Befreiung value, plus
 * one currency shared by all. getActiveEEGUmlagen yields EEGUmlageDataHolder records, and
 * informationHasChanged takes one of the CHANGE codes.
 */
package de.com.bribetra.core.api;

import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.spi.IConfigurationItem;

import java.util.List;

public interface IEEGUmlagenBefreiungConfigurationItem extends IConfigurationItem {

    /**
     * Change codes for informationHasChanged: 0 stands alone, 1 to 5 name the Befreiung of entries
     * one to five and 6 to 10 their descriptions, so subtracting 1 or 6 gives the EUB index, e.g.
     * DESC_3 = 8 gives 8 − 6 = 2 = EUB3.
     */
    public static final int CHANGE_EEG_UMLAGEN_BEFREIUNG_ID           =  0;
    public static final int CHANGE_EEG_UMLAGEN_BEFREIUNG_BEFREIUNG_1  =  1;
    public static final int CHANGE_EEG_UMLAGEN_BEFREIUNG_BEFREIUNG_2  =  2;
    public static final int CHANGE_EEG_UMLAGEN_BEFREIUNG_BEFREIUNG_3  =  3;
    public static final int CHANGE_EEG_UMLAGEN_BEFREIUNG_BEFREIUNG_4  =  4;
    public static final int CHANGE_EEG_UMLAGEN_BEFREIUNG_BEFREIUNG_5  =  5;
    public static final int CHANGE_EEG_UMLAGEN_BEFREIUNG_DESC_1       =  6;
    public static final int CHANGE_EEG_UMLAGEN_BEFREIUNG_DESC_2       =  7;
    public static final int CHANGE_EEG_UMLAGEN_BEFREIUNG_DESC_3       =  8;
    public static final int CHANGE_EEG_UMLAGEN_BEFREIUNG_DESC_4       =  9;
    public static final int CHANGE_EEG_UMLAGEN_BEFREIUNG_DESC_5       = 10;

    /**
     * EUB_DEFAULT equals EUB1, so the default exemption is the first entry.
     */
    public static final int EUB_DEFAULT = 0;

    public static final int EUB1 = 0;
    public static final int EUB2 = 1;
    public static final int EUB3 = 2;
    public static final int EUB4 = 3;
    public static final int EUB5 = 4;

    public Element<Boolean> getEEGUmlagenBefreiungActive(int id);
    public Element<String> getDescription(int id);
    public Element<Double> getPrice(int id);
    public Element<String> getCurrency();
    public Element<Integer> getBefreiungWert(int id);
    public String[] getActiveEEGUmlagenBefreiung();
    public String[] getAllEEGUmlagenBefreiungen();
    public List<EEGUmlageDataHolder> getActiveEEGUmlagen();
    public void setElementFailureStatus();
    public void informationHasChanged(int changeId);
}

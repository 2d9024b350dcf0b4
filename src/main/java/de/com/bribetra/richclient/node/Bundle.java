/*
 * Supplies localized strings for this package. Each static method looks up one fixed key through
 * NbBundle.getMessage, which reads the "Bundle" resource file in this class's package. The result
 * follows the default locale, and an absent key throws MissingResourceException. Each method name
 * is its key with dots replaced by underscores. The lookup uses only the key string, so a method
 * can be renamed freely, but its key must match the resource entry exactly.
 */
package de.com.bribetra.richclient.node;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * Label for the voluntary subordination check box. AbgrenzungsVariantenPanel reads it when
     * binding an item.
     */
    static String Zsg_AbgrenzungsVarianten_CheckboxGewillNachrangregelung() {
        return NbBundle.getMessage(Bundle.class, "Zsg.AbgrenzungsVarianten.CheckboxGewillNachrangregelung");
    }
    static String Zsg_AbgrenzungsVarianten_CheckboxUseNotCertifiedDevice() {
        return NbBundle.getMessage(Bundle.class, "Zsg.AbgrenzungsVarianten.CheckboxUseNotCertifiedDevice");
    }
    /**
     * The three panel-title accessors supply the titled-border texts that setConfiguration puts in
     * place of the layout defaults.
     */
    static String Zsg_AbgrenzungsVarianten_PanelAbgrenzung() {
        return NbBundle.getMessage(Bundle.class, "Zsg.AbgrenzungsVarianten.PanelAbgrenzung");
    }
    static String Zsg_AbgrenzungsVarianten_PanelNachrangregelung() {
        return NbBundle.getMessage(Bundle.class, "Zsg.AbgrenzungsVarianten.PanelNachrangregelung");
    }
    static String Zsg_AbgrenzungsVarianten_PanelSonstiges() {
        return NbBundle.getMessage(Bundle.class, "Zsg.AbgrenzungsVarianten.PanelSonstiges");
    }
    /**
     * The two radio button labels, read once per binding. A missing entry would make
     * setConfiguration fail before any listener is registered.
     */
    static String Zsg_AbgrenzungsVarianten_RadiobuttonDrittverbraucher() {
        return NbBundle.getMessage(Bundle.class, "Zsg.AbgrenzungsVarianten.RadiobuttonDrittverbraucher");
    }
    static String Zsg_AbgrenzungsVarianten_RadiobuttonEigenverbraucher() {
        return NbBundle.getMessage(Bundle.class, "Zsg.AbgrenzungsVarianten.RadiobuttonEigenverbraucher");
    }
    /**
     * Serves both as the outer border title and as the value of the panel's getName.
     */
    static String Zsg_AbgrenzungsVarianten_Title() {
        return NbBundle.getMessage(Bundle.class, "Zsg.AbgrenzungsVarianten.Title");
    }
    /**
     * The EEGUmlagenBefreiung group of keys follows the same single-lookup pattern as the keys
     * above.
     */
    static String Zsg_EEGUmlagenBefreiung_Befreiung() {
        return NbBundle.getMessage(Bundle.class, "Zsg.EEGUmlagenBefreiung.Befreiung");
    }
    /**
     * The key ends in an extra ".ToolTip" segment, which the method name carries as "_ToolTip".
     */
    static String Zsg_EEGUmlagenBefreiung_Befreiung_ToolTip() {
        return NbBundle.getMessage(Bundle.class, "Zsg.EEGUmlagenBefreiung.Befreiung.ToolTip");
    }
    static String Zsg_EEGUmlagenBefreiung_EEGUmlagenBefreiungActive() {
        return NbBundle.getMessage(Bundle.class, "Zsg.EEGUmlagenBefreiung.EEGUmlagenBefreiungActive");
    }
    static String Zsg_EEGUmlagenBefreiung_EEGUmlagenBefreiungDesc() {
        return NbBundle.getMessage(Bundle.class, "Zsg.EEGUmlagenBefreiung.EEGUmlagenBefreiungDesc");
    }
    static String Zsg_EEGUmlagenBefreiung_PriceUnit() {
        return NbBundle.getMessage(Bundle.class, "Zsg.EEGUmlagenBefreiung.PriceUnit");
    }
    static String Zsg_EEGUmlagenBefreiung_Title() {
        return NbBundle.getMessage(Bundle.class, "Zsg.EEGUmlagenBefreiung.Title");
    }
    static String Zsg_EEGUmlagenBefreiung_TitleEEGUmlagenBefreiung() {
        return NbBundle.getMessage(Bundle.class, "Zsg.EEGUmlagenBefreiung.TitleEEGUmlagenBefreiung");
    }
    /**
     * The Positions group of keys, again one lookup per call with no caching in this class.
     */
    static String Zsg_Positions_Applikation() {
        return NbBundle.getMessage(Bundle.class, "Zsg.Positions.Applikation");
    }
    static String Zsg_Positions_ButtonAdd() {
        return NbBundle.getMessage(Bundle.class, "Zsg.Positions.ButtonAdd");
    }
    static String Zsg_Positions_ButtonDelete() {
        return NbBundle.getMessage(Bundle.class, "Zsg.Positions.ButtonDelete");
    }
    static String Zsg_Positions_Device() {
        return NbBundle.getMessage(Bundle.class, "Zsg.Positions.Device");
    }
    static String Zsg_Positions_DeviceId() {
        return NbBundle.getMessage(Bundle.class, "Zsg.Positions.DeviceId");
    }
    static String Zsg_Positions_DeviceTyp() {
        return NbBundle.getMessage(Bundle.class, "Zsg.Positions.DeviceTyp");
    }
    static String Zsg_Positions_EEGUmlagenBefreiung() {
        return NbBundle.getMessage(Bundle.class, "Zsg.Positions.EEGUmlagenBefreiung");
    }
    static String Zsg_Positions_EEGUmlagenpflicht() {
        return NbBundle.getMessage(Bundle.class, "Zsg.Positions.EEGUmlagenpflicht");
    }
    static String Zsg_Positions_Einspeisung() {
        return NbBundle.getMessage(Bundle.class, "Zsg.Positions.Einspeisung");
    }
    static String Zsg_Positions_Id() {
        return NbBundle.getMessage(Bundle.class, "Zsg.Positions.Id");
    }
    static String Zsg_Positions_Lastgang() {
        return NbBundle.getMessage(Bundle.class, "Zsg.Positions.Lastgang");
    }
    /**
     * The key is spelled exactly as written here and must match the resource entry letter for
     * letter. Correcting the spelling on only one side would make the lookup throw.
     */
    static String Zsg_Positions_MesaurementSelection() {
        return NbBundle.getMessage(Bundle.class, "Zsg.Positions.MesaurementSelection");
    }
    static String Zsg_Positions_Messstelle() {
        return NbBundle.getMessage(Bundle.class, "Zsg.Positions.Messstelle");
    }
    static String Zsg_Positions_Messwert() {
        return NbBundle.getMessage(Bundle.class, "Zsg.Positions.Messwert");
    }
    static String Zsg_Positions_Search() {
        return NbBundle.getMessage(Bundle.class, "Zsg.Positions.Search");
    }
    static String Zsg_Positions_Title() {
        return NbBundle.getMessage(Bundle.class, "Zsg.Positions.Title");
    }
    static String Zsg_Positions_Zaehlerstandsgang() {
        return NbBundle.getMessage(Bundle.class, "Zsg.Positions.Zaehlerstandsgang");
    }
    static String Zsg_Positions_ZuordnungBefreiung() {
        return NbBundle.getMessage(Bundle.class, "Zsg.Positions.ZuordnungBefreiung");
    }
    /**
     * A private constructor, so the class serves only as a holder of static accessors.
     */
    private Bundle() {
    }
}

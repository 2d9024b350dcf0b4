/*
 * Provides typed static accessors for localised texts. Each method looks up one fixed key through
 * NbBundle.getMessage, which resolves it against the resource bundle of this class's package.
 * Every key used here must therefore exist in that bundle, or the lookup fails at run time.
 */
package de.com.bribetra.core.conf;

import org.openide.util.NbBundle;

/**
 * Package-private, so only classes in this package, such as the configuration item's
 * getDisplayName, can use these accessors.
 */
class Bundle {

    /**
     * Each method name mirrors its key with dots turned into underscores; keep both in step when
     * adding or renaming a text.
     */
    static String Zsg_AbgrenzungsVarianten_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "Zsg.AbgrenzungsVarianten.DisplayName");
    }

    /**
     * Besides currency and display name, the EEGUmlagenBefreiung texts include five description
     * defaults, numbered 1 to 5, each under its own key.
     */
    static String Zsg_EEGUmlagenBefreiung_Currency() {
        return NbBundle.getMessage(Bundle.class, "Zsg.EEGUmlagenBefreiung.Currency");
    }

    static String Zsg_EEGUmlagenBefreiung_Description1DefaultText() {
        return NbBundle.getMessage(Bundle.class, "Zsg.EEGUmlagenBefreiung.Description1DefaultText");
    }

    static String Zsg_EEGUmlagenBefreiung_Description2DefaultText() {
        return NbBundle.getMessage(Bundle.class, "Zsg.EEGUmlagenBefreiung.Description2DefaultText");
    }

    static String Zsg_EEGUmlagenBefreiung_Description3DefaultText() {
        return NbBundle.getMessage(Bundle.class, "Zsg.EEGUmlagenBefreiung.Description3DefaultText");
    }

    static String Zsg_EEGUmlagenBefreiung_Description4DefaultText() {
        return NbBundle.getMessage(Bundle.class, "Zsg.EEGUmlagenBefreiung.Description4DefaultText");
    }

    static String Zsg_EEGUmlagenBefreiung_Description5DefaultText() {
        return NbBundle.getMessage(Bundle.class, "Zsg.EEGUmlagenBefreiung.Description5DefaultText");
    }

    static String Zsg_EEGUmlagenBefreiung_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "Zsg.EEGUmlagenBefreiung.DisplayName");
    }

    /**
     * The Applikation texts carry a digit from 0 to 5 in both the key and the method name, so a
     * new entry needs the same digit in both places.
     */
    static String Zsg_Positions_Applikation0Eigenerzeugung() {
        return NbBundle.getMessage(Bundle.class, "Zsg.Positions.Applikation0Eigenerzeugung");
    }

    static String Zsg_Positions_Applikation1Eigenverbraucher() {
        return NbBundle.getMessage(Bundle.class, "Zsg.Positions.Applikation1Eigenverbraucher");
    }

    static String Zsg_Positions_Applikation2Drittverbraucher() {
        return NbBundle.getMessage(Bundle.class, "Zsg.Positions.Applikation2Drittverbraucher");
    }

    static String Zsg_Positions_Applikation3NetzEinspeisungGeliefert() {
        return NbBundle.getMessage(Bundle.class, "Zsg.Positions.Applikation3NetzEinspeisungGeliefert");
    }

    static String Zsg_Positions_Applikation4GewillkuerteNachrangregelung() {
        return NbBundle.getMessage(Bundle.class, "Zsg.Positions.Applikation4GewillkuerteNachrangregelung");
    }

    static String Zsg_Positions_Applikation5NetzEinspeisungBezogen() {
        return NbBundle.getMessage(Bundle.class, "Zsg.Positions.Applikation5NetzEinspeisungBezogen");
    }

    static String Zsg_Positions_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "Zsg.Positions.DisplayName");
    }

    /**
     * Error text for the positions, looked up like the others and returned as plain text.
     */
    static String Zsg_Positions_ErrorNoValueList() {
        return NbBundle.getMessage(Bundle.class, "Zsg.Positions.ErrorNoValueList");
    }

    static String Zsg_Positions_HinweisDrittverbraucher() {
        return NbBundle.getMessage(Bundle.class, "Zsg.Positions.HinweisDrittverbraucher");
    }

    static String Zsg_Positions_HinweisEigenverbraucher() {
        return NbBundle.getMessage(Bundle.class, "Zsg.Positions.HinweisEigenverbraucher");
    }

    static String Zsg_Positions_HinweisEigenverbraucherOhne() {
        return NbBundle.getMessage(Bundle.class, "Zsg.Positions.HinweisEigenverbraucherOhne");
    }

    /**
     * Private constructor, so the class serves only as a holder of static methods.
     */
    private Bundle() {
    }
}

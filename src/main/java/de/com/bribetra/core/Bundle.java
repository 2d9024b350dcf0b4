/*
 * Exposes each localized report text as a static method that looks up one fixed key with NetBeans
 * NbBundle.getMessage, which uses Bundle.class to find the message bundle named Bundle in this
 * package. Callers in the package call these methods instead of repeating key strings:
 * ReWiProperties uses one for its hint text, and ValueDataHolder uses three for its status labels.
 * So a renamed key needs changing only in its one method and in the properties file. No state is
 * kept here. Every call asks NbBundle for the text in the current default locale. A key missing
 * from the bundle shows up as a MissingResourceException when that method is called, not at
 * startup.
 */
package de.com.bribetra.core;

import org.openide.util.NbBundle;

/**
 * Convenience class to access all messages as method.
 */
class Bundle {

    /**
     * Returned as the Optional hint text by ReWiProperties.getHintText. Here every underscore of
     * the method name is a dot in the key, so ReWi_Zaehlerstandsgang_Hint_text maps to
     * "ReWi.Zaehlerstandsgang.Hint.text".
     */
    static String ReWi_Zaehlerstandsgang_Hint_text() {
        return NbBundle.getMessage(Bundle.class, "ReWi.Zaehlerstandsgang.Hint.text");
    }

    /**
     * This is the only accessor here that takes arguments, so NbBundle formats its text with
     * java.text.MessageFormat. The first argument fills the {0} placeholder and the second fills
     * {1}. A Number passed as Percentage_value is formatted with the locale's number format even
     * for a plain placeholder; for example, 12.5 becomes 12,5 under a German locale. A String is
     * inserted as is. A single quote in this text must be doubled because MessageFormat treats it
     * as quoting, whereas the accessors without arguments return their text unformatted. An
     * argument with no matching placeholder is ignored.
     */
    static String ZsgReport_Analyse(Object Timerange_name, Object Percentage_value) {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.Analyse", Timerange_name, Percentage_value);
    }

    static String ZsgReport_Attention() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.Attention");
    }

    static String ZsgReport_AuswertungStrommengen() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.AuswertungStrommengen");
    }

    static String ZsgReport_AuswertungZeitgleichheit() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.AuswertungZeitgleichheit");
    }

    static String ZsgReport_Avg() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.Avg");
    }

    static String ZsgReport_Berechnet() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.Berechnet");
    }

    static String ZsgReport_Calculation() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.Calculation");
    }

    static String ZsgReport_Drittverbraucher() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.Drittverbraucher");
    }

    static String ZsgReport_EEGUmlagePrivileg() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.EEGUmlagePrivileg");
    }

    static String ZsgReport_EEGUmlagePrivileg100() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.EEGUmlagePrivileg100");
    }

    static String ZsgReport_EigenerzeugerMit() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.EigenerzeugerMit");
    }

    static String ZsgReport_Eigenverbraucher() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.Eigenverbraucher");
    }

    /**
     * Both error texts are plain lookups with no arguments, so any detail such as a path has to be
     * added by the caller. The bundle text cannot receive it through these methods.
     */
    static String ZsgReport_ErrorMessage() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.ErrorMessage");
    }

    static String ZsgReport_ErrorMessageWrongDirectory() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.ErrorMessageWrongDirectory");
    }

    static String ZsgReport_FinalSumme() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.FinalSumme");
    }

    static String ZsgReport_GewillkuerteNachrangregelung() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.GewillkuerteNachrangregelung");
    }

    static String ZsgReport_GewillkuerteNachrangregelungFuer() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.GewillkuerteNachrangregelungFuer");
    }

    static String ZsgReport_InformationCountDevice() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.InformationCountDevice");
    }

    static String ZsgReport_InformationDrittverbraucher() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.InformationDrittverbraucher");
    }

    static String ZsgReport_InformationEigenerzeugung() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.InformationEigenerzeugung");
    }

    static String ZsgReport_InformationEigenverbraucher() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.InformationEigenverbraucher");
    }

    static String ZsgReport_InformationHeader() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.InformationHeader");
    }

    static String ZsgReport_InformationInvalideDaten() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.InformationInvalideDaten");
    }

    static String ZsgReport_InformationMesswerte() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.InformationMesswerte");
    }

    static String ZsgReport_InformationNetzEinspeisung() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.InformationNetzEinspeisung");
    }

    /**
     * This key is separate from "ZsgReport.NichtSynchronisierteDaten".
     * ValueDataHolder.getStatusDesc uses only the latter for its status label.
     */
    static String ZsgReport_InformationNotSynDaten() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.InformationNotSynDaten");
    }

    static String ZsgReport_InformationType() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.InformationType");
    }

    static String ZsgReport_InformationValideDaten() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.InformationValideDaten");
    }

    /**
     * Returned by ValueDataHolder.getStatusDesc when the status it compares equals
     * ZsgReport.STATUS_INVALID. Together with ValideDaten and NichtSynchronisierteDaten, it forms
     * the set of status labels that method can return.
     */
    static String ZsgReport_InvalideDaten() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.InvalideDaten");
    }

    static String ZsgReport_Jahresvergleich() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.Jahresvergleich");
    }

    static String ZsgReport_Lastprofil() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.Lastprofil");
    }

    static String ZsgReport_LieferungAnDritte() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.LieferungAnDritte");
    }

    static String ZsgReport_Monatsvergleich() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.Monatsvergleich");
    }

    static String ZsgReport_Netzbezug() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.Netzbezug");
    }

    static String ZsgReport_Netzeinspeisung() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.Netzeinspeisung");
    }

    static String ZsgReport_NichtSynchronisierteDaten() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.NichtSynchronisierteDaten");
    }

    static String ZsgReport_Privileg() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.Privileg");
    }

    static String ZsgReport_Quartalsvergleich() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.Quartalsvergleich");
    }

    static String ZsgReport_ReportHeader() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.ReportHeader");
    }

    /**
     * The Sheet_ keys keep their inner underscore. ZsgReport_Sheet_Drittverbraucher maps to
     * "ZsgReport.Sheet_Drittverbraucher", so only the first underscore of the method name stands
     * for a dot. Keys therefore cannot be rebuilt from method names mechanically; the string
     * literal decides.
     */
    static String ZsgReport_Sheet_Drittverbraucher() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.Sheet_Drittverbraucher");
    }

    static String ZsgReport_Sheet_Eigenerzeugung() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.Sheet_Eigenerzeugung");
    }

    static String ZsgReport_Sheet_Eigenverbraucher() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.Sheet_Eigenverbraucher");
    }

    static String ZsgReport_Sheet_Einspeisung() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.Sheet_Einspeisung");
    }

    static String ZsgReport_Sheet_Nachrangregelung() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.Sheet_Nachrangregelung");
    }

    static String ZsgReport_Sheet_Netzbezug() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.Sheet_Netzbezug");
    }

    static String ZsgReport_Sheet_Zaehlerstandsgang() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.Sheet_Zaehlerstandsgang");
    }

    static String ZsgReport_Status() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.Status");
    }

    static String ZsgReport_StatusHeader() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.StatusHeader");
    }

    static String ZsgReport_Summe() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.Summe");
    }

    static String ZsgReport_Tagesvergleich() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.Tagesvergleich");
    }

    /**
     * ValueDataHolder.getStatusDesc returns this text when the effective status equals
     * ZsgReport.STATUS_VALID. That can also happen when the current status is valid and the
     * original status is valid too.
     */
    static String ZsgReport_ValideDaten() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.ValideDaten");
    }

    static String ZsgReport_VerbraeucheBefreiteUmlage() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.VerbraeucheBefreiteUmlage");
    }

    static String ZsgReport_VerbraeucheHeader() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.VerbraeucheHeader");
    }

    static String ZsgReport_VerbraeucheSumme() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.VerbraeucheSumme");
    }

    static String ZsgReport_VerbraeucheSummeAllerEEG() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.VerbraeucheSummeAllerEEG");
    }

    static String ZsgReport_VerbraeucheSummeAllerPrivilegien() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.VerbraeucheSummeAllerPrivilegien");
    }

    static String ZsgReport_VerbraeucheType() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.VerbraeucheType");
    }

    static String ZsgReport_VerbraeucheUmlage() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.VerbraeucheUmlage");
    }

    static String ZsgReport_VerbraeucheUmlagebefreiung() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.VerbraeucheUmlagebefreiung");
    }

    static String ZsgReport_VerbraeucheUmlagenpflicht() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.VerbraeucheUmlagenpflicht");
    }

    static String ZsgReport_VerbraeucheWirkarbeit() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.VerbraeucheWirkarbeit");
    }

    static String ZsgReport_VerbraeucheWirkarbeitSumme() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.VerbraeucheWirkarbeitSumme");
    }

    static String ZsgReport_VerbraeucheZahlendeUmlage() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.VerbraeucheZahlendeUmlage");
    }

    static String ZsgReport_Verbrauch() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.Verbrauch");
    }

    static String ZsgReport_VergleichEigenerzeugung() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.VergleichEigenerzeugung");
    }

    static String ZsgReport_VergleichEigenverbrauch() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.VergleichEigenverbrauch");
    }

    static String ZsgReport_VergleichPrivEEGUmlage() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.VergleichPrivEEGUmlage");
    }

    static String ZsgReport_Wochenvergleich() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.Wochenvergleich");
    }

    static String ZsgReport_Zaehlerstand() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.Zaehlerstand");
    }

    static String ZsgReport_Zaehlerstandsgang() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.Zaehlerstandsgang");
    }

    static String ZsgReport_Zeitraum() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.Zeitraum");
    }

    static String ZsgReport_Zeitstempel() {
        return NbBundle.getMessage(Bundle.class, "ZsgReport.Zeitstempel");
    }

    /**
     * These two keys use the short "Zsg." prefix rather than "ZsgReport.". An entry filed under
     * the longer prefix in the properties file would not be found.
     */
    static String Zsg_Desc() {
        return NbBundle.getMessage(Bundle.class, "Zsg.Desc");
    }

    static String Zsg_Title() {
        return NbBundle.getMessage(Bundle.class, "Zsg.Title");
    }

    /**
     * The class holds only static accessors, and this constructor prevents instances. The class is
     * package-private, so only code in de.com.bribetra.core can reach these texts.
     */
    private Bundle() {
    }
}

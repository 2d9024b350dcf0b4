/*
 * Integer constants giving the layout of the report sheet. Names ending in _R hold row positions,
 * names with T_COL_ hold column positions, COUNT_ names give the row sizes of blocks, and CHART_
 * names give chart position and extent. Many start rows equal the previous block's start plus its
 * count, so moving or resizing one block shifts the arithmetic for the blocks after it.
 */
package de.com.bribetra.core;

public interface ReportConst {

    //File constants
    public static final int COUNT_HEADER = 4;
    /**
     * Header starts at 0; adding COUNT_HEADER 4 gives the information block start T_INFORMATION_R
     * 4.
     */
    public static final int T_HEADER_R = 0;
    public static final int COUNT_INFORMATION = 7;
    public static final int T_INFORMATION_R = 4;
    /**
     * Four column positions six apart: 9, 15, 21 and 27.
     */
    public static final int T_COL_EIGENERZEUGUNG = 9;
    public static final int T_COL_EIGENVERBRAUCHER = 15;
    public static final int T_COL_DRITTVERBRAUCHER = 21;
    public static final int T_COL_NETZEINSPEISUNG = 27;
    public static final int COUNT_AUSWERTUNG = 11;
    /**
     * 4 + 7 = 11, so one row separates the information block from this block at 12. Its
     * COUNT_AUSWERTUNG of 11 rows runs to row 22.
     */
    public static final int T_AUSWERTUNG_R = 12;
    public static final int COUNT_VERBRAEUCHE = 2;
    public static final int T_VERBRAEUCHE_R = 24;
    /**
     * Start 24 plus COUNT_VERBRAEUCHE 2 gives 26 for this row, followed by 27.
     */
    public static final int T_VERBRAEUCHE_GRAU_R = 26;
    public static final int T_VERBRAEUCHE_WEISS_R = 27;
    public static final int T_COL_VERBRAEUCHE_POS = 0;
    public static final int T_COL_VERBRAEUCHE_TYP = 2;
    public static final int T_COL_VERBRAEUCHE_ARBEIT = 19;
    public static final int COUNT_PRIVILEGIEN = 2;
    public static final int T_PRIVILEGIEN_R = 29;
    /**
     * Same pattern: 29 + 2 = 31, then 32, then the following row 33.
     */
    public static final int T_PRIVILEGIEN_GRAU_R = 31;
    public static final int T_PRIVILEGIEN_WEISS_R = 32;
    public static final int T_PRIVILEGIEN_BEFREITEUMLAGE_R = 33;
    public static final int COUNT_PRIVILEGIEN_BEFREITEUMLAGE = 2;
    public static final int T_COL_PRIVILEGIEN_BEFREITEUMLAGE = 26;
    public static final int T_COL_PRIVILEGIEN_POS = 0;
    public static final int T_COL_PRIVILEGIEN_TYP = 2;
    public static final int T_COL_PRIVILEGIEN_UMLAGEPFLICHT = 12;
    public static final int T_COL_PRIVILEGIEN_ARBEIT = 17;
    public static final int T_COL_PRIVILEGIEN_UMLAGE = 25;
    public static final int T_COL_PRIVILEGIEN_SUMME = 28;
    public static final int COUNT_EEG = 2;
    public static final int T_EEG_R = 36;
    /**
     * Same pattern: 36 + 2 = 38, then 39 and 40.
     */
    public static final int T_EEG_GRAU_R = 38;
    public static final int T_EEG_WEISS_R = 39;
    public static final int T_EEG_ZUZAHLENDEUMLAGE_R = 40;
    public static final int COUNT_EEG_ZUZAHLENDEUMLAGE = 2;
    public static final int T_COL_EEG_ZUZAHLENDEUMLAGE = 26;
    public static final int T_COL_EEG_POS = 0;
    public static final int T_COL_EEG_TYP = 2;
    public static final int T_COL_EEG_UMLAGEPFLICHT = 12;
    public static final int T_COL_EEG_ARBEIT = 17;
    public static final int T_COL_EEG_UMLAGE = 25;
    public static final int T_COL_EEG_SUMME = 28;
    public static final int T_VERGLEICH_R = 43;
    public static final int T_VERGLEICH_HEADER_COUNT = 2;
    /**
     * 43 + T_VERGLEICH_HEADER_COUNT 2 = 45, followed by successive rows 46 through 50.
     */
    public static final int T_VERGLEICH_TABLEHEADER_R = 45;
    public static final int T_VERGLEICH_WEISS_R = 46;
    public static final int T_VERGLEICH_GRAU_R = 47;
    public static final int T_VERGLEICH_SUMME_R = 48;
    public static final int T_VERGLEICH_PRIVILEG_R = 49;
    public static final int T_VERGLEICH_FINAL_SUMME_R = 50;
    public static final int T_VERGLEICH_CHART_ROWCOUNT = 13;
    public static final int T_VERGLEICH_CHART_COLCOUNT = 32;
    public static final int T_VERGLEICH_CHART_COL = 0;
    public static final int T_COL_VERGLEICH_TIMERANGE = 0;
    public static final int T_COL_VERGLEICH_EIGENVERBRAUCH = 6;
    public static final int T_COL_VERGLEICH_EIGENERZEUGUNG = 14;
    public static final int T_COL_VERGLEICH_UMLAGE = 22;
    public static final int CHART_ZEITGLEICHHEIT_ROWCOUNT = 8;
    public static final int CHART_ZEITGLEICHHEIT_COLCOUNT = 15;
    /**
     * Both charts start at row 14, inside the 12–22 range, and span 8 rows to 21. They sit side by
     * side in columns 1–15 and 17–31, so the second ends at 32, equal to
     * T_VERGLEICH_CHART_COLCOUNT.
     */
    public static final int CHART_ZEITGLEICHHEIT_ROW = 14;
    public static final int CHART_ZEITGLEICHHEIT_COL = 1;
    public static final int CHART_STROMMENGEN_ROWCOUNT = 8;
    public static final int CHART_STROMMENGEN_COLCOUNT = 15;
    public static final int CHART_STROMMENGEN_ROW = 14;
    public static final int CHART_STROMMENGEN_COL = 17;
    /**
     * Every row constant above, the largest being 50, is below this value.
     */
    public static final int T_ROWS_PER_PAGE = 52;

}

// Stand-in for the commercial spreadsheet library com.aspose.cells (not served): hands on to Apache POI.
package com.aspose.cells;

import org.apache.poi.xssf.usermodel.XSSFColor;

/**
 * An opaque RGB colour.
 */
public final class Color {

    private final int m_R;
    private final int m_G;
    private final int m_B;

    private Color(int r, int g, int b) {
        m_R = r & 0xFF;
        m_G = g & 0xFF;
        m_B = b & 0xFF;
    }

    public static Color fromArgb(int r, int g, int b) {
        return new Color(r, g, b);
    }

    public static Color getGreen() {
        return new Color(0, 128, 0);
    }

    public static Color getOrange() {
        return new Color(255, 165, 0);
    }

    public static Color getRed() {
        return new Color(255, 0, 0);
    }

    public static Color getWhite() {
        return new Color(255, 255, 255);
    }

    public int getR() {
        return m_R;
    }

    public int getG() {
        return m_G;
    }

    public int getB() {
        return m_B;
    }

    /** The RGB value of a POI colour (tint applied), or fallback when it has none. */
    static Color of(XSSFColor color, Color fallback) {
        byte[] rgb = color == null ? null : color.getRGBWithTint();
        if (rgb == null && color != null) {
            rgb = color.getRGB();
        }
        if (rgb == null) {
            return fallback;
        }
        // A four-byte POI value starts with alpha, which is skipped because this stub keeps only
        // RGB.
        int o = rgb.length == 4 ? 1 : 0;
        return new Color(rgb[o], rgb[o + 1], rgb[o + 2]);
    }

    byte[] toRgb() {
        return new byte[]{(byte) m_R, (byte) m_G, (byte) m_B};
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color && o.hashCode() == hashCode();
    }

    @Override
    public int hashCode() {
        // Equality rests on this packed RGB value, so two colours are equal exactly when R, G and
        // B match.
        return (m_R << 16) | (m_G << 8) | m_B;
    }

    @Override
    public String toString() {
        return String.format("#%02X%02X%02X", m_R, m_G, m_B);
    }
}

// Stand-in for the host export library's text field (not available here).
package de.janitza.dataexport.common.richclient;

import java.util.regex.Pattern;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A text field whose setOptions* methods restrict what can be typed: an edit is refused when the
 * resulting text does not match. Empty text is always allowed; for text that is no number
 * getDoubleValue gives 0 and getIntegerValue null.
 */
@SuppressWarnings("serial")
public class ExtTextField extends JTextField {

    private Pattern m_Pattern;

    public ExtTextField() {
        ((AbstractDocument) getDocument()).setDocumentFilter(new Filter());
    }

    /** Digits with an optional '.' or ',' followed by at most digitsAfterPoint digits. */
    public void setOptionsForDouble(int digitsBeforePoint, int digitsAfterPoint) {
        m_Pattern = Pattern.compile("\\d{0," + digitsBeforePoint + "}([.,]\\d{0," + digitsAfterPoint + "})?");
    }

    /** Any text of at most maxLength characters. */
    public void setOptionsForString(int maxLength) {
        m_Pattern = Pattern.compile("(?s).{0," + maxLength + "}");
    }

    /**
     * An integer of at most maxDigits digits, e.g. (3, 1) accepts "0" to "999". The second
     * argument is not used by this stand-in.
     */
    public void setOptions(int maxDigits, int x) {
        m_Pattern = Pattern.compile("\\d{0," + maxDigits + "}");
    }

    public Double getDoubleValue() {
        try {
            return Double.valueOf(getText().trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    public Integer getIntegerValue() {
        try {
            return Integer.valueOf(getText().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private boolean accepts(String text) {
        return m_Pattern == null || m_Pattern.matcher(text).matches();
    }

    private class Filter extends DocumentFilter {

        @Override
        public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
            replace(fb, offset, 0, string, attr);
        }

        @Override
        public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
            replace(fb, offset, length, "", null);
        }

        @Override
        public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
            String old = fb.getDocument().getText(0, fb.getDocument().getLength());
            String result = old.substring(0, offset) + (text == null ? "" : text) + old.substring(offset + length);
            if (accepts(result)) {
                fb.replace(offset, length, text, attrs);
            }
        }
    }
}

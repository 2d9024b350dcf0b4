// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.configuration;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Objects;

/**
 * One named setting with a default, a current value and a failure flag. A changed value is
 * reported to the listeners under the element's name.
 */
public class Element<T> {

    private final String m_Name;
    private final PropertyChangeSupport m_Pcs = new PropertyChangeSupport(this);
    private T m_Value;
    private T m_DefaultValue;
    private boolean m_Failure;
    private String m_FailureMessage = "";

    public Element(String name) {
        m_Name = name;
    }

    public T getValue() {
        return m_Value;
    }

    public void setValue(T value) {
        T old = m_Value;
        m_Value = value;
        if (!Objects.equals(old, value)) {
            m_Pcs.firePropertyChange(m_Name, old, value);
        }
    }

    public T getDefaultValue() {
        return m_DefaultValue;
    }

    public void setDefaultValue(T value) {
        m_DefaultValue = value;
    }

    /** The value the element starts with, set without notifying the listeners. */
    public void setInitialValue(T value) {
        m_Value = value;
    }

    public void setToDefault() {
        setValue(m_DefaultValue);
    }

    public boolean hasFailure() {
        return m_Failure;
    }

    public void setFailure(boolean failure, String message) {
        m_Failure = failure;
        m_FailureMessage = message;
    }

    public void resetFailure() {
        setFailure(false, "");
    }

    public String getFailureMessage() {
        return m_FailureMessage;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_Pcs.addPropertyChangeListener(listener);
    }
}

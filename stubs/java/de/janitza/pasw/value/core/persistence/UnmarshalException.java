// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.value.core.persistence;

public class UnmarshalException extends Exception {

    public UnmarshalException(String message) {
        super(message);
    }
}

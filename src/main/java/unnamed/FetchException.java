/*
 * Checked exception for failed pick or file steps, built from either a message or a cause.
 */
package unnamed;

/**
 * A pick or file step could not be done; the message says why.
 */
public class FetchException extends Exception {
    public FetchException(String message) {
        super(message);
    }

    public FetchException(Throwable cause) {
        super(cause);
    }
}

/*
 * A plain holder for the cause of a failed download; the two flags decide which of the other
 * fields are filled.
 */
package unnamed;

/**
 * Why a download failed: the server answered with an error status (serverError, with its code
 * and body), or the connection or file writing threw (connectionError, with the exception).
 */
public class DownloadError {
    public boolean serverError;
    public boolean connectionError;
    public int responseCode;
    public String serverErrorMessage;
    public Exception connectionException;

    @Override
    public String toString() {
        // serverError is checked first, so the server form wins when both flags are set; otherwise
        // the exception is printed, and it may be null.
        if (serverError) {
            return "DownloadError{server error " + responseCode + ": " + serverErrorMessage + '}';
        }
        return "DownloadError{connection error: " + connectionException + '}';
    }
}

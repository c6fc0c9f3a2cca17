/*
 * Unchecked wrapper that keeps the given cause under a fixed message naming non-Glide code.
 */
package unnamed;

public final class UnexpectedRuntimeException extends RuntimeException {

    private static final long serialVersionUID = -7530898992688511851L;

    public UnexpectedRuntimeException(Throwable toCopy) {
        super("Unexpected exception thrown by non-Glide code", toCopy);
    }
}

/*
 * Returns the given object, or throws a NullPointerException carrying the message when it is null.
 */
package unnamed;

public final class Preconditions {

    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        } else {
            return obj;
        }
    }
}

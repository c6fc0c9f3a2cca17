/*
 * Has a single static helper; the private constructor prevents instances.
 */
package unnamed;

/** Joins a message and a value into one string, the value by its {@code toString()}. */
public final class ConcatUtil {

    private ConcatUtil() {}

    public static String concat(String prefix, Object value) {
        // A null value is turned into the text "null", so concat("n=", null) gives "n=null".
        return prefix + value;
    }
}

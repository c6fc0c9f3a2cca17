/*
 * A shared request timeout constant in milliseconds, boxed as an Integer.
 */
package unnamed;

public class TimeoutConstants {
    public static final Integer timeoutMillis = 1000 * 60; // one minute
}

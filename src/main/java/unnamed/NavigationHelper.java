/*
 * Holds a static consume method that takes a billing listener and does nothing with it.
 */
package unnamed;

public final class NavigationHelper {

    public static void consume(BillingManager.BillingListener cmd) {
    }
}

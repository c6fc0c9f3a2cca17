/*
 * Holds a single static flag, false until setEnabled runs, and lost when the process restarts.
 */
package unnamed;

/**
 * Switch for the app's analytics and log reporting, set once at startup.
 */
public class AnalyticsConfig {
    public static boolean enabled = false;

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}

/*
 * Converts dp to whole pixels with the app's display density, rounding half up.
 */
package unnamed;

public final class DimenUtils {
    public static int dpToPx(int dp) {
        return (int) (((float) dp) * AppContext.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}

/*
 * Small static helpers: a dp-to-pixel conversion and two context checks that both defer to
 * PermissionUtil.isContextValid.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class ViewUtils {

    /** dp to pixels with the system display density. */
    public static float dpToPx(float dp) {
        // Uses the system display metrics and does not round, so 10 dp at density 2.625 gives
        // 26.25 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static boolean isValidContext(Context context) {
        return PermissionUtil.isContextValid(context);
    }

    /** The on-canvas colour picker is only created for a live activity. */
    public static boolean isPickerSupported(Activity activity) {
        return PermissionUtil.isContextValid(activity);
    }
}

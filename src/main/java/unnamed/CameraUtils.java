/*
 * A static helper that asks the package manager whether any camera feature is present.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/** Camera helpers. */
public class CameraUtils {

    /** True when the device has any camera (front, back or external). */
    public static boolean hasCamera(Context context) {
        // A null context reports no camera instead of throwing.
        return context != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}

/*
 * Process-wide holder of the last requested crop aspect ratio; the static instance is shared by
 * all crop screens.
 */
package unnamed;

import android.content.Context;

/**
 * The crop ratio shared by the crop screens of this process: the last ratio a caller asked for
 * (aspectX : aspectY, 0 when none yet).
 */
public class CropSettings {

    /** Created by the first crop screen and reused afterwards. */
    public static CropSettings instance;

    public final Context context;
    /**
     * Both values are 0 until a ratio is set, e.g. 16 and 9 after a 16:9 request.
     */
    public float aspectX = 0f;
    public float aspectY = 0f;

    public CropSettings(Context context) {
        // Keeps the application context when there is one, so the long-lived static instance does
        // not hold on to an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}

/*
 * Holder of the application context, with the cache subfolder "video_tools" for work files. The
 * static instance field is public and set elsewhere.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Shared helper of the video tools screen (one instance, created on first use): keeps the
 * application context and the folder where intermediate video files are written.
 */
public class SlideShowUtility {
    public static SlideShowUtility instance;

    public final Context context;

    public SlideShowUtility(Context context) {
        // Only the application context is kept, so the shared object does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    /** The folder for intermediate files, created if missing. */
    public File getWorkDir() {
        File dir = new File(context.getCacheDir(), "video_tools");
        // Called on every use, so a folder removed when the cache was cleared is made again. An
        // existing folder is simply returned.
        dir.mkdirs();
        return dir;
    }
}

/*
 * Static pass-throughs used by the music screens, forwarding to ActivityUtils, PermissionUtils and
 * FileUtils. Each method returns whatever its helper returns. isActivityValid and isValidActivity
 * call the same helper, and so do deleteFile and cleanupFile.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

/**
 * Small helpers of the music screens; the work is done by PermissionUtils and FileUtils.
 */
public class TimeFormatter {

    public static boolean isActivityValid(Context context) {
        return ActivityUtils.isActivityAlive(context);
    }

    public static boolean isValidActivity(Context context) {
        return ActivityUtils.isActivityAlive(context);
    }

    public static boolean checkPermissions(Context context, String... permissions) {
        return PermissionUtils.hasPermissions(context, permissions);
    }

    public static String formatDuration(long millis) {
        // The text format is decided entirely by PermissionUtils.formatMillis.
        return PermissionUtils.formatMillis(millis);
    }

    public static void hideKeyboard(Activity activity) {
        PermissionUtils.hideKeyboard(activity);
    }

    public static String resolvePath(String path) {
        return FileUtils.toFileUri(path);
    }

    public static Uri getFileUri(String path) {
        // Parses the string from FileUtils.toFileUri, so this is the same uri that resolvePath
        // returns as text.
        return Uri.parse(FileUtils.toFileUri(path));
    }

    public static String getFileName(String path) {
        return FileUtils.getFileName(path);
    }

    public static String getFileExtension(String path) {
        return FileUtils.getExtension(path);
    }

    public static boolean deleteFile(String path) {
        return FileUtils.deleteFile(path);
    }

    public static boolean cleanupFile(String path) {
        return FileUtils.deleteFile(path);
    }
}

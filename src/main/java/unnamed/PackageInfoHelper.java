/*
 * Looks up this app's versionName through the PackageManager and falls back to an empty string.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Reads the installed package's version for feedback mails.
 */
public class PackageInfoHelper {

    public final Context context;

    public PackageInfoHelper(Context context) {
        this.context = context;
    }

    /** The versionName of this app, or "" when the package cannot be read. */
    public String getVersionName() {
        try {
            // The package name and the manager both come from the application context, so any
            // context passed in works.
            Context app = context.getApplicationContext();
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            // A package whose versionName is null also gives "".
            return info.versionName != null ? info.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

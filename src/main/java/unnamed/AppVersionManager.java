/*
 * Builds a "v"-prefixed version label for display from the package manager's record of this
 * installed app.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reads the installed app's version for display.
 */
public class AppVersionManager {
    public final Context context;

    public AppVersionManager(Context context) {
        this.context = context;
    }

    /** "v" plus the version name, or an empty string if the package cannot be read. */
    public String getVersionName() {
        try {
            // Flags 0 asks for no extra package details; only versionName is read, and it may be
            // null when the manifest declares none.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? "v" + name : "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}

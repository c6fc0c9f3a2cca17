/*
 * Static storage settings: the external storage root read at class load, a base path and an app
 * folder name.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

public class StorageConfig {
    public static final File externalStorageDir = Environment.getExternalStorageDirectory();
    public static String basePath = "";
    public static String appFolderName = "JCamera";
}

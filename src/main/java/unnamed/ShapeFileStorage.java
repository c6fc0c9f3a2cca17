/*
 * Static shared values: the external storage root path and a log tag.
 */
package unnamed;

import android.os.Environment;

public class ShapeFileStorage {
    /**
     * Read once, when the class is first initialised.
     */
    public static String externalStorageDir = Environment.getExternalStorageDirectory().toString();
    public static String logTag = "ObCShapeFileUtils";

}

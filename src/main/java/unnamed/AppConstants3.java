/*
 * Defines a default mode constant and reads the external storage path once, when the class loads.
 */
package unnamed;

import android.os.Environment;

public class AppConstants3 {

    public static final int DEFAULT_MODE = 0;

    static {
        Environment.getExternalStorageDirectory().toString();
    }
}

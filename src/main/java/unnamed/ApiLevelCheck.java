/*
 * Holds one constant that is true when the device runs API level 27 or newer.
 */
package unnamed;

import android.os.Build;

public interface ApiLevelCheck {

  boolean isAtLeastApi27 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
}

/*
 * Opens the private "androidx.work.util.preferences" file on the first getPreferences call and
 * caches it; the lock is on the class, so concurrent first calls on any instance are serialized
 * and each instance opens it only once.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class WorkPreferences {

    public SharedPreferences preferences;
    public Context context;

    public WorkPreferences(Context context) {
        this.context = context;
    }

    public final SharedPreferences getPreferences() {
        synchronized (WorkPreferences.class) {
            if (preferences == null) {
                preferences =
                        context.getSharedPreferences("androidx.work.util.preferences", Context.MODE_PRIVATE);
            }
            return preferences;
        }
    }
}

/*
 * Hands out job scheduler ids from a counter kept in a private SharedPreferences file, keeping
 * them within a caller-given range.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class JobIdGenerator {

    public final Context context;

    public boolean initialized;
    public SharedPreferences prefs;

    public JobIdGenerator(final Context context) {
        this.context = context;
    }

    /**
     * Loads the preferences once; it must run before getAndIncrementInt, which reads prefs
     * directly.
     */
    public final void ensurePrefs() {
        if (!initialized) {
            prefs = context.getSharedPreferences("androidx.work.util.id", Context.MODE_PRIVATE);
            initialized = true;
        }
    }

    /**
     * Returns the stored value (0 if absent) and stores the next one; at Integer.MAX_VALUE the
     * next stored value wraps to 0 instead of overflowing.
     */
    public final int getAndIncrementInt(String id) {
        int i = this.prefs.getInt(id, 0);
        SharedPreferences sharedPreferences = this.prefs;
        int i2 = 0;
        if (i != Integer.MAX_VALUE) {
            i2 = i + 1;
        }
        sharedPreferences.edit().putInt(id, i2).apply();
        return i;
    }

    public int nextJobSchedulerId(int minInclusive, int maxInclusive) {
        // Locks on the class, so all instances share one lock over the same preference key.
        synchronized (JobIdGenerator.class) {
            ensurePrefs();
            int andIncrementInt = getAndIncrementInt("next_job_scheduler_id");
            // An out-of-range id restarts the sequence: for min 0 and max 100 with 101 stored,
            // this returns 0 and stores 1.
            if (andIncrementInt < minInclusive || andIncrementInt > maxInclusive) {
                this.prefs.edit().putInt("next_job_scheduler_id", minInclusive + 1).apply();
            } else {
                minInclusive = andIncrementInt;
            }
        }
        return minInclusive;
    }
}

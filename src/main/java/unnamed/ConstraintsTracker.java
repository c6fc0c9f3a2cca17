/*
 * Builds seven constraint controllers over the application context and answers whether a work spec
 * id is free of all their constraints. The three public methods take the same lock, so checking,
 * replacing and resetting never interleave. replaceWorkSpecs detaches this tracker as callback
 * from every controller, hands each controller the new list, then reattaches itself, so no
 * callback reaches it while the lists are half replaced.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public class ConstraintsTracker implements ConstraintController.Listener {
    public static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");
    public final ConstraintsListener listener;
    public final ConstraintController<?>[] trackers;
    public final Object lock;

    public ConstraintsTracker(Context context, TaskExecutor taskExecutor, ConstraintsListener listener) {
        Context applicationContext = context.getApplicationContext();
        this.listener = listener;
        // The order of this array is the order isConstrained checks, so the first matching
        // controller here is the one named in the log.
        this.trackers = new ConstraintController[]{new BatteryChargingController(applicationContext, taskExecutor), new BatteryNotLowController(applicationContext, taskExecutor), new StorageNotLowController(applicationContext, taskExecutor), new NetworkConnectedController(applicationContext, taskExecutor), new NetworkUnmeteredController(applicationContext, taskExecutor), new NetworkNotRoamingController(applicationContext, taskExecutor), new NetworkMeteredController(applicationContext, taskExecutor)};
        this.lock = new Object();
    }

    /**
     * Returns false at the first controller that has a known value, judges that value constraining
     * and lists this id. A controller whose value is still null never blocks, and with no match
     * the result is true.
     */
    public boolean isConstrained(String workSpecId) {
        synchronized (this.lock) {
            for (ConstraintController tracker : this.trackers) {
                Object currentValue = tracker.currentValue;
                if (currentValue != null && tracker.isConstrained(currentValue) && tracker.matchingWorkSpecIds.contains(workSpecId)) {
                    Logger.get().debug(TAG, String.format("Work %s constrained by %s", new Object[]{workSpecId, tracker.getClass().getSimpleName()}));
                    return false;
                }
            }
            return true;
        }
    }

    public void replaceWorkSpecs(List<WorkSpec> workSpecs) {
        synchronized (this.lock) {
            for (ConstraintController tracker : this.trackers) {
                if (tracker.callback != null) {
                    tracker.callback = null;
                    tracker.updateCallback();
                }
            }
            for (ConstraintController<?> tracker2 : this.trackers) {
                tracker2.replace(workSpecs);
            }
            for (ConstraintController tracker3 : this.trackers) {
                if (tracker3.callback != this) {
                    tracker3.callback = this;
                    tracker3.updateCallback();
                }
            }
        }
    }

    public void reset() {
        synchronized (this.lock) {
            for (ConstraintController tracker : this.trackers) {
                // Only controllers that were tracking ids clear them and unregister, so a second
                // reset removes no listener again.
                if (!tracker.matchingWorkSpecIds.isEmpty()) {
                    tracker.matchingWorkSpecIds.clear();
                    tracker.constraintTracker.removeListener(tracker);
                }
            }
        }
    }
}

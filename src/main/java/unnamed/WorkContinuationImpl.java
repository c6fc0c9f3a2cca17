/*
 * Holds one batch of work requests and checks its chain of prerequisite batches for cycles. The
 * constructor records each request's id in ids and allIds in list order, with no name, the KEEP
 * policy and no parents. hasCycle walks up through parents depth first and uses getPrerequisiteIds
 * to collect the direct parents' ids at each level.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WorkContinuationImpl extends WorkContinuationBase {
    public static final String TAG = Logger.createTag("WorkContinuationImpl");
    public final String name;
    public final ExistingWorkPolicy existingWorkPolicy;
    public final List<? extends BaseWorkRequest> work;
    public final List<String> ids;
    public final List<String> allIds;
    public final List<WorkContinuationImpl> parents;
    public final WorkScheduler workManager;
    public boolean enqueued;
    public LoadState operation;

    public WorkContinuationImpl(WorkScheduler workManager, List<? extends BaseWorkRequest> work) {
        this.workManager = workManager;
        this.name = null;
        this.existingWorkPolicy = ExistingWorkPolicy.KEEP;
        this.work = work;
        this.parents = null;
        this.ids = new ArrayList<>(work.size());
        this.allIds = new ArrayList<>();
        for (int i = 0; i < work.size(); i++) {
            String id = work.get(i).getWorkId();
            this.ids.add(id);
            this.allIds.add(id);
        }
    }

    /**
     * prerequisiteIds holds the ids on the current path, and a cycle exists when a parent's id is
     * already on it. Example: C has ids {c} and parent P with ids {p}, and P's parent is C.
     * Checking C adds c, checking P adds p, finds c among P's parents' ids and returns true.
     */
    public static boolean hasCycle(WorkContinuationImpl continuation, Set<String> prerequisiteIds) {
        prerequisiteIds.addAll(continuation.ids);
        Set<String> ids = getPrerequisiteIds(continuation);
        for (String id : prerequisiteIds) {
            if (ids.contains(id)) {
                return true;
            }
        }
        List<WorkContinuationImpl> parents = continuation.parents;
        if ((parents != null) && (!parents.isEmpty())) {
            for (WorkContinuationImpl parent : parents) {
                if (hasCycle(parent, prerequisiteIds)) {
                    return true;
                }
            }
        }
        // Removing this level's ids on the way back keeps sibling branches from seeing them. The
        // set is not restored when true is returned early.
        prerequisiteIds.removeAll(continuation.ids);
        return false;
    }

    /**
     * Returns the union of the ids of this continuation's direct parents.
     */
    public static Set<String> getPrerequisiteIds(WorkContinuationImpl continuation) {
        Set<String> ids = new HashSet<>();
        List<WorkContinuationImpl> parents = continuation.parents;
        if ((parents != null) && (!parents.isEmpty())) {
            for (WorkContinuationImpl parent : parents) {
                ids.addAll(parent.ids);
            }
        }
        return ids;
    }
}

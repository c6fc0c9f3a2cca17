/*
 * Cancels every piece of work registered under one name, then can rerun scheduling. The ids come
 * from getIdsForName on the result of n(), cast to WorkSpecDaoImpl, and each is passed to the
 * inherited cancelWorkRecursively. When reschedule is set, SchedulerUtils.schedule receives the
 * manager's configuration, database and schedulers.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;

public final class CancelWorkByNameRunnable extends CancelWorkRunnable {
    public final String workName;
    public final WorkScheduler workManager;
    public final boolean reschedule;

    public CancelWorkByNameRunnable(WorkScheduler workManager, String workName, boolean reschedule) {
        super();
        this.workManager = workManager;
        this.workName = workName;
        this.reschedule = reschedule;
    }

    @Override
    public void doWork() {
        WorkDatabase workDatabase = this.workManager.workDatabase;
        // cancels all work of this name inside one database transaction
        workDatabase.c();
        try {
            // An empty id list cancels nothing, but the rest of doWork still runs.
            for (String spec : (ArrayList<String>) ((WorkSpecDaoImpl) workDatabase.n()).getIdsForName(this.workName)) {
                cancelWorkRecursively(this.workManager, spec);
            }

            workDatabase.j();
        } finally {
            // g() runs in the finally block even when a cancel throws, and rescheduling happens
            // only after it.
            workDatabase.g();
        }
        if (this.reschedule) {
            WorkScheduler manager = this.workManager;
            SchedulerUtils.schedule(manager.configuration, manager.workDatabase, manager.schedulers);
        }
    }
}

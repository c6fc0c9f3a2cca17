/*
 * Runnable that asks the processor of the given WorkManagerImpl to start the work with the stored
 * name and runtime extras. All three values are fixed at construction, so it can run later on any
 * thread.
 */
package unnamed;

import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

public class StartWorkRunnable implements Runnable {
    public WorkManagerImpl workScheduler;

    public String workName;

    public WorkerParameters.RuntimeExtras extras;

    public StartWorkRunnable(WorkManagerImpl workScheduler, String workName, WorkerParameters.RuntimeExtras runtimeExtras) {
        this.workScheduler = workScheduler;
        this.workName = workName;
        this.extras = runtimeExtras;
    }

    @Override
    public void run() {
        this.workScheduler.getProcessor().startWork(this.workName, this.extras);
    }
}

package unnamed;

import androidx.work.WorkerParameters;

public class StartWorkRunnable implements Runnable {
    public WorkScheduler workScheduler;

    public String workName;

    public WorkerParameters.RuntimeExtras extras;

    public StartWorkRunnable(WorkScheduler workScheduler, String workName, WorkerParameters.RuntimeExtras runtimeExtras) {
        this.workScheduler = workScheduler;
        this.workName = workName;
        this.extras = runtimeExtras;
    }

    @Override
    public void run() {
        this.workScheduler.processor.startWork(this.workName, this.extras);
    }
}

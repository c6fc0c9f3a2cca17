/*
 * Runs a Task off the main thread and hands its result back through the main looper. execute()
 * sends the task's perform() either to the given executor or to a new Thread. It stores the value
 * in result and then posts a TaskRunnable for this job to the main-thread handler, but only when a
 * callback is set. task, callback and executor must be assigned before execute(); cancel() then
 * interrupts whichever path was used.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;

public class BackgroundJob<JobResult> {
    /**
     * One handler for every job, bound to the main looper, so posted runnables always run on the
     * UI thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public BackgroundJob.Callback callback;
    public ExecutorService executor;
    public FutureTask future;
    /**
     * Written on the worker thread before the callback runnable is posted, so the main-thread side
     * sees the finished value.
     */
    public JobResult result;
    public BackgroundJob.Task task;
    public Thread thread;

    /**
     * With an executor, the stored future is cancelled with interruption. Otherwise the thread is
     * interrupted. Nothing happens when no task is set or execute() has not run yet.
     */
    public void cancel() {
        if (this.task != null) {
            if (this.executor != null) {
                if (this.future != null) {
                    this.future.cancel(true);
                }
            } else if (this.thread != null) {
                this.thread.interrupt();
            }
        }

    }

    public void execute() {
        if (this.task != null) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    BackgroundJob.this.result = (JobResult) (task.perform());
                    if (BackgroundJob.this.callback != null) {
                        mainHandler.post(new TaskRunnable(BackgroundJob.this));
                    }

                }
            };
            if (this.executor != null) {
                // The cast relies on the executor returning a FutureTask from submit(), which
                // standard ThreadPoolExecutor implementations do.
                this.future = (FutureTask) this.executor.submit(runnable);
            } else {
                this.thread = new Thread(runnable);
                this.thread.start();
            }
        }

    }

    public interface Callback<ActionResult> {
        void onResult(ActionResult result);
    }

    public interface Task<ActionResult> {
        ActionResult perform();
    }
}

/*
 * A Runnable that, holding the lock on the worker's c field, calls the worker's c method when its
 * d flag is set, or otherwise hands the stored future to k on its e field.
 */
package unnamed;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;

public class WorkerFutureRunnable implements Runnable {
    public final ListenableFuture future;
    public final ConstraintTrackingWorker worker;

    public WorkerFutureRunnable(ConstraintTrackingWorker worker, ListenableFuture future) {
        this.worker = worker;
        this.future = future;
    }

    @Override
    public void run() {
        synchronized (worker.c) {
            if (worker.d) {
                worker.c();
            } else {
                worker.e.k(future);
            }
        }
    }
}

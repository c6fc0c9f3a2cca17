/*
 * Cancels a unit of work and everything that depends on it, then reports the outcome through an
 * observable state. cancelWorkRecursively walks the dependency graph breadth-first through the
 * scheduler's database and marks each unfinished entry CANCELLED. Then, under the processor's
 * lock, it interrupts the running wrapper for the starting id only, and finally notifies each
 * event sink. run wraps the subclass's doWork so that a normal return records success and any
 * Throwable records a failure carrying it.
 */
package unnamed;

import androidx.work.ListenableWorker;
import androidx.work.impl.WorkDatabase;

import java.util.LinkedList;
import java.util.concurrent.Future;

public abstract class CancelWorkRunnable implements Runnable {
  public final ObservableState state = new ObservableState();

  public void cancelWorkRecursively(WorkScheduler workScheduler, String workSpecId) {
    WorkDatabase workDatabase = workScheduler.workDatabase;
    WorkSpecDao workSpecDao = workDatabase.workSpecDao();
    DependencyDao dependencyDao = workDatabase.dependencyDao();
    // Queue of ids still to visit, seeded with the starting id; dependents are appended after each
    // visit, which gives a breadth-first order. An id reachable along more than one path is
    // dequeued again, finds itself CANCELLED and is set to CANCELLED once more.
    LinkedList<String> idsToProcess = new LinkedList<>();
    idsToProcess.add(workSpecId);
    while (!idsToProcess.isEmpty()) {
      String id = idsToProcess.remove();
      WorkSpecDaoImpl workSpecDaoImpl = (WorkSpecDaoImpl) workSpecDao;
      WorkState workState = workSpecDaoImpl.getState(id);
      // Finished work keeps its terminal state, while anything else, including entries already
      // cancelled, becomes CANCELLED. Dependents are queued in either case.
      if (workState != WorkState.SUCCEEDED && workState != WorkState.FAILED) {
        workSpecDaoImpl.setState(WorkState.CANCELLED, id);
      }
      idsToProcess.addAll(((DependencyDaoImpl) dependencyDao).getDependentWorkIds(id));
    }

    Processor processor = workScheduler.processor;
    // The lock is held while the cancelled id is recorded and the wrapper is removed, so the
    // processor's two collections change together. Only the starting id is handled here, not its
    // dependents.
    synchronized (processor.lock) {
      Logger.get().debug(
          Processor.TAG,
          String.format("Processor cancelling %s", workSpecId));
      processor.cancelledIds.add(workSpecId);
      WorkerWrapper wrapper = processor.workerWrappers.remove(workSpecId);
      if (wrapper != null) {
        // Interrupt the wrapper: cancel its pending future and stop its worker
        wrapper.interrupted = true;
        wrapper.resolveIfInterrupted();
        Future innerFuture = wrapper.innerFuture;
        if (innerFuture != null) {
          innerFuture.cancel(true);
        }
        ListenableWorker worker = wrapper.worker;
        if (worker != null) {
          worker.stop();
        }
        Logger.get().debug(
            Processor.TAG,
            String.format("WorkerWrapper cancelled for %s", workSpecId));
      } else {
        Logger.get().debug(
            Processor.TAG,
            String.format("WorkerWrapper could not be found for %s", workSpecId));
      }
    }

    // Sinks are told after the lock is released, and only the starting id is passed.
    for (EventSink eventSink : workScheduler.eventSinks) {
      eventSink.onMessage(workSpecId);
    }
  }

  @Override
  public void run() {

    // Catching Throwable rather than Exception means errors also end as a Failure instead of
    // escaping the runnable.
    try {
      doWork();
      state.setCancelledOrFailed(LoadState.success);
    } catch (Throwable e) {
      state.setCancelledOrFailed(new LoadState.Result.Failure(e));
    }
  }

  public abstract void doWork();
}

/*
 * Schedules background tasks on a shared thread pool while keeping order within each serial: a
 * task whose serial already has a scheduled or running task waits in the list until finished
 * starts it. All list changes happen under the class lock; a pool thread runs a task, which then
 * calls finished to leave the list and schedule the next waiting task of its serial. cancelAll
 * marks tasks by id and cancels their futures.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs the video tools' background tasks (frame extraction and the like). A task has an id, by
 * which cancelAll drops it, an optional delay, and an optional serial: tasks of the same serial run
 * one after another, in the order they were queued.
 */
public class BackgroundExecutor {

    private static final ScheduledExecutorService EXECUTOR =
            Executors.newScheduledThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));

    /** Queued and running tasks. */
    private static final List<FrameTask> TASKS = new ArrayList<>();

    /** Queues the task; it starts after its delay, or after the running task of its serial. */
    public static synchronized void execute(FrameTask task) {
        TASKS.add(task);
        // A serial counts as busy while any of its tasks is scheduled or running, so a second task
        // of serial "a" waits until the first one has finished.
        if (task.serial == null || !hasRunningSerial(task.serial)) {
            start(task);
        }
    }

    /**
     * Cancels the tasks with this id. Queued ones never run; running ones are interrupted when
     * mayInterruptIfRunning is true.
     */
    public static synchronized void cancelAll(String id, boolean mayInterruptIfRunning) {
        List<String> restart = new ArrayList<>();
        Iterator<FrameTask> iterator = TASKS.iterator();
        while (iterator.hasNext()) {
            FrameTask task = iterator.next();
            // A null id cancels the tasks that have no id.
            if (id == null ? task.id == null : id.equals(task.id)) {
                task.cancelled = true;
                boolean stopped = false;
                if (task.future != null) {
                    stopped = task.future.cancel(mayInterruptIfRunning);
                }
                // A running task stays listed until its own run calls finished, which also starts
                // the next task of its serial.
                if (!task.running) {
                    iterator.remove();
                    // A future cancelled before it ran never calls finished, so the next task of
                    // its serial must be started here instead.
                    if (stopped && task.serial != null) {
                        restart.add(task.serial);
                    }
                }
            }
        }
        // Only after the loop, so tasks this call cancels are not started first.
        for (String serial : restart) {
            startNext(serial);
        }
    }

    private static void startNext(String serial) {
        for (FrameTask next : TASKS) {
            // A null future marks a task that was queued but never scheduled.
            if (serial.equals(next.serial) && next.future == null && !next.cancelled) {
                start(next);
                return;
            }
        }
    }

    private static boolean hasRunningSerial(String serial) {
        for (FrameTask task : TASKS) {
            if (serial.equals(task.serial) && (task.running || task.future != null)) {
                return true;
            }
        }
        return false;
    }

    private static void start(final FrameTask task) {
        // The future is stored while the lock is held, so hasRunningSerial sees the serial as busy
        // from now on.
        task.future = EXECUTOR.schedule(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        }, Math.max(0L, task.delay), TimeUnit.MILLISECONDS);
    }

    /** Removes a finished task and starts the next one queued under its serial. */
    private static synchronized void finished(FrameTask task) {
        TASKS.remove(task);
        if (task.serial == null) {
            return;
        }
        for (FrameTask next : TASKS) {
            if (task.serial.equals(next.serial) && next.future == null && !next.cancelled) {
                // The delay counts from the moment the previous task of the serial finished.
                start(next);
                return;
            }
        }
    }

    /** A unit of background work; execute() holds the work itself. */
    public abstract static class FrameTask {
        public final String id;
        public final long delay;
        public final String serial;
        /**
         * Written by cancelAll under the lock and read by the pool thread in run, hence volatile.
         */
        volatile boolean cancelled;
        volatile boolean running;
        Future<?> future;

        public FrameTask(String id, long delay, String serial) {
            this.id = id;
            this.delay = delay;
            this.serial = serial;
        }

        public abstract void execute();

        final void run() {
            if (cancelled) {
                // A task cancelled too late to stop its future still leaves the list and passes
                // its serial on.
                finished(this);
                return;
            }
            running = true;
            try {
                execute();
            } finally {
                running = false;
                finished(this);
            }
        }
    }
}

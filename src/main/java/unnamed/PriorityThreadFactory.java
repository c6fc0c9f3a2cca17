/*
 * Creates plain threads whose tasks first drop the running thread to Android's background
 * priority; any error while setting it is swallowed, so the task runs regardless.
 */
package unnamed;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public class PriorityThreadFactory implements ThreadFactory {

    public PriorityThreadFactory(final int threadPriority) {
    }

    @Override
    public Thread newThread(final Runnable r) {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                try {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                } catch (Throwable t) {
                }
                r.run();
            }
        };
        return new Thread(runnable);
    }
}

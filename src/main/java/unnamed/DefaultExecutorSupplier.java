/*
 * Builds three executors per instance: a network pool of background-priority threads, a single
 * background thread, and a main-thread executor.
 */
package unnamed;

import android.os.Process;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DefaultExecutorSupplier implements ExecutorSupplier {

  /**
   * Twice the CPU count plus one; for example, 4 cores give 9 threads.
   */
  public static final int poolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
  public final Executor backgroundExecutor;
  public final NetworkExecutor networkExecutor;
  public final Executor mainExecutor;

  public DefaultExecutorSupplier() {
    PriorityThreadFactory backgroundPriorityThreadFactory =
        new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND);
    networkExecutor = new NetworkExecutor(poolSize,backgroundPriorityThreadFactory);
    // Background tasks run one at a time, in submission order.
    backgroundExecutor = Executors.newSingleThreadExecutor();
    mainExecutor = new MainThreadExecutor();
  }
}

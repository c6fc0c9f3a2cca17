package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Main-thread work is posted to the main looper; background work is serialized over the given
 * executor.
 */
public class MainThreadTaskExecutor implements TaskExecutor {
  public final Handler mainHandler = new Handler(Looper.getMainLooper());

  public final Executor mainThreadExecutor =
      new Executor() {
        @Override
        public void execute(Runnable command) {
          // Always posted, even when called from the main thread, so the command runs later and
          // never inline.
          mainHandler.post(command);
        }
      };

  /**
   * Background {@link Executor} that runs tasks one after another.
   */
  public final Executor backgroundExecutor;

  /**
   * Construct a {@link MainThreadTaskExecutor} which schedules execution on the given background
   * executor.
   */
  public MainThreadTaskExecutor(Executor executor) {
    this.backgroundExecutor = new SerialExecutor(executor);
  }
}

/*
 * Lets a thread blocked on the latch's await() resume once a task finishes, whether it succeeded
 * or failed.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

/**
 * Counts down the latch once the task has completed.
 */
public final class CountDownContinuation implements Continuation {
  public final CountDownLatch latch;

  public CountDownContinuation(CountDownLatch latch) {
    this.latch = latch;
  }

  @Override
  public final Object then(Task task) {
    latch.countDown();
    // The continuation only signals, so its result carries no value.
    return null;
  }
}

/*
 * Single shared function that turns a lock-acquisition failure into a SynchronizationException
 * with the given Throwable as its cause. apply never returns normally, and a non-Throwable input
 * fails the cast with ClassCastException.
 */
package unnamed;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

public final class LockTimeoutFunction implements SQLiteEventStore.Function {
  public static final LockTimeoutFunction INSTANCE = new LockTimeoutFunction();

  @Override
  public final Object apply(Object input) {
    Throwable error = (Throwable) input;
    throw new SynchronizationException("Timed out while trying to acquire the lock.", error);
  }
}

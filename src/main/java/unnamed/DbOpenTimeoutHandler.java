/*
 * Turns a database-open timeout into a failure. apply casts its input to Throwable and always
 * throws a SynchronizationException that wraps it, so a caller of this Function never gets a value
 * back.
 */
package unnamed;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

public final class DbOpenTimeoutHandler implements SQLiteEventStore.Function {

    public static final DbOpenTimeoutHandler INSTANCE = new DbOpenTimeoutHandler();

    @Override
    public final Object apply(Object input) {
        // A non-Throwable input fails here with ClassCastException before the
        // SynchronizationException is built.
        Throwable throwable = (Throwable) input;

        int maxRetries = SQLiteEventStore.MAX_RETRIES;
        throw new SynchronizationException("Timed out while trying to open db.", throwable);
    }
}

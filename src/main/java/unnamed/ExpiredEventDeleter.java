/*
 * Database step for the transport event store. It deletes every row in the events table whose
 * timestamp_ms is below the cutoff given at construction, and returns the number of rows deleted
 * as a boxed int.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class ExpiredEventDeleter implements SQLiteEventStore.Function {
    public final long cutoffTimestampMs;

    public ExpiredEventDeleter(long j) {
        this.cutoffTimestampMs = j;
    }

    @Override // com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function
    public final Object apply(Object obj) {
        long cutoff = this.cutoffTimestampMs;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        // The comparison is strict. For example, a cutoff of 1000 deletes a row stamped 999 but
        // keeps one stamped 1000.
        return database.delete("events", "timestamp_ms < ?", new String[]{String.valueOf(cutoff)});
    }
}

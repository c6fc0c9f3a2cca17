/*
 * Serves as an SQLiteEventStore function: apply casts its argument to SQLiteDatabase, runs two
 * compiled statements in order and returns null.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

// Runs the given statement, then deletes events that reached the retry limit.
public final class SqlStatementFunction implements SQLiteEventStore.Function {
    public final String statement;

    public SqlStatementFunction(String str) {
        this.statement = str;
    }

    @Override
    public final Object apply(Object obj) {
        String str = this.statement;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        int i = SQLiteEventStore.MAX_RETRIES;
        // If this statement throws, the delete below never runs.
        database.compileStatement(str).execute();
        // The delete runs after the stored statement, so it sees any attempt counts that statement
        // changed.
        database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
        return null;
    }
}

/*
 * Thin access layer over TtsDatabaseHelper's table. Inserts stamp both times with the same value,
 * deletes go by row id, and reads map every column back onto a TtsTextFile.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the saved texts of the text-to-speech screen (TtsDatabaseHelper.TABLE).
 */
public class TtsTextDao {
    public final TtsDatabaseHelper dbHelper;

    public TtsTextDao(Context context) {
        // Each DAO builds its own helper; the database itself is opened on the first
        // getWritableDatabase call.
        dbHelper = new TtsDatabaseHelper(context);
    }

    /** Stores a new text with the current time as both creation and update time; returns its row id, or -1. */
    public long insert(TtsTextFile file) {
        // A single timestamp is used for both columns, so a new row has identical creation and
        // update times.
        String now = AdLoaderB.formatNow();
        ContentValues values = new ContentValues();
        values.put("TITLE", file.getTitle());
        // The text is stored in the ARTIST column; getAllTextFiles reads it back from there.
        values.put("ARTIST", file.getData());
        values.put("CREATE_TIME", now);
        values.put("UPDATE_TIME", now);
        // SQLiteDatabase.insert returns -1 when the row cannot be written instead of throwing.
        return dbHelper.getWritableDatabase().insert(TtsDatabaseHelper.TABLE, null, values);
    }

    public void delete(long id) {
        // The id is bound as a text argument; an id with no row deletes nothing.
        dbHelper.getWritableDatabase().delete(TtsDatabaseHelper.TABLE, "ID = ?", new String[]{String.valueOf(id)});
    }

    /** Every saved text, the most recently changed first. */
    public List<TtsTextFile> getAllTextFiles() {
        List<TtsTextFile> files = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Times are compared as strings, so the order is newest first only when they are written
        // in a form that sorts as text. Rows with equal times fall back to the higher ID first.
        Cursor cursor = db.query(TtsDatabaseHelper.TABLE, null, null, null, null, null, "UPDATE_TIME DESC, ID DESC");
        try {
            while (cursor.moveToNext()) {
                TtsTextFile file = new TtsTextFile();
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing.
                file.setId(cursor.getLong(cursor.getColumnIndexOrThrow("ID")));
                file.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("TITLE")));
                file.setData(cursor.getString(cursor.getColumnIndexOrThrow("ARTIST")));
                file.setCreateTime(cursor.getString(cursor.getColumnIndexOrThrow("CREATE_TIME")));
                file.setUpdateTime(cursor.getString(cursor.getColumnIndexOrThrow("UPDATE_TIME")));
                files.add(file);
            }
        } finally {
            // The cursor is closed even when a column read throws.
            cursor.close();
        }
        return files;
    }
}

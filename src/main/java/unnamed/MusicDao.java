/*
 * SQLite store of downloaded tracks opened through a nested SQLiteOpenHelper; insert and delete
 * each write one row, and getAll reads every row newest first. Reading also cleans up: rows whose
 * path is null or no longer on disk are collected during the scan and deleted after the cursor is
 * closed, so each read may shrink the table.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded music tracks ("MUSIC.db", table Music_table): what the music list marks as
 * downloaded and what the "my downloads" screen lists. Rows whose file is gone are dropped when
 * read.
 */
public class MusicDao {

    /**
     * Used for the table name both in the CREATE and DROP statements and in every query, so they
     * stay in step.
     */
    public static final String TABLE = "Music_table";

    public final MusicDatabase dbHelper;

    public MusicDao(Context context) {
        // The helper opens the database lazily; nothing touches the disk until the first
        // getWritableDatabase call.
        dbHelper = new MusicDatabase(context);
    }

    /** Opens schema version 1 of "MUSIC.db". */
    public static class MusicDatabase extends SQLiteOpenHelper {
        public MusicDatabase(Context context) {
            // Version 1; raising it makes onUpgrade run, which drops every stored row.
            super(context, "MUSIC.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // DURATION is a TEXT column and getAll reads it back with getString, so the duration
            // always comes back as a string.
            db.execSQL("CREATE TABLE " + TABLE + "(ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,TITLE TEXT,ALBUM_NAME TEXT,"
                    + "PATH TEXT,DURATION TEXT,URL TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrading discards every downloaded-track row instead of migrating it; the audio
            // files themselves are not touched.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }

    /** Stores a downloaded track; returns its row id, or -1. */
    public long insert(AudioItem item) {
        // PATH holds the AudioItem's data value, which getAll later checks on disk; a null there
        // drops the row on the next read.
        ContentValues values = new ContentValues();
        values.put("TITLE", item.getTitle());
        values.put("ALBUM_NAME", item.getAlbum_name());
        values.put("PATH", item.getData());
        values.put("DURATION", item.getDuration());
        values.put("URL", item.getUrl());
        // SQLite's insert returns -1 on failure instead of throwing.
        return dbHelper.getWritableDatabase().insert(TABLE, null, values);
    }

    public void delete(long id) {
        // Deleting an id that is not stored changes nothing.
        dbHelper.getWritableDatabase().delete(TABLE, "ID = ?", new String[]{String.valueOf(id)});
    }

    /** All downloaded tracks whose file still exists, newest first. */
    public List<AudioItem> getAll() {
        List<AudioItem> items = new ArrayList<>();
        List<Long> missing = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // ID DESC means newest first, because AUTOINCREMENT ids only grow.
        Cursor cursor = db.query(TABLE, null, null, null, null, null, "ID DESC");
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("ID"));
                String path = cursor.getString(cursor.getColumnIndexOrThrow("PATH"));
                // A row without its file on disk is left out of the result and queued for
                // deletion.
                if (path == null || !new File(path).exists()) {
                    missing.add(id);
                    continue;
                }
                AudioItem item = new AudioItem();
                item.setId(id);
                item.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("TITLE")));
                item.setAlbum_name(cursor.getString(cursor.getColumnIndexOrThrow("ALBUM_NAME")));
                item.setData(path);
                item.setDuration(cursor.getString(cursor.getColumnIndexOrThrow("DURATION")));
                item.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("URL")));
                items.add(item);
            }
        } finally {
            // Closed before the deletions below, so no cursor is open while rows are removed.
            cursor.close();
        }
        // Each missing row is removed with its own delete statement.
        for (Long id : missing) {
            delete(id);
        }
        return items;
    }
}

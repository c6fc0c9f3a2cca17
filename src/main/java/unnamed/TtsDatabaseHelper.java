/*
 * Opens TEXT_TO_SPEECH.db at version 1 and creates a single table: an auto-increment ID plus text
 * columns for title, text (ARTIST), creation time and update time.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of the texts saved on the text-to-speech screen. The text itself is kept in the ARTIST
 * column, which the create screen updates by that name.
 */
public class TtsDatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "TEXT_TO_SPEECH.db";
    public static final String TABLE = "TextToSpeech_table";

    public TtsDatabaseHelper(Context context) {
        // No cursor factory is passed; the version number 1 is what decides whether onUpgrade
        // runs.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + "(ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,TITLE TEXT,ARTIST TEXT,"
                + "CREATE_TIME TEXT,UPDATE_TIME TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and builds it again, so raising the version deletes every
        // saved text.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }
}

/*
 * Opens a SQLite database holding a single recordings table of title, path, duration and creation
 * time, created on first open.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AdLoaderA extends SQLiteOpenHelper {

    public AdLoaderA(Context context) {
        super(context, "REC.db", null, 1);
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Recording_table(ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,TITLE TEXT,PATH TEXT,DURATION TEXT,CREATE_TIME DATETIME)");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table first, so every saved recording row is lost before the schema
        // is recreated.
        db.execSQL("DROP TABLE IF EXISTS Recording_table");
        db.execSQL("CREATE TABLE Recording_table(ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,TITLE TEXT,PATH TEXT,DURATION TEXT,CREATE_TIME DATETIME)");
    }
}

/*
 * Manages one SQLite database file named after the app's package. It creates six tables on first
 * open, and migrates or rebuilds them when the stored schema version is older than 3. Callers run
 * init once with a Context to fill the shared static instance and then reach it through
 * getInstance, which throws until init has run. Alongside the schema code it offers a timestamp
 * formatter for the date columns and a row-existence check that queries through the content
 * resolver rather than through this helper's own connection.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored number on the next
     * open. Any old version that the switch in onUpgrade does not handle ends in a full drop and
     * rebuild.
     */
    private static final int DB_VERSION = 3;

    // init for DatabaseHelper
    public static DatabaseHelper instance;
    // Kept for recordExists, which asks the content provider.
    private final Context appContext;
    /**
     * Passes the package name plus ".db" as the file name and a null cursor factory, so the
     * default factory is used. The database is not opened here; that happens on the first
     * getReadableDatabase or getWritableDatabase call, and that is when onCreate or onUpgrade
     * runs.
     */
    public DatabaseHelper(Context context) {
        super(context, context.getApplicationInfo().packageName + ".db", null, DB_VERSION);
        // Falls back to the given context only when getApplicationContext returns null. Holding
        // the application context means the helper, kept in a static field, does not hold on to a
        // shorter-lived context such as an Activity.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        context.getDatabasePath(context.getApplicationInfo().packageName + ".db");
    }

    public static DatabaseHelper getInstance() {
        if (instance == null) {
            // Throwing null raises a NullPointerException, so a call made before init fails at
            // once instead of returning null.
            throw null;
        }
        return instance;
    }
    public static void init(Context context){
        // Only the first call builds the helper; later calls keep the existing instance, even when
        // they pass a different Context.
        if (instance == null)
            instance = new DatabaseHelper(context);
    }

    /**
     * Current local time as "yyyy-MM-dd HH:mm:ss", the form of the created/updated columns.
     */
    public static String getCurrentTime() {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. The
        // zero-padded, largest-unit-first pattern makes these strings sort in time order, e.g. a
        // 09:05 value sorts before a 10:00 value on the same day.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * True when the table behind uri holds a row whose column equals value; the value goes in as
     * a selection argument.
     */
    public boolean recordExists(Uri uri, String[] projection, String column, long value) {
        Cursor cursor = null;
        try {
            // value is bound through the ? placeholder as its decimal text, which keeps it out of
            // the SQL string. column, by contrast, is joined into the selection directly and must
            // be a plain column name.
            cursor = appContext.getContentResolver().query(uri, projection, column + " = ?",
                    new String[]{String.valueOf(value)}, null);
            return cursor != null && cursor.getCount() > 0;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closing in finally releases the cursor on the normal return and on the error path
            // alike.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database has no schema yet. It builds the full version-3 layout, so a
        // fresh install never goes through onUpgrade.
        String TABLE_CREATE = "CREATE TABLE user_master(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "company_logo TEXT," +
                "company_name TEXT," +
                "company_slogan TEXT," +
                "name TEXT," +
                "email_id TEXT," +
                "designation TEXT," +
                "phone_no1 TEXT," +
                "phone_no2 TEXT," +
                "fax_no TEXT," +
                "website1 TEXT," +
                "website2 TEXT," +
                "address TEXT," +
                "qr_list TEXT," +
                "create_time DATETIME," +
                "update_time DATETIME)";
        db.execSQL(TABLE_CREATE);

        // json_id is the primary key here rather than an autoincrement id, so inserting a second
        // row with an existing json_id breaks the unique constraint unless the insert names a
        // conflict strategy.
        TABLE_CREATE = "CREATE TABLE Tbl_sample_master(" +
                "catalog_id INTEGER," +
                "catalog_name TEXT," +
                "sample_image TEXT," +
                "json_data TEXT," +
                "json_id INTEGER PRIMARY KEY," +
                "is_cache INTEGER," +
                "is_featured INTEGER," +
                "is_free INTEGER," +
                "is_offline INTEGER," +
                "created_time DATETIME," +
                "updated_time DATETIME)";
        db.execSQL(TABLE_CREATE);

        TABLE_CREATE = "CREATE TABLE tbl_purchase_items(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "item_type INTEGER," +
                "catalog_id INTEGER," +
                "sample_id INTEGER," +
                "create_time DATETIME," +
                "update_time DATETIME)";
        db.execSQL(TABLE_CREATE);

        // last_sync_time defaults to 0, so a row inserted without that column holds 0 rather than
        // a string in the getCurrentTime form.
        TABLE_CREATE = "CREATE TABLE sync_history(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "sync_catalog_id INTEGER," +
                "sync_catalog_name VARCHAR," +
                "is_offline INTEGER," +
                "offline_json TEXT," +
                "last_sync_time DATETIME DEFAULT 0," +
                "created_at DATETIME," +
                "updated_time DATETIME)";
        db.execSQL(TABLE_CREATE);

        TABLE_CREATE = "CREATE TABLE tbl_re_edit(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "json_data VARCHAR," +
                "created_time DATETIME," +
                "updated_time DATETIME)";
        db.execSQL(TABLE_CREATE);

        // Must stay identical to the definition in onUpgrade's version-1 step, because databases
        // reach this table by either route.
        TABLE_CREATE ="CREATE TABLE tbl_advertise_master(" +
                "adv_id INTEGER PRIMARY KEY," +
                "adv_name TEXT," +
                "adv_description TEXT," +
                "play_url TEXT," +
                "banner_image TEXT," +
                "logo_image TEXT," +
                "is_banner_cache INTEGER," +
                "is_logo_cache INTEGER," +
                "created_time DATETIME," +
                "updated_time DATETIME)";
        db.execSQL(TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No case ends in break, so an old version of 1 runs case 1 and then falls into case 2,
        // while an old version of 2 runs only case 2.
        switch (oldVersion){
            case 1: {
                String TABLE_CREATE = "CREATE TABLE tbl_advertise_master(" +
                        "adv_id INTEGER PRIMARY KEY," +
                        "adv_name TEXT," +
                        "adv_description TEXT," +
                        "play_url TEXT," +
                        "banner_image TEXT," +
                        "logo_image TEXT," +
                        "is_banner_cache INTEGER," +
                        "is_logo_cache INTEGER," +
                        "created_time DATETIME," +
                        "updated_time DATETIME)";
                db.execSQL(TABLE_CREATE);

                // Dropping and recreating tbl_purchase_items discards its rows, but leaves the
                // table with the version-3 columns, including item_type.
                db.execSQL("DROP TABLE IF EXISTS tbl_purchase_items");
                TABLE_CREATE = "CREATE TABLE tbl_purchase_items(" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                        "item_type INTEGER," +
                        "catalog_id INTEGER," +
                        "sample_id INTEGER," +
                        "create_time DATETIME," +
                        "update_time DATETIME)";
                db.execSQL(TABLE_CREATE);

            }
            case 2:
                try {
                    // On a version-2 database this adds item_type, filling existing rows with
                    // CacheHelper.ITEM_TYPE_SAMPLE. After the version-1 step the column already
                    // exists, so the ALTER throws SQLiteException, and the catch logs it and
                    // carries on.
                    db.execSQL("ALTER TABLE tbl_purchase_items ADD COLUMN item_type INTEGER DEFAULT " + CacheHelper.ITEM_TYPE_SAMPLE);
                } catch (SQLiteException e) {
                    e.printStackTrace();
                } finally {
                    // Setting oldVersion in finally marks the migration as done even when the
                    // ALTER failed, so the check below skips the rebuild.
                    oldVersion = 3;
                }
        }

        // oldVersion still differs from DB_VERSION only when the switch matched no case. Then
        // every table is dropped, losing all its rows, and onCreate rebuilds the current schema.
        if (oldVersion != DB_VERSION) {
            db.execSQL("DROP TABLE IF EXISTS user_master");
            db.execSQL("DROP TABLE IF EXISTS Tbl_sample_master");
            db.execSQL("DROP TABLE IF EXISTS tbl_purchase_items");
            db.execSQL("DROP TABLE IF EXISTS sync_history");
            db.execSQL("DROP TABLE IF EXISTS tbl_re_edit");
            db.execSQL("DROP TABLE IF EXISTS tbl_advertise_master");
            onCreate(db);
        }
    }
}

package unnamed;

import com.gifmaker.videobanner.animated.R;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class AdsDatabaseHelper extends SQLiteOpenHelper {
    /**
     * The two string resources fill in the placeholders, giving "<first>.<second>.db".
     */
    private static final String DATABASE_NAME = "%s.%s.db";

    public static AdsDatabaseHelper instance;

    /**
     * database Current Version.
     */
    private static final int CURRENT_VERSION = 1;

    /**
     * Returns an instance of database.
     *
     * @return the initialized database helper
     */
    public static AdsDatabaseHelper getInstance() {

        // Check the database is it initialized or not.
        if (instance != null) {

            return instance;
        } else {

            Log.e("ObAdsDatabaseHelper", "database is not initialized. " +
                    "call function init(Context) first.");
            // Throwing null raises a NullPointerException, so callers must call init2 before this.
            throw null;
        }
    }

    public AdsDatabaseHelper(Context context) {

        super(context, String.format(DATABASE_NAME, context.getString(R.string.app_content_provider), context.getString(R.string.ob_ads_content_provider)), null, CURRENT_VERSION);
        context.getDatabasePath(String.format(DATABASE_NAME, context.getString(R.string.app_content_provider), context.getString(R.string.ob_ads_content_provider)));
    }

    /**
     * Init for database creation.
     *
     * @param context Context
     */
    public static void init2(Context context) {

        // Check the database is it initialized or not,
        // if it is already initialized we must log an error.
        if (instance == null) {

            instance = new AdsDatabaseHelper(context);
            Log.i("ObAdsDatabaseHelper", "Database init successful");
        } else {

            Log.e("ObAdsDatabaseHelper", "Database init already.");
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // create advertise table.
        Log.i("ObAdsAdvertiseDAO", "Create ObAdsAdvertise Dao");
        db.execSQL("CREATE TABLE tbl_ob_ads_master(adv_id INTEGER PRIMARY KEY,adv_name TEXT,adv_description TEXT,adv_rating TEXT,adv_call_to_action_text TEXT,adv_call_to_action_background TEXT,adv_call_to_action_text_color TEXT,adv_call_to_action_is_visible INTEGER,adv_play_url TEXT,adv_banner_image TEXT,adv_banner_gif_image TEXT,adv_logo_image TEXT,adv_is_banner_cache INTEGER,adv_is_logo_cache INTEGER,adv_is_content_type INTEGER,display_order_time DATETIME,created_time DATETIME,updated_time DATETIME)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drop advertise table in sqlite database if exist.
        db.execSQL("DROP TABLE IF EXISTS tbl_ob_ads_master");
        onCreate(db);
    }
}

/*
 * A ContentProvider over a single SQLite table, tbl_ob_ads_master, reached through the
 * AdsDatabaseHelper singleton. onCreate must run first: it initialises the helper, creates the URI
 * matcher and fills the static URIs that insert uses to build row URIs. Query, insert, update and
 * delete each match the URI, act only when its ordinal is 0 and throw otherwise. Delete and update
 * always notify the content resolver, while insert notifies only after a row is added.
 */
package com.talrono.obinhouseads.core.database.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import unnamed.AdsDatabaseHelper;
import unnamed.AdsUriMatcher;
import com.gifmaker.videobanner.animated.R;

//  Content provider for the in-house ads master table.
public class ObAdsContentProvider extends ContentProvider {

    public String logTag = "ObAdsContentProvider";

    // Content URI of the ads master table
    public static Uri contentUri;

    // Base content URI of this provider
    public static Uri baseContentUri;
    /**
     * Static so code outside the provider can read the context; it stays null until onCreate runs.
     */
    public static Context appContext;

    public AdsUriMatcher uriMatcher;

    @Override
    public boolean onCreate() {
        Log.e(logTag, "onCreate()");

        //initialize data object
        AdsDatabaseHelper.init2(appContext = getContext()); // AdsDatabaseHelper object created
        AdsDatabaseHelper.getInstance(); // in order to make sure the helper instance exists

        uriMatcher = new AdsUriMatcher(appContext);

        //defining URI address
        ObAdsContentProvider.baseContentUri = Uri.parse("content://" + appContext.getString(R.string.app_content_provider) + "."
                + appContext.getString(R.string.ob_ads_content_provider));

        Log.i(logTag, "BASE_CONTENT_URI: " + ObAdsContentProvider.baseContentUri);
        // Same authority as baseContentUri with the table name appended as a path segment.
        ObAdsContentProvider.contentUri = Uri.parse("content://" + appContext.getString(R.string.app_content_provider) + "."
                + appContext.getString(R.string.ob_ads_content_provider)).buildUpon()
                .appendPath("tbl_ob_ads_master").build();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Constructs a new query builder and sets its table name

        SQLiteDatabase db = AdsDatabaseHelper.getInstance().getWritableDatabase();
        SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();

        // Ordinal 0 of the matcher's result is the ads table; any other match is refused.
        switch (uriMatcher.match(uri).ordinal()) {
            case 0: {
                qBuilder.setTables("tbl_ob_ads_master");
                break;
            }
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        // No grouping or having clause; selection and sort order pass straight to SQLite.
        return qBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    //this method deletes datas
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        int deletedCount = 0;

        SQLiteDatabase db = AdsDatabaseHelper.getInstance().getWritableDatabase();
        switch (uriMatcher.match(uri).ordinal()) {
            case 0:
                deletedCount = db.delete("tbl_ob_ads_master", selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Notifies with the caller's URI even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return deletedCount;
    }

    @Override
    public String getType(Uri uri) {
        // Unlike the other methods, no ordinal check is made here; the MIME type is read straight
        // from the matched value.
        return uriMatcher.match(uri).contentType;
    }


    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri newUri = null;
        long insertedId = 0L;

        SQLiteDatabase db = AdsDatabaseHelper.getInstance().getWritableDatabase();
        switch (uriMatcher.match(uri).ordinal()) {
            case 0:
                // SQLiteDatabase.insert returns -1 when the row cannot be added, so the check
                // below skips the URI and the notification and null is returned.
                insertedId = db.insert("tbl_ob_ads_master", "", values);
                if (insertedId > 0) {
                    // Built from the static contentUri, which onCreate must have set.
                    newUri = ContentUris.withAppendedId(ObAdsContentProvider.contentUri, insertedId);
                    getContext().getContentResolver().notifyChange(newUri, null);
                    Log.i(logTag, "DATA INSERTED SUCCESSFULL");

                }
                break;
            default:
                // An unmatched URI throws SQLException here, not the IllegalArgumentException used
                // by the other methods.
                throw new SQLException("Failed to add a record into " + uri);
        }

        return newUri;
    }

    //this method updates data
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int rowsUpdated = 0;
        SQLiteDatabase db = AdsDatabaseHelper.getInstance().getWritableDatabase();
        switch (uriMatcher.match(uri).ordinal()) {
            case 0:
                rowsUpdated = db.update("tbl_ob_ads_master", values, selection, selectionArgs);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // As in delete, the notification goes out regardless of how many rows changed.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;
    }
}

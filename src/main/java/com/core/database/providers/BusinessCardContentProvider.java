/*
 * Maps content URIs onto five tables of the DatabaseHelper database and runs queries, inserts,
 * updates and deletes on them. A static UriMatcher turns each URI into a code. The table is code /
 * 2, and code % 2 tells a whole-table URI from a one-row URI. One-row calls get an extra "key = ?"
 * clause whose argument is the URI's last segment. A write that changes rows notifies observers of
 * the requested URI, and query cursors watch that same URI, so lists built on them reload.
 */
package com.core.database.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import unnamed.DatabaseHelper;

/**
 * Content provider over the app database of {@link DatabaseHelper}. Each table is reached under
 * content://AUTHORITY/&lt;table&gt;, one row under content://AUTHORITY/&lt;table&gt;/&lt;key&gt;;
 * an insert returns the row URI, so its last segment is the new row id.
 */
public class BusinessCardContentProvider extends ContentProvider {

    public static final String AUTHORITY = "com.gifmaker.videobanner.animated.businesscard";
    public static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);

    public static final String TABLE_RE_EDIT = "tbl_re_edit";
    public static final String TABLE_SAMPLE = "Tbl_sample_master";
    public static final String TABLE_PURCHASE_ITEMS = "tbl_purchase_items";
    public static final String TABLE_SYNC_HISTORY = "sync_history";
    public static final String TABLE_ADVERTISE = "tbl_advertise_master";

    /** Saved designs (tbl_re_edit: id, json_data, created_time, updated_time). */
    public static final Uri CARD_CONTENT_URI = Uri.withAppendedPath(BASE_URI, TABLE_RE_EDIT);
    /** Other names of the saved-design URI used by the editor. */
    public static final Uri RE_EDIT_URI = CARD_CONTENT_URI;
    public static final Uri CONTENT_URI = CARD_CONTENT_URI;
    public static final Uri contentUri = CARD_CONTENT_URI;

    /** Sample cards (Tbl_sample_master, keyed by json_id). */
    public static final Uri CATALOG_CONTENT_URI = Uri.withAppendedPath(BASE_URI, TABLE_SAMPLE);
    public static final Uri SAMPLE_JSON_URI = CATALOG_CONTENT_URI;

    /** Sample and purchase records (tbl_purchase_items). */
    public static final Uri CONTENT_URI_PURCHASE_ITEMS = Uri.withAppendedPath(BASE_URI, TABLE_PURCHASE_ITEMS);

    /** Catalogs and their sync state (sync_history, keyed by sync_catalog_id in selections). */
    public static final Uri CATALOG_URI = Uri.withAppendedPath(BASE_URI, TABLE_SYNC_HISTORY);
    public static final Uri SYNC_STATUS_URI = CATALOG_URI;
    public static final Uri catalogUri = CATALOG_URI;

    /** House ads (tbl_advertise_master, keyed by adv_id). */
    public static final Uri ADVERTISE_URI = Uri.withAppendedPath(BASE_URI, TABLE_ADVERTISE);
    public static final Uri ADS_CONTENT_URI = ADVERTISE_URI;

    /**
     * TABLES and KEYS are parallel arrays: a table's index is the same in both, so a new table
     * needs its key at the same index in KEYS.
     */
    private static final String[] TABLES = {TABLE_RE_EDIT, TABLE_SAMPLE, TABLE_PURCHASE_ITEMS, TABLE_SYNC_HISTORY, TABLE_ADVERTISE};
    /** Row key of each table in TABLES, used for the single-row URIs. */
    private static final String[] KEYS = {"id", "json_id", "id", "id", "adv_id"};

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Table i gets code 2i for its whole-table URI and 2i+1 for "table/#". For example
        // tbl_purchase_items (index 2) gets 4 and 5, and "Tbl_sample_master/7" matches code 3. The
        // "#" only matches a numeric last segment.
        for (int i = 0; i < TABLES.length; i++) {
            MATCHER.addURI(AUTHORITY, TABLES[i], i * 2);
            MATCHER.addURI(AUTHORITY, TABLES[i] + "/#", i * 2 + 1);
        }
    }

    private DatabaseHelper helper;

    @Override
    public boolean onCreate() {
        // The helper is initialised with the provider's context before it is fetched; that one
        // instance serves every later query and write.
        DatabaseHelper.init(getContext());
        helper = DatabaseHelper.getInstance();
        return true;
    }

    private int match(Uri uri) {
        // An unknown URI ends every operation here with IllegalArgumentException, before any
        // database access.
        int code = MATCHER.match(uri);
        if (code == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return code;
    }

    private static String table(int code) {
        // An even code and the odd code after it share one table: code 5 / 2 = 2, which is
        // tbl_purchase_items.
        return TABLES[code / 2];
    }

    /** Adds "key = ?" for a single-row URI to the caller's selection; the key goes in as an argument. */
    private static String selection(int code, Uri uri, String selection) {
        // Whole-table codes pass the caller's selection through unchanged, null included.
        if (code % 2 == 0) {
            return selection;
        }
        String byKey = KEYS[code / 2] + " = ?";
        // The caller's clause is put in brackets so an OR inside it cannot get round the key test:
        // "a = ? OR b = ?" on a tbl_re_edit row becomes "(a = ? OR b = ?) AND id = ?".
        return TextUtils.isEmpty(selection) ? byKey : "(" + selection + ") AND " + byKey;
    }

    private static String[] selectionArgs(int code, Uri uri, String[] selectionArgs) {
        if (code % 2 == 0) {
            return selectionArgs;
        }
        // The key is appended after the caller's arguments because its placeholder comes last in
        // the selection; {"x"} for "Tbl_sample_master/7" becomes {"x", "7"}.
        String key = uri.getLastPathSegment();
        if (selectionArgs == null || selectionArgs.length == 0) {
            return new String[]{key};
        }
        String[] args = new String[selectionArgs.length + 1];
        System.arraycopy(selectionArgs, 0, args, 0, selectionArgs.length);
        args[selectionArgs.length] = key;
        return args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int code = match(uri);
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table(code));
        Cursor cursor = builder.query(helper.getReadableDatabase(), projection, selection(code, uri, selection),
                selectionArgs(code, uri, selectionArgs), null, null, sortOrder);
        if (cursor != null && getContext() != null) {
            // The cursor watches the requested URI, so a later notifyChange on that URI reloads
            // it.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        int code = match(uri);
        // For example "tbl_re_edit/3" gives "vnd.android.cursor.item/vnd." followed by AUTHORITY
        // and ".tbl_re_edit".
        String kind = code % 2 == 0 ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/";
        return kind + "vnd." + AUTHORITY + "." + table(code);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int code = match(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        long rowId = db.insert(table(code), null, values);
        // SQLiteDatabase.insert returns -1 on failure; the caller then gets null and no
        // notification is sent.
        if (rowId < 0) {
            return null;
        }
        // The row URI is built from the table and not from the request, so its last segment is
        // always the new row id.
        Uri rowUri = ContentUris.withAppendedId(Uri.withAppendedPath(BASE_URI, table(code)), rowId);
        notifyChange(uri);
        return rowUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int code = match(uri);
        int count = helper.getWritableDatabase().delete(table(code), selection(code, uri, selection),
                selectionArgs(code, uri, selectionArgs));
        // Observers are told only when at least one row went; update below follows the same rule.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int code = match(uri);
        int count = helper.getWritableDatabase().update(table(code), values, selection(code, uri, selection),
                selectionArgs(code, uri, selectionArgs));
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    private void notifyChange(Uri uri) {
        // Without a context there is no resolver to notify, so the change goes unannounced.
        if (getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }
}

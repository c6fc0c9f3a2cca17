/*
 * Wraps ContentResolver calls on ObAdsContentProvider.contentUri for the house ads table. The
 * three read methods share one private query helper, which applies a selection, sorts by
 * display_order_time descending and turns each row into a HouseAdApp through fromCursor.
 * setCacheFlag flips one cache column of one ad, and toContentValues builds the row for an insert.
 * An ad moves from the uncached list to the ready list once both its banner and logo flags have
 * been set to 1.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.talrono.obinhouseads.core.database.providers.ObAdsContentProvider;

import java.util.ArrayList;

/**
 * Reads and writes the in-house ads table (tbl_ob_ads_master) through ObAdsContentProvider.
 */
public class AdvertiseDao {

    /**
     * Taken from the context once. Every method checks it for null and returns an empty list or 0
     * rather than calling into it.
     */
    public ContentResolver contentResolver;

    public AdvertiseDao(Context context) {
        this.contentResolver = context.getContentResolver();
    }

    /** Ads whose banner and logo are both cached, newest server order first: ready to show. */
    public ArrayList<HouseAdApp> getAdvertises() {
        // Both flags must be 1. An ad with banner 1 and logo 0 is left out here and appears in
        // getNonCacheObAdsAdvertise instead.
        return query("adv_is_banner_cache = ? AND adv_is_logo_cache = ?", new String[]{"1", "1"});
    }

    /** Every stored ad. */
    public ArrayList<HouseAdApp> getAllAdvertises() {
        return query(null, null);
    }

    /** Ads with a banner or a logo still to be cached. */
    public ArrayList<HouseAdApp> getNonCacheObAdsAdvertise() {
        // Either flag at 0 is enough. So this list and getAdvertises share no row as long as the
        // flags hold only 0 or 1.
        return query("adv_is_banner_cache = ? OR adv_is_logo_cache = ?", new String[]{"0", "0"});
    }

    /** Marks one cache flag ("adv_is_banner_cache" or "adv_is_logo_cache") of an ad as done. */
    public int setCacheFlag(String column, Integer advId) {
        Uri uri = ObAdsContentProvider.contentUri;
        // Returns 0, the same value as "no row matched", when the resolver, provider URI or id is
        // missing, so callers cannot tell the two cases apart from the result.
        if (contentResolver == null || uri == null || advId == null) {
            return 0;
        }
        ContentValues values = new ContentValues();
        // column is used as given, with no check, so it must name an existing column of the table.
        values.put(column, 1);
        // updated_time is refreshed on every flag change, so the row records when its cache state
        // last moved.
        values.put("updated_time", AdsDatabaseUtils.currentTimestamp());
        // Matches on adv_id, so the result is normally 0 or 1. If several rows share the id, all
        // of them are updated and counted.
        int rows = contentResolver.update(uri, values, "adv_id = ?", new String[]{String.valueOf(advId)});
        Log.i("ObAdsAdvertiseDAO", "update " + column + " @ " + rows);
        return rows;
    }

    /** Row values for a new ad; cache flags start from the ad's own flags (0 when unknown). */
    public ContentValues toContentValues(HouseAdApp advertise) {
        ContentValues values = new ContentValues();
        values.put("adv_id", advertise.getAdsId());
        values.put("adv_name", advertise.getName());
        values.put("adv_description", advertise.getAppDescription());
        values.put("adv_rating", Float.valueOf(advertise.getRating()));
        values.put("adv_call_to_action_text", advertise.getCtaText());
        values.put("adv_call_to_action_background", advertise.getCtaBgColor());
        values.put("adv_call_to_action_text_color", advertise.getCtaTextColor());
        values.put("adv_call_to_action_is_visible", advertise.getCtaIsVisible());
        values.put("adv_play_url", advertise.getUrl());
        values.put("adv_banner_image", advertise.getFgCompressedImg());
        values.put("adv_banner_gif_image", advertise.getFeatureGraphicGif());
        values.put("adv_logo_image", advertise.getAppLogoThumbnailImg());
        values.put("adv_is_content_type", advertise.getContentType());
        // A flag set on the ad is kept. A null flag becomes 0, so the new row is picked up by
        // getNonCacheObAdsAdvertise rather than falling out of both queries.
        values.put("adv_is_banner_cache", advertise.getIsBannerCache() != null ? advertise.getIsBannerCache() : 0);
        values.put("adv_is_logo_cache", advertise.getIsLogoCache() != null ? advertise.getIsLogoCache() : 0);
        // The ad's update time goes into display_order_time, which every query sorts on
        // descending, so the ad updated last comes first.
        values.put("display_order_time", advertise.getUpdateTime());
        // One timestamp serves both columns, so a fresh row has created_time equal to
        // updated_time.
        String now = AdsDatabaseUtils.currentTimestamp();
        values.put("created_time", now);
        values.put("updated_time", now);
        return values;
    }

    private ArrayList<HouseAdApp> query(String selection, String[] selectionArgs) {
        ArrayList<HouseAdApp> list = new ArrayList<>();
        Uri uri = ObAdsContentProvider.contentUri;
        if (contentResolver == null || uri == null) {
            Log.e("ObAdsAdvertiseDAO", "content resolver or uri is null");
            return list;
        }
        // A null projection returns every column, which fromCursor needs because it reads each one
        // by name.
        Cursor cursor = contentResolver.query(uri, null, selection, selectionArgs, "display_order_time DESC");
        // A failing provider can return null instead of a cursor; this yields an empty list rather
        // than a NullPointerException.
        if (cursor == null) {
            Log.e("ObAdsAdvertiseDAO", "advertise cursor is null");
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        } finally {
            // Closed in finally, so the cursor is released even when fromCursor throws on a
            // missing column.
            cursor.close();
        }
        return list;
    }

    /**
     * Reads the row the cursor is on into a new HouseAdApp, looking each column up by name.
     * getColumnIndexOrThrow throws IllegalArgumentException if the table lacks a column, so
     * renaming one needs the same change here and in toContentValues.
     */
    private static HouseAdApp fromCursor(Cursor c) {
        HouseAdApp ad = new HouseAdApp();
        ad.setAdsId(c.getInt(c.getColumnIndexOrThrow("adv_id")));
        ad.setName(c.getString(c.getColumnIndexOrThrow("adv_name")));
        ad.setAppDescription(c.getString(c.getColumnIndexOrThrow("adv_description")));
        ad.setRating(c.getFloat(c.getColumnIndexOrThrow("adv_rating")));
        ad.setCtaText(c.getString(c.getColumnIndexOrThrow("adv_call_to_action_text")));
        ad.setCtaBgColor(c.getString(c.getColumnIndexOrThrow("adv_call_to_action_background")));
        ad.setCtaTextColor(c.getString(c.getColumnIndexOrThrow("adv_call_to_action_text_color")));
        ad.setCtaIsVisible(c.getInt(c.getColumnIndexOrThrow("adv_call_to_action_is_visible")));
        ad.setUrl(c.getString(c.getColumnIndexOrThrow("adv_play_url")));
        ad.setFgCompressedImg(c.getString(c.getColumnIndexOrThrow("adv_banner_image")));
        ad.setFgGifImg(c.getString(c.getColumnIndexOrThrow("adv_banner_gif_image")));
        ad.setAppLogoThumbnailImg(c.getString(c.getColumnIndexOrThrow("adv_logo_image")));
        ad.setContentType(c.getInt(c.getColumnIndexOrThrow("adv_is_content_type")));
        ad.setIsBannerCache(c.getInt(c.getColumnIndexOrThrow("adv_is_banner_cache")));
        ad.setIsLogoCache(c.getInt(c.getColumnIndexOrThrow("adv_is_logo_cache")));
        ad.setUpdateTime(c.getString(c.getColumnIndexOrThrow("display_order_time")));
        return ad;
    }
}

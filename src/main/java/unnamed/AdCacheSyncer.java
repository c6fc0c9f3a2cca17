/*
 * Finds advertise rows whose banner or logo image is not yet cached and starts image loads for
 * them. The constructor prepares the DAO, whose content resolver supplies the rows, and a
 * Glide-backed loader. cacheImages reads the matching rows into HouseAdApp objects and closes the
 * cursor, then requests each uncached image with listeners that receive the ad. Loads start only
 * while the device reports a network connection.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.core.database.providers.BusinessCardContentProvider;
import com.gifmaker.videobanner.animated.R;

import java.util.ArrayList;
import com.bumptech.glide.Priority;

public class AdCacheSyncer {
    public Context context;
    public ImageRequestManager imageLoader;
    public AdvertiseDao advertiseDao;

    public AdCacheSyncer(Context context) {
        this.context = context;
        this.advertiseDao = new AdvertiseDao(context);

        new DatabaseHelper(context);
        this.imageLoader = new GlideImageLoader(context);

        // Parse the advertise category id from resources
        String category_Id_str = context.getString(R.string.adv_cat_id);
        // Integer.parseInt throws NumberFormatException when the resource text is not a decimal
        // integer, and the constructor then fails.
        Integer.parseInt(category_Id_str);
    }


    public void cacheImages() {

        if (advertiseDao != null) {

            ArrayList<HouseAdApp> ads_list2 = new ArrayList<HouseAdApp>();
            ContentResolver contentResolver = this.advertiseDao.contentResolver;
            if (contentResolver != null) {
                // The OR selects rows with either flag at 0. A row with is_banner_cache 1 and
                // is_logo_cache 0 is returned, but it gets only its logo request later, because
                // each image checks its own flag again.
                Cursor cursor = contentResolver.query(
                        BusinessCardContentProvider.ADVERTISE_URI,
                        null,
                        "is_banner_cache = ? OR is_logo_cache = ?",
                        new String[]{String.valueOf(0), String.valueOf(0)},
                        "adv_id ASC");

                // moveToFirst is false for an empty result, so the list stays empty and the loop
                // below starts no loads.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        HouseAdApp houseApp = new HouseAdApp();
                        houseApp.setAdsId(cursor.getInt(cursor.getColumnIndex("adv_id")));
                        houseApp.setName(cursor.getString(cursor.getColumnIndex("adv_name")));
                        houseApp.setAppDescription(cursor.getString(cursor.getColumnIndex("adv_description")));
                        houseApp.setUrl(cursor.getString(cursor.getColumnIndex("play_url")));
                        houseApp.setFgCompressedImg(cursor.getString(cursor.getColumnIndex("banner_image")));
                        houseApp.setAppLogoThumbnailImg(cursor.getString(cursor.getColumnIndex("logo_image")));
                        houseApp.setIsBannerCache(cursor.getInt(cursor.getColumnIndex("is_banner_cache")));
                        houseApp.setIsLogoCache(cursor.getInt(cursor.getColumnIndex("is_logo_cache")));
                        ads_list2.add(houseApp);
                    } while (cursor.moveToNext());

                }
                // The cursor is closed before any load starts, because every field needed later
                // has already been copied into the list.
                if (cursor != null) {
                    cursor.close();
                }
            }

            for (HouseAdApp houseAdApp : ads_list2) {
                // The casts in the load calls below rely on this field holding a GlideImageLoader,
                // which both assignments in this class ensure.
                if (this.imageLoader == null)
                    this.imageLoader = new GlideImageLoader(context);

                ActivityUtils.isNetworkConnected(context);
                // Connectivity is checked for each ad, so if it drops partway through the list,
                // the remaining ads start no loads.
                boolean isNetworkConnected = ActivityUtils.isNetworkConnected(
                        context);
                if (isNetworkConnected) {
                    String bannerImageUrl = houseAdApp.getFgCompressedImg();
                    String logoImageUrl = houseAdApp.getAppLogoThumbnailImg();

                    // Cache banner and logo images that are not cached yet
                    if (bannerImageUrl != null && !bannerImageUrl.isEmpty() && houseAdApp.getIsBannerCache() == 0) {

                        ((GlideImageLoader) this.imageLoader).loadImage(bannerImageUrl, new DrawableRequestListener(this),
                                new BannerCacheTask(this, houseAdApp), false, Priority.NORMAL);
                    }

                    if (logoImageUrl != null && !logoImageUrl.isEmpty() && houseAdApp.getIsLogoCache() == 0) {

                        ((GlideImageLoader) this.imageLoader).loadImage(logoImageUrl, new DrawableRequestListener(this),
                                new LogoImageErrorListener(this, houseAdApp), false, Priority.NORMAL);
                    }

                }
            }
        }
    }
}

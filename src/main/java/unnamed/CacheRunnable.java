/*
 * Writes one HouseAdApp's is_banner_cache value into the ads table through the ContentResolver
 * held by AdvertiseDao, matching the row by adv_id, then notifies observers of ADS_CONTENT_URI.
 * Any failure is printed and swallowed, so callers get no error.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.core.database.providers.BusinessCardContentProvider;

public class CacheRunnable implements Runnable {

    public final HouseAdApp ad;

    public final AdvertiseDao provider;

    public CacheRunnable(AdvertiseDao provider, HouseAdApp ad) {
        this.provider = provider;
        this.ad = ad;
    }

    @Override
    public void run() {
        try {
            ContentResolver resolver = this.provider.contentResolver;
            Uri uri = BusinessCardContentProvider.ADS_CONTENT_URI;
            HouseAdApp ad = this.ad;
            ContentValues contentValues = new ContentValues();
            contentValues.put("is_banner_cache", ad.getIsBannerCache());
            // Only the is_banner_cache column changes; when no row has this adv_id, zero rows are
            // updated.
            resolver.update(uri, contentValues, "adv_id =?", new String[]{String.valueOf(this.ad.getAdsId())});
            // Observers are notified even when the update matched no rows.
            this.provider.contentResolver.notifyChange(BusinessCardContentProvider.ADS_CONTENT_URI, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}

/*
 * Glide target for an ad's banner image. Once the drawable loads, it flags the ad as banner-cached
 * (value 1) without keeping the drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class BannerCacheTask extends SimpleTarget<Drawable> {
    public final AdCacheSyncer syncer;

    public final HouseAdApp app;


    public BannerCacheTask(AdCacheSyncer syncer, HouseAdApp ad) {
        this.syncer = syncer;
        this.app = ad;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition transition) {
        try {
            this.app.setIsBannerCache(1);
            // The database write runs on AsyncTask's shared background executor. It is skipped
            // when the syncer has no DAO, and any failure is printed rather than thrown.
            AdvertiseDao dao = this.syncer.advertiseDao;
            if (dao != null) {
                AsyncTask.execute(new CacheRunnable(dao, this.app));
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}

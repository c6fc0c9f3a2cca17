package unnamed;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

/**
 * Marks a house ad's banner as cached once its image loads, then persists that flag on a
 * background thread.
 */
public class BannerCacheTask extends ImageTarget<Drawable> {
    public final AdCacheSyncer syncer;

    public final HouseAdApp app;


    public BannerCacheTask(AdCacheSyncer syncer, HouseAdApp ad) {
        this.syncer = syncer;
        this.app = ad;
    }

    @Override
    public void onResourceReady(Drawable resource, SizeReadyCallback transition) {
        try {
            this.app.setIsBannerCache(1);
            AdsContentDao dao = this.syncer.advertiseDao;
            if (dao != null) {
                // Skipped when the syncer has no DAO, so the flag then stays in memory only.
                AsyncTask.execute(new CacheRunnable(dao, this.app));
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}

/*
 * Receives the drawable Glide loaded for a house ad logo, but only its arrival matters; the
 * drawable is not used. It sets the ad's in-memory logo flag to 1. When the syncer has a DAO, it
 * hands a CacheLogoTask to AsyncTask's serial executor so the database write runs off the main
 * thread.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Target of AdCacheSyncer's logo download: once Glide has the house ad's logo, the ad is marked
 * as having its logo cached, in memory and (off the main thread) in the ads table.
 */
public class LogoImageErrorListener extends SimpleTarget<Drawable> {
    public final AdCacheSyncer syncer;
    public final HouseAdApp app;

    public LogoImageErrorListener(AdCacheSyncer syncer, HouseAdApp app) {
        this.syncer = syncer;
        this.app = app;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        try {
            app.setIsLogoCache(1);
            AdvertiseDao dao = syncer.advertiseDao;
            if (dao != null) {
                AsyncTask.execute(new CacheLogoTask(dao, app));
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}

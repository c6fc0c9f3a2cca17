/*
 * A runnable that records the logo-cached flag for one ad id; the code that schedules it picks the
 * thread.
 */
package unnamed;

/**
 * Stores, off the main thread, that an ad's logo image is now in the image cache.
 */
public class CacheLogoTask implements Runnable {

    public final AdvertiseDao advertiseDao;
    public final HouseAdApp advertise;

    public CacheLogoTask(AdvertiseDao advertiseDao, HouseAdApp advertise) {
        this.advertiseDao = advertiseDao;
        this.advertise = advertise;
    }

    @Override
    public void run() {
        // The key string picks which flag is set; the banner task makes the same call with its own
        // key.
        advertiseDao.setCacheFlag("adv_is_logo_cache", advertise.getAdsId());
    }
}

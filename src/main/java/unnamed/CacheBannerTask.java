/*
 * A runnable that records the banner-cached flag for one ad id; the code that schedules it picks
 * the thread.
 */
package unnamed;

/**
 * Stores, off the main thread, that an ad's banner image is now in the image cache.
 */
public class CacheBannerTask implements Runnable {

    public final AdvertiseDao advertiseDao;
    public final HouseAdApp advertise;

    public CacheBannerTask(AdvertiseDao advertiseDao, HouseAdApp advertise) {
        this.advertiseDao = advertiseDao;
        this.advertise = advertise;
    }

    @Override
    public void run() {
        // The key string picks which flag is set; the logo task makes the same call with its own
        // key.
        advertiseDao.setCacheFlag("adv_is_banner_cache", advertise.getAdsId());
    }
}

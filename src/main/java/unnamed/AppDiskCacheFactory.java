/*
 * Glide disk cache factory that hands its work to InternalCacheDiskCacheFactory.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

/**
 * Glide's disk cache for this app: up to 250 MB in the app's internal cache directory, folder
 * "image_manager_disk_cache".
 */
public class AppDiskCacheFactory implements DiskCache.Factory {
    /**
     * 250 × 1024 × 1024 = 262,144,000 bytes. The L on 250 makes the whole multiplication run in
     * long.
     */
    public static final long SIZE_BYTES = 250L * 1024 * 1024;

    private final InternalCacheDiskCacheFactory factory;

    public AppDiskCacheFactory(Context context) {
        factory = new InternalCacheDiskCacheFactory(context, "image_manager_disk_cache", SIZE_BYTES);
    }

    @Override
    public DiskCache build() {
        // Each build call asks the wrapped factory for a cache.
        return factory.build();
    }
}

package unnamed;

import androidx.collection.LruCache;

import com.airbnb.lottie.LottieComposition;

public class ImageCache {

    public static final ImageCache INSTANCE = new ImageCache();

    /**
     * Holds at most 20 Lottie compositions keyed by their cache key (a path, URL or resource name).
     */
    public final LruCache<String, LottieComposition> cache = new LruCache<>(20);

    public void cacheImage(String imagePath, LottieComposition image) {
        // Null paths are never stored.
        if (imagePath == null) return;
        cache.put(imagePath, image);
    }

}

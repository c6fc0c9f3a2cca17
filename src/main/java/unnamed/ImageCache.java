package unnamed;

public class ImageCache {

    public static final ImageCache INSTANCE = new ImageCache();

    /**
     * Holds at most 20 images keyed by path.
     */
    public final LruCache<String, CachedImage> cache = new LruCache<>(20);

    public void cacheImage(String imagePath, CachedImage image) {
        // Null paths are never stored.
        if (imagePath == null) return;
        cache.put(imagePath, image);
    }

}

/*
 * Adapts Glide's LRU pool to BitmapPool3 by mapping clear() onto clearMemory(), which empties the
 * pool.
 */
package unnamed;

/**
 * Glide's LRU bitmap pool as this app's BitmapPool3.
 */
public class LruBitmapPool extends com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool implements BitmapPool3 {

    public LruBitmapPool(long maxSize) {
        super(maxSize);
    }

    @Override
    public void clear() {
        clearMemory();
    }
}

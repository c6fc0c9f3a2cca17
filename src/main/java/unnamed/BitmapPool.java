package unnamed;

import android.graphics.Bitmap;

/**
 * An interface for a pool that allows users to reuse {@link Bitmap}s.
 */
public interface BitmapPool {
    /**
     * Gives a bitmap back to the pool so it can be handed out again.
     */
    void put(Bitmap bitmap);

    Bitmap get(int width, int height, Bitmap.Config config);

    void trimMemory(int level);


    void clearMemory();

    /**
     * The returned bitmap may still hold old pixels, unlike get.
     */
    Bitmap getDirty(int width, int height, Bitmap.Config config);
}

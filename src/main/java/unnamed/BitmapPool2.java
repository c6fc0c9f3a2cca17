/*
 * Declares a bitmap pool: put bitmaps, fetch them by width, height and config, and report keys and
 * sizes.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapPool2 {

    String getDirty(int width, int height, Bitmap.Config config);

    void put(Bitmap bitmap);

    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap removeLast();

    String getKey(Bitmap bitmap);

    int getSizeOf(Bitmap bitmap);
}

/*
 * The contract for a bitmap pool: put, get by size and config, trim, clear.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapPool3 {

  void put(Bitmap bitmap);

  Bitmap get(int width, int height, Bitmap.Config config);

  void trimMemory(int level);

  void clear();
}

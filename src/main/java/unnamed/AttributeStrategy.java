/*
 * Pools bitmaps by width, height and config. put files a bitmap under a key built from its own
 * attributes, get returns one whose attributes all match, and removeLast gives one back for
 * eviction from GroupedLinkedMap. Keys are recycled through KeyPool, which reuses a released Key
 * before creating a new one. getDirty, getKey and Key.toString only format the same attributes as
 * text, such as "[100x50], ARGB_8888".
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * A {@link LruPoolStrategy} which uses a {@link android.graphics.Bitmap.Config} as well as
 * the {@code width} and {@code height} of {@link Bitmap Bitmaps} as
 * dimensions.
 */
public class AttributeStrategy implements BitmapPool2 {

  public final KeyPool keyPool = new KeyPool();
  public final GroupedLinkedMap<Key, Bitmap> groupedMap =
      new GroupedLinkedMap<>();

  @Override
  public void put(Bitmap bitmap) {
    Key key = keyPool.get(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    groupedMap.put(key, bitmap);
  }

  @Override
  public Bitmap get(int width, int height, Bitmap.Config config) {
    Key key = keyPool.get(width, height, config);
    // Lookup relies on Key.equals, so a request for 100x50 cannot return a 100x60 bitmap or one
    // with a different config.
    return groupedMap.get(key);
  }

  @Override
  public Bitmap removeLast() {
    return groupedMap.removeLast();
  }

  @Override
  public String getDirty(int width, int height, Bitmap.Config config) {
    return createKey(width, height, config);
  }

  @Override
  public String getKey(Bitmap bitmap) {
    return createKey(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
  }

  @Override
  public int getSizeOf(Bitmap bitmap) {
    return BitmapUtils.getBitmapByteSize(bitmap);
  }

  public static String createKey(int width, int height, Bitmap.Config config) {
    return "[" + width + "x" + height + "], " + config;
  }

  @Override
  public String toString() {
    return "AttributeStrategy:\n  " + groupedMap;
  }

  public static class KeyPool extends BaseKeyPool<Key> {
    public Key get(int width, int height, Bitmap.Config config) {
      // poll returns null when no released key is waiting, and then a new Key bound to this pool
      // is created; a reused key is fully overwritten below.
      Key result = queue.poll();
      result = result == null ? new Key(this) : result;
      result.width = width;
      result.height = height;
      result.config = config;
      return result;
    }
  }

  public static class Key implements Poolable {
    public final KeyPool pool;
    public int width;
    public int height;
    public Bitmap.Config config;

    public Key(KeyPool pool) {
      this.pool = pool;
    }

    @Override
    public void release() {
      // Hands this key back to its own pool for reuse; its fields keep their old values until
      // KeyPool.get overwrites them.
      pool.offer(this);
    }

    @Override
    public boolean equals(Object o) {
      if (o instanceof Key) {
        Key other = (Key) o;
        // Config is compared by reference, which is enough for enum constants and treats two null
        // configs as equal.
        return width == other.width && height == other.height && config == other.config;
      }
      return false;
    }

    @Override
    public int hashCode() {
      int result = width;
      result = 31 * result + height;
      // A null config adds 0 to the hash, matching equals treating two nulls as equal.
      result = 31 * result + (config != null ? config.hashCode() : 0);
      return result;
    }

    @Override
    public String toString() {
      return createKey(width, height, config);
    }
  }
}

/*
 * Tells Glide's disk LRU cache factory where to keep its files: a "cache" folder inside the app's
 * internal files directory, or a named sub-folder of it when subDirectory is not null. The path is
 * recomputed on each call.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

public class CacheDirectoryProvider implements DiskLruCacheFactory.CacheDirectoryGetter {
    public final Context context;
    public final String subDirectory;

    public CacheDirectoryProvider(Context context, String subDirectory) {
        this.context = context;
        this.subDirectory = subDirectory;
    }

    @Override
    public File getCacheDirectory() {
        File parent = new File(context.getFilesDir().getAbsolutePath() + "/cache");
        return this.subDirectory != null ? new File(parent, this.subDirectory) : parent;
    }
}

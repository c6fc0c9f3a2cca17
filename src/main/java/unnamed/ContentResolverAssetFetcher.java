/*
 * Loads a content Uri as an AssetFileDescriptor opened read-only through the ContentResolver, for
 * Glide's LocalUriFetcher, which calls loadResource to open the data and close to release it. A
 * null descriptor from the resolver becomes a FileNotFoundException naming the Uri.
 */
package unnamed;

import com.bumptech.glide.load.data.LocalUriFetcher;
import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class ContentResolverAssetFetcher extends LocalUriFetcher {
  public ContentResolverAssetFetcher(ContentResolver contentResolver, Uri uri) {
    super(contentResolver, uri);
  }

  @Override public Class<AssetFileDescriptor> getDataClass() {
    return AssetFileDescriptor.class;
  }

  @Override public void close(Object data) throws IOException {
    ((AssetFileDescriptor) data).close();
  }

  @Override public Object loadResource(Uri uri, ContentResolver contentResolver)
      throws FileNotFoundException {
    AssetFileDescriptor descriptor = contentResolver.openAssetFileDescriptor(uri, "r");
    if (descriptor == null) {
      throw new FileNotFoundException(ConcatUtil.concat("FileDescriptor is null for: ", uri));
    }
    return descriptor;
  }
}

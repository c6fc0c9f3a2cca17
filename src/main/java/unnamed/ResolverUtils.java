/*
 * Returns the given URI unchanged and never uses the resolver.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.ResolvingDataSource;

public final class ResolverUtils {

  public static Uri resolveUri(ResolvingDataSource.Resolver resolver, Uri uri) {
    return uri;
  }

}

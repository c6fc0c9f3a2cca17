package unnamed;

import android.view.View;

import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Utility methods for converting {@link AdsLoader.AdViewProvider} instances to {@link
 * AdsLoader.OverlayInfo} instances.
 */
public final class AdOverlayUtils {

  /**
   * Returns the {@link AdsLoader.OverlayInfo OverlayInfos} for the overlay views of an
   * {@link AdsLoader.AdViewProvider}.
   *
   * @param adViewProvider The provider to convert.
   * @return The corresponding overlay infos.
   */
  public static List<AdsLoader.OverlayInfo> getAdOverlayInfos(AdsLoader.AdViewProvider adViewProvider) {
    ImmutableList.Builder<AdsLoader.OverlayInfo> builder = new ImmutableList.Builder<>();
    // Every view is marked with purpose 0.
    for (View view : adViewProvider.getAdOverlayViews()) {
      builder.add(new AdsLoader.OverlayInfo(view, 0));
    }
    return builder.build();
  }

  @Deprecated
  public static View[] getAdOverlayViews(AdsLoader.AdViewProvider adViewProvider) {

    // Always empty, whatever the provider holds.
    return new View[0];
  }
}

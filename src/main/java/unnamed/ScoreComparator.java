/*
 * Orders items by the score a MediaCodecUtil.ScoreProvider assigns, highest score first.
 */
package unnamed;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import java.util.Comparator;

public final class ScoreComparator implements Comparator {
  public final MediaCodecUtil.ScoreProvider scoreProvider;

  @Override
  public final int compare(Object first, Object second) {
    final MediaCodecUtil.ScoreProvider provider = this.scoreProvider;
    int classInit = MediaCodecUtil.a;
    // Subtracting the first score from the second gives descending order: scores 3 and 8 compare
    // as 8 − 3 = 5, so the higher-scored second item sorts first.
    return provider.getScore(second) - provider.getScore(first);
  }

  public ScoreComparator(MediaCodecUtil.ScoreProvider scoreProvider) {
    this.scoreProvider = scoreProvider;
  }
}

package unnamed;

import com.bumptech.glide.load.Option;
import android.os.Build;

/**
 * Provides a method for reducing the dimensions of an image during decode and downsampling.
 */
public abstract class DownsampleStrategy {
  /**
   * A downsampling strategy, see {@link FitCenter}.
   */
  public static final DownsampleStrategy FIT_CENTER = new FitCenter();

  /**
   * A downsampling strategy, see {@link AtMost}.
   */
  public static final DownsampleStrategy AT_MOST = new AtMost();

  /**
   * A downsampling strategy, see {@link CenterOutside}.
   */
  public static final DownsampleStrategy CENTER_OUTSIDE = new CenterOutside();

  /**
   * A downsampling strategy, see {@link None}.
   */
  public static final DownsampleStrategy NONE = new None();

  /**
   * The default downsampling strategy, {@link DownsampleStrategy#CENTER_OUTSIDE}.
   */
  public static final DownsampleStrategy DEFAULT = DownsampleStrategy.CENTER_OUTSIDE;

  /**
   * Option holding the downsampling strategy, defaulting to {@link #DEFAULT}.
   */
  public static final Option<DownsampleStrategy> DOWNSAMPLE_STRATEGY_OPTION =
          Option.memory(
                  "com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy", DEFAULT);

  /**
   * Read once when the class loads. FitCenter and AtMost use it to choose between exact scaling
   * and power-of-two scaling.
   */
  public static final boolean IS_KITKAT_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

  /**
   * Rounding preference returned by {@link #getRounding(int, int, int, int)}.
   */
  public enum DecodeMode {
    MEMORY,
    QUALITY,
  }

  /**
   * Returns the rounding preference for the image with the given initial dimensions and the final
   * target dimensions.
   *
   * @param sourceWidth The initial width of the dimensions before any sampling.
   * @param sourceHeight The initial height of the dimensions before any sampling.
   * @param requestedWidth The desired width to use to determine the sample size.
   * @param requestedHeight The desired height to use to determine the sample size.
   */
  public abstract DecodeMode getRounding(int sourceWidth, int sourceHeight, int requestedWidth,
                                  int requestedHeight);

  /**
   * Returns a scale expected to be applied to the Bitmap size once decoded.
   *
   * @param sourceWidth The initial width of the dimensions before any sampling.
   * @param sourceHeight The initial height of the dimensions before any sampling.
   * @param requestedWidth The desired width to use to determine the scale factor.
   * @param requestedHeight The desired height to use to determine the scale factor.
   */
  public abstract float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth,
                                       int requestedHeight);

  /**
   * A strategy that scales the image so that it fits within the requested size. Before KitKat it
   * only downsamples by powers of two.
   */
  public static class FitCenter extends DownsampleStrategy {
    @Override
    public DecodeMode getRounding(int sourceWidth, int sourceHeight, int requestedWidth,
                           int requestedHeight) {
      // Keeps the rounding in step with getScaleFactor, which uses the power-of-two branch only
      // before KitKat.
      return IS_KITKAT_OR_LATER ? DecodeMode.QUALITY : DecodeMode.MEMORY;
    }

    @Override
    public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth,
                                int requestedHeight) {
      if (IS_KITKAT_OR_LATER) {
        // The smaller ratio makes both sides fit. For example, 1000x500 into 200x200 gives
        // min(0.2, 0.4) = 0.2, so the result is 200x100. A source smaller than requested gets a
        // factor above 1.
        return Math.min((float) requestedWidth / sourceWidth, (float) requestedHeight
                / sourceHeight);
      }

      // Integer division truncates, and a zero requested dimension throws ArithmeticException
      // here. For 1000x500 into 200x200 this is max(500/200, 1000/200) = max(2, 5) = 5.
      int maxIntegerFactor =
              Math.max(sourceHeight / requestedHeight, sourceWidth / requestedWidth);

      // Zero means the source is smaller than requested on both sides, so the image is left at its
      // size. Otherwise the factor is rounded down to a power of two: 5 becomes 4, giving a factor
      // of 0.25 and a 250x125 result, which is wider than the requested 200.
      return maxIntegerFactor == 0 ? 1f : 1f / Integer.highestOneBit(maxIntegerFactor);
    }
  }

  /**
   * A strategy that scales the image so that both dimensions are at least the requested size.
   */
  public static class CenterOutside extends DownsampleStrategy {
    @Override
    public DecodeMode getRounding(int sourceWidth, int sourceHeight, int requestedWidth,
                           int requestedHeight) {
      // Returns the same preference on every API level, whatever the dimensions.
      return DecodeMode.QUALITY;
    }

    @Override
    public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth,
                                int requestedHeight) {
      // The larger ratio makes both sides at least the requested size. For example, 1000x500 into
      // 200x200 gives 0.4, so 400x200, and 100x100 into 200x200 gives 2.
      return Math.max((float) requestedWidth / sourceWidth, (float) requestedHeight / sourceHeight);
    }
  }

  /**
   * A strategy that fits the image within the requested size without ever scaling it up.
   */
  public static class AtMost extends DownsampleStrategy {
    @Override
    public DecodeMode getRounding(int sourceWidth, int sourceHeight, int requestedWidth,
                           int requestedHeight) {
      // Both QUALITY branches mean MEMORY is returned only before KitKat, and only when the image
      // actually shrinks.
      float scaleFactor = getScaleFactor(sourceWidth, sourceHeight, requestedWidth, requestedHeight);
      if (scaleFactor == 1f) {
        return DecodeMode.QUALITY;
      } else if (IS_KITKAT_OR_LATER) {
        return DecodeMode.QUALITY;
      } else {
        return DecodeMode.MEMORY;
      }
    }

    @Override
    public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth,
                                int requestedHeight) {
      // Caps the FitCenter factor at 1 so the image is never enlarged. Before KitKat, FitCenter
      // already never returns more than 1.
      return Math.min(1f, FIT_CENTER.getScaleFactor(sourceWidth, sourceHeight, requestedWidth,
              requestedHeight));
    }
  }

  /**
   * A strategy that keeps the original size of the image.
   */
  public static class None extends DownsampleStrategy {

    @Override
    public DecodeMode getRounding(int sourceWidth, int sourceHeight, int requestedWidth,
                           int requestedHeight) {
      return DecodeMode.QUALITY;
    }

    @Override
    public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth,
                                int requestedHeight) {
      // Ignores all arguments, so the decoded size always equals the source size.
      return 1f;
    }
  }
}

/*
 * Blends two packed ARGB integer colors for an animator, for use through the shared INSTANCE. Each
 * color channel is decoded to 0..1 and raised to the power 2.2 so it is blended in linear light,
 * then raised to 1/2.2 and repacked. Alpha is blended without that curve. For example, a red value
 * of 128 becomes about 0.502, which is about 0.22 in linear terms. Non-Integer arguments fail
 * their casts.
 */
package unnamed;

import android.animation.TypeEvaluator;

public class GammaColorEvaluator implements TypeEvaluator {
  public Object evaluate(float percent, Object startColor, Object endColor) {
    float startA =
        ((Integer) startColor >> 24 & 0xff) / 255.0f;
    float startR = (float) Math.pow(((Integer) startColor >> 16 & 0xff) / 255.0f, 2.2);
    float startG = (float) Math.pow(((Integer) startColor >> 8 & 0xff) / 255.0f, 2.2);
    float startB = (float) Math.pow(((Integer) startColor & 0xff) / 255.0f, 2.2);

    float endA = ((Integer) endColor >> 24 & 0xff) / 255.0f;
    float endR = (float) Math.pow(((Integer) endColor >> 16 & 0xff) / 255.0f, 2.2);
    float endG = (float) Math.pow(((Integer) endColor >> 8 & 0xff) / 255.0f, 2.2);
    float endB = (float) Math.pow(((Integer) endColor & 0xff) / 255.0f, 2.2);

    // Interpolate in linear color space, then convert back to gamma space.
    return Math.round(LogUtils.interpolate(endA, startA, percent, startA) * 255) << 24
        | Math.round((float) Math.pow(LogUtils.interpolate(endR, startR, percent, startR), 0.45454545454545453) * 255) << 16
        | Math.round((float) Math.pow(LogUtils.interpolate(endG, startG, percent, startG), 0.45454545454545453) * 255) << 8
        | Math.round((float) Math.pow(LogUtils.interpolate(endB, startB, percent, startB), 0.45454545454545453) * 255);
  }

  public static final GammaColorEvaluator INSTANCE = new GammaColorEvaluator();
}

package unnamed;

import java.util.List;

/**
 * Parallel arrays of gradient colors and their positions.
 */
public final class GradientStops {

    /**
     * The gradient color array.
     */
    public final int[] colors;

    /**
     * The gradient position array.
     */
    public final float[] positions;

    /**
     * Creates two gradient stops: the start color at position 0
     * and the end color at position 1.
     */
    public GradientStops(int startColor, int endColor) {
        colors = new int[] { startColor, endColor };
        positions = new float[] { 0f, 1f };
    }

    /**
     * Creates three gradient stops at positions 0, 0.5 and 1 with the given colors.
     */
    public GradientStops(int startTopColor, int middleColor, int startBottomColor) {
        colors = new int[] { startTopColor, middleColor, startBottomColor };
        positions = new float[] { 0f, 0.5f, 1f };
    }

    /**
     * Creates a new gradient stops definition with all positions and colors from the input list.
     */
    public GradientStops(List<Integer> colorList, List<Float> positionList) {
        // Sizes come from colorList, so positionList must be at least as long; extra positions are
        // ignored. Each element is unboxed, so a null in either list throws.
        int numberOfGradientStops = colorList.size();
        colors = new int[numberOfGradientStops];
        positions = new float[numberOfGradientStops];
        for (int i = 0; i < numberOfGradientStops; i++) {
            colors[i] = colorList.get(i);
            positions[i] = positionList.get(i);
        }
    }
}

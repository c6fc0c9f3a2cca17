/*
 * Mutable holder of a Random source and start coordinates, stored both boxed and as plain floats.
 */
package unnamed;

import java.util.Random;

public final class RandomStartPoint
{
	public final Random random;

	public RandomStartPoint(final Random random) {
		this.random = random;
	}
	public Float startXValue;
	public Float startYValue;
	public float startX;
	public float startY;

}

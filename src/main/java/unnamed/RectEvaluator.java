/*
 * Animates a Rect by moving each edge linearly from start to end by fraction f and truncating
 * toward zero. For example, a left edge going from 10 to 0 at f 0.25 gives 10 + (int) -2.5 = 8.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public class RectEvaluator implements TypeEvaluator  {

    public RectEvaluator() { }
    @Override
    public Object evaluate(float f, Object startValue, Object endValue) {
        Rect rect = (Rect) startValue;
        Rect rect2 = (Rect) endValue;
        return new Rect(rect.left + ((int) (((float) (rect2.left - rect.left)) * f)), rect.top + ((int) (((float) (rect2.top - rect.top)) * f)), rect.right + ((int) (((float) (rect2.right - rect.right)) * f)), rect.bottom + ((int) (((float) (rect2.bottom - rect.bottom)) * f)));
    }
}

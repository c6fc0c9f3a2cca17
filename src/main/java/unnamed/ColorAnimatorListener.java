/*
 * Turns a ValueAnimator's integer output into the alpha channel of a fixed RGB colour. It paints
 * that colour as the menu background on every frame, fading the menu backdrop in or out.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Color;

import com.ui.view.fab.FloatingActionMenu;

public class ColorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int blue;
    public final int green;
    public final int red;
    public final FloatingActionMenu menu;


    public ColorAnimatorListener(FloatingActionMenu menu, int red, int green, int blue) {
        this.menu = menu;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integers (for example, ValueAnimator.ofInt), or this cast
        // throws. Values should stay within 0–255.
        Integer animatedValue = (Integer) animation.getAnimatedValue();
        // For example, a value of 128 with red, green and blue all 0 gives a half-transparent
        // black background.
        this.menu.setBackgroundColor(Color.argb(animatedValue, this.red, this.green, this.blue));

    }
}

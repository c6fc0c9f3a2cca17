/*
 * Holds up to four scroll containers and forwards one lock flag to all of them. Two are set
 * through setters and the two multiple ones only by direct field assignment. The bar never calls
 * setScrollLocked itself, so whoever locks with true must later pass false, or the containers stay
 * locked.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.talrono.colorpicker.ui.view.ObColorPickerCompatHorizontalScrollView;
import com.talrono.colorpicker.ui.view.ObColorPickerCompatScrollView;

/**
 * Seek bar of the colour pickers (hue, opacity). While it is dragged the enclosing picker scroll
 * views are locked, so the drag moves the thumb instead of scrolling the page.
 */
public class ColorSeekBar extends AppCompatSeekBar {

    /**
     * All four are optional; setScrollLocked skips any that are null.
     */
    public ObColorPickerCompatScrollView scrollView;
    /**
     * There is no setter for multipleScrollView or multipleHorizontalScrollView; they are assigned
     * directly.
     */
    public ObColorPickerCompatScrollView multipleScrollView;
    public ObColorPickerCompatHorizontalScrollView horizontalScrollView;
    public ObColorPickerCompatHorizontalScrollView multipleHorizontalScrollView;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObColorPickerCompatScrollView(ObColorPickerCompatScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void setColorPickerCompatHorizontalScrollView(ObColorPickerCompatHorizontalScrollView horizontalScrollView) {
        this.horizontalScrollView = horizontalScrollView;
    }

    /** Locks (true) or frees (false) every scroll container known to this bar. */
    public void setScrollLocked(boolean locked) {
        // Each container is handled on its own, so a bar inside only a horizontal scroller is
        // locked the same way.
        if (scrollView != null) {
            scrollView.setScrollDisabled(locked);
        }
        if (multipleScrollView != null) {
            multipleScrollView.setScrollDisabled(locked);
        }
        if (horizontalScrollView != null) {
            horizontalScrollView.setScrollDisabled(locked);
        }
        if (multipleHorizontalScrollView != null) {
            multipleHorizontalScrollView.setScrollDisabled(locked);
        }
    }
}

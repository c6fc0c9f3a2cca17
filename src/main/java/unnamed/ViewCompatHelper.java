/*
 * Static pass-throughs that forward each call unchanged to androidx ViewCompat, which handles the
 * differences between platform versions, so no method adds logic of its own. The only state is the
 * public id counter, which callers advance themselves.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * View helpers that hand over to androidx ViewCompat, plus the id counter used for generated
 * view ids.
 */
public class ViewCompatHelper {

    /** Counter for ids of views made in code, starting at 1 as ViewCompat's does. */
    public static final AtomicInteger nextGeneratedId = new AtomicInteger(1);

    public static boolean isLaidOut(View view) {
        return ViewCompat.isLaidOut(view);
    }

    public static float getElevation(View view) {
        return ViewCompat.getElevation(view);
    }

    public static void setElevation(View view, float elevation) {
        ViewCompat.setElevation(view, elevation);
    }

    /**
     * A null bounds removes the clip, as View.setClipBounds defines.
     */
    public static void setClipBounds(View view, Rect bounds) {
        ViewCompat.setClipBounds(view, bounds);
    }

    public static void setTransitionName(View view, String name) {
        ViewCompat.setTransitionName(view, name);
    }

    public static String getTransitionName(View view) {
        return ViewCompat.getTransitionName(view);
    }

    /**
     * Lets the view itself consume the insets and returns what remains, without passing them to
     * any children.
     */
    public static WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return ViewCompat.onApplyWindowInsets(view, insets);
    }

    /**
     * Sends the insets through the view's listener or its onApplyWindowInsets and, for a
     * ViewGroup, on down to its children.
     */
    public static WindowInsetsCompat dispatchApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return ViewCompat.dispatchApplyWindowInsets(view, insets);
    }
}

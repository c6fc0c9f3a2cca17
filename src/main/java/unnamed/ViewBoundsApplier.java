/*
 * Sets a view's four edges in one call through View.setLeftTopRightBottom. After the first
 * NoSuchMethodError it turns off the shared static flag, so later calls on any instance do
 * nothing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

public class ViewBoundsApplier extends ViewBoundsBase {

    public static boolean useNativeLayout = true;

    @Override
    @SuppressLint("NewApi")
    public void applyBounds(View view, int left, int top, int right, int bottom) {
        if (useNativeLayout) {
            try {
                view.setLeftTopRightBottom(left, top, right, bottom);
            } catch (NoSuchMethodError ex) {
                useNativeLayout = false;
            }
        }
    }

}

/*
 * Static entry point for view operations that differ across Android versions. The static
 * initializer picks one implementation for the running SDK, and the helper methods and animatable
 * properties delegate to it. The choice is made once per process and shared by every caller
 * through impl.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

import androidx.annotation.NonNull;

public class ViewUtils2 {

    public static final Property<View, Float> translationAlphaProperty;
    public static ViewUtilsBase impl;

    static {
        // Checks run from the newest level down, so the highest matching level wins: SDK 25 gets
        // ViewUtilsApi23, and SDK 20 gets ViewUtilsApi19.
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new ViewUtilsApi29();
        } else if (Build.VERSION.SDK_INT >= 23) {
            impl = new ViewUtilsApi23();
        } else if (Build.VERSION.SDK_INT >= 22) {
            impl = new ViewUtilsApi22();
        } else if (Build.VERSION.SDK_INT >= 21) {
            impl = new ViewUtilsApi21();
        } else if (Build.VERSION.SDK_INT >= 19) {
            impl = new ViewUtilsApi19();
        } else {
            impl = new ViewUtilsBase();
        }

        // Animatable property so animators can drive transition alpha; both get and set go through
        // impl.
        translationAlphaProperty = new Property<View, Float>(Float.class, "translationAlpha") {
            @Override
            public Float get(@NonNull View view) {
                return ViewUtils2.getTransitionAlpha(view);
            }

            @Override
            public void set(@NonNull View view, Float alpha) {
                ViewUtils2.impl.setTransitionAlpha(view, alpha);
            }
        };

        new Property<View, Rect>(Rect.class, "clipBounds") {
            @Override
            public Rect get(@NonNull View object) {
                // Below API 18 the getter returns null.
                return Build.VERSION.SDK_INT >= 18 ? object.getClipBounds() : null;
            }

            @Override
            public void set(@NonNull View object, Rect value) {
                ViewCompatHelper.setClipBounds(object, value);
            }
        };

    }

    public static float getTransitionAlpha(View view) {
        return impl.getTransitionAlpha(view);
    }

    /**
     * From API 18 the key wraps the view; older levels wrap the view's window token instead.
     */
    public static BinderInterface getWindowId(@NonNull View view) {
        return Build.VERSION.SDK_INT >= 18 ? new WindowIdKey(view)
                : new BinderHolder(view.getWindowToken());
    }

    public static void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
        impl.setLeftTopRightBottom(v, left, top, right, bottom);
    }

}

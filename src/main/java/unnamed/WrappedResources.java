package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.lang.ref.WeakReference;

/**
 * A wrapper class for Resources that loads drawables through DrawableManager.
 */
public class WrappedResources extends Resources {
    /**
     * Held weakly so these Resources do not keep the context alive; once it is collected,
     * getDrawable loads through plain Resources.
     */
    public final WeakReference<Context> contextRef;
    public static boolean vectorCompatEnabled;

    /**
     * Constructor.
     *
     * @param context   The context to use for loading drawables
     * @param resources The resources to wrap
     */
    public WrappedResources(Context context, Resources resources) {
        super(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Check whether the vector compatibility is enabled and the SDK is 20 or lower.
     */
    public static boolean isVectorCompat() {
        // KITKAT_WATCH is API 20, so this is true only with the flag set and on API 20 or lower.
        return vectorCompatEnabled && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH;
    }

    /**
     * Get a drawable from Resources.
     *
     * @param id Drawable resource ID
     * @return Drawable
     * @see #getDrawable(int)
     */
    public final Drawable getDrawableFromSuper(int id) {
        // Skips the override below; the override calls this for uncached loads, and calling
        // getDrawable(int) there would recurse.
        return super.getDrawable(id);
    }

    @Override
    public Drawable getDrawable(int id) {
        final Context context = contextRef.get();
        if (context != null) {
            // Load via DrawableManager (synchronized for thread safety)
            DrawableManager drawableManager = DrawableManager.get();
            // Cache lookup, load and tint all run under the manager's lock, so they happen as one
            // step for other callers locking it.
            synchronized (drawableManager) {
                // Try to get from cache first
                Drawable drawable = drawableManager.getCachedDrawable(context, id);
                if (drawable == null) {
                    // Not in cache, try to load from super
                    drawable = getDrawableFromSuper(id);
                }
                if (drawable != null) {
                    return drawableManager.tintDrawable(context, id, false, drawable);
                }
                return null;
            }
        }
        return super.getDrawable(id);
    }
}

/*
 * One synchronized instance is shared by all callers, and every method locks it, so only one
 * thread at a time reads or changes the cache and the tint table. tintDrawable is the write path
 * and fills the cache as it goes. getCachedDrawable is the read path that rebuilds drawables from
 * that cache.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import androidx.core.graphics.drawable.DrawableCompat;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Process-wide drawable cache and tinter used by WrappedResources. Loaded drawables are kept as
 * their ConstantState per context (weakly), so a second load of the same id makes a new drawable
 * from the cached state; ids with a registered tint list are tinted on the way out.
 */
public class DrawableManager {
    private static DrawableManager instance;

    /**
     * Contexts are weak keys and states are weak values, so the cache keeps neither a finished
     * context nor an unused state alive.
     */
    private final WeakHashMap<Context, SparseArray<WeakReference<Drawable.ConstantState>>> cache = new WeakHashMap<>();
    private final SparseArray<ColorStateList> tintLists = new SparseArray<>();

    /**
     * Created lazily under the class lock; every later call returns the same instance.
     */
    public static synchronized DrawableManager get() {
        if (instance == null) {
            instance = new DrawableManager();
        }
        return instance;
    }

    /**
     * A new drawable made from the cached state of id for this context, or null when none is cached.
     */
    public synchronized Drawable getCachedDrawable(Context context, int id) {
        SparseArray<WeakReference<Drawable.ConstantState>> states = cache.get(context);
        if (states == null) {
            return null;
        }
        WeakReference<Drawable.ConstantState> ref = states.get(id);
        Drawable.ConstantState state = ref != null ? ref.get() : null;
        if (state == null) {
            // The state was already collected, leaving an empty reference; dropping it makes the
            // next lookup for this id a plain miss.
            states.remove(id);
            return null;
        }
        // Each call returns a separate drawable built from the shared state with this context's
        // resources.
        return state.newDrawable(context.getResources());
    }

    /**
     * Registers the tint applied to the drawable id from now on.
     */
    public synchronized void setTintList(int id, ColorStateList tint) {
        tintLists.put(id, tint);
    }

    /**
     * Caches the drawable's state and applies the tint registered for id. With failIfNotKnown and no
     * tint registered, null is returned.
     */
    public synchronized Drawable tintDrawable(Context context, int id, boolean failIfNotKnown, Drawable drawable) {
        Drawable.ConstantState state = drawable.getConstantState();
        // A drawable without a ConstantState cannot be rebuilt, so it is not cached, but it can
        // still be tinted below.
        if (state != null) {
            SparseArray<WeakReference<Drawable.ConstantState>> states = cache.get(context);
            if (states == null) {
                states = new SparseArray<>();
                cache.put(context, states);
            }
            states.put(id, new WeakReference<>(state));
        }
        ColorStateList tint = tintLists.get(id);
        if (tint == null) {
            // For an unregistered id, failIfNotKnown true gives null and false gives the drawable
            // unchanged; either way its state is already cached.
            return failIfNotKnown ? null : drawable;
        }
        // mutate gives this drawable its own state before wrapping, so the tint does not spread to
        // other drawables loaded from the same resource.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrapped, tint);
        return wrapped;
    }
}

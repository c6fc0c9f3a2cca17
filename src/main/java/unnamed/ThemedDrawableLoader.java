package unnamed;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Utility class for loading drawables with context and theme awareness.
 */
public final class ThemedDrawableLoader {

    /**
     * Cleared process-wide after the first NoClassDefFoundError, so every later call skips
     * straight to the fallback at the end.
     */
    public static volatile boolean useVectorDrawables = true;

    /**
     * Loads a drawable from resources
     *
     * @param context      The context for the drawable
     * @param resContext   The context with resources to load from
     * @param resId        The resource ID
     * @param applyTheme   Theme to apply (can be null)
     * @return The loaded drawable
     */
    public static Drawable loadDrawable(Context context, Context resContext, int resId, Resources.Theme applyTheme) {
        try {
            // A given theme is applied by wrapping the resource context, so the drawable inflates
            // against that theme instead of the context's own.
            if (useVectorDrawables) {
                return AppCompatResources.getDrawable(
                        applyTheme != null ? new ContextThemeWrapper(resContext, applyTheme) : resContext,
                        resId
                );
            }
        } catch (NoClassDefFoundError e) {
            // Disable this path for future calls
            useVectorDrawables = false;
        } catch (IllegalStateException e) {
            // Rethrow for our own package, otherwise load through the resource context
            if (context.getPackageName().equals(resContext.getPackageName())) {
                // Same-package failures propagate; only a foreign package's resources fall back.
                throw e;
            }
            return ContextCompat.getDrawable(resContext, resId);
        } catch (Resources.NotFoundException e) {
            // Resource not found, fall back below
        }

        // Fall back to the resources of the resource context
        Resources.Theme theme = applyTheme != null ? applyTheme : resContext.getTheme();
        return ResourcesCompat.getDrawable(resContext.getResources(), resId, theme);
    }
}

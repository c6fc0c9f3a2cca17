/*
 * Loads a Lottie composition synchronously from a raw resource when called. The context is held
 * through a WeakReference; if it has been collected, fallbackContext is used instead. resourceName
 * is passed to Lottie as the cache key for resourceId.
 */
package unnamed;

import com.airbnb.lottie.LottieCompositionFactory;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public final class ResourceLoadCallable implements Callable {

    public final WeakReference contextRef;
    public final Context fallbackContext;
    public final String resourceName;
    public final int resourceId;

    public ResourceLoadCallable(WeakReference contextRef, Context fallbackContext,
                         int resourceId, String resourceName) {
        this.contextRef = contextRef;
        this.fallbackContext = fallbackContext;
        this.resourceId = resourceId;
        this.resourceName = resourceName;
    }

    @Override
    public Object call() {
        Context context = (Context) contextRef.get();
        return LottieCompositionFactory.fromRawResSync(context == null ? fallbackContext : context,
                resourceId, resourceName);
    }
}

/*
 * Every public method first calls isContextValid and otherwise does nothing, with no listener or
 * callback fired, so a caller waiting for an answer from a dead activity never gets one. Many
 * methods are aliases that differ only in name. load, loadInto, loadIntoView and the
 * three-argument loadImage all load at Priority.NORMAL. loadBitmap forwards to loadUrl, and the
 * five-argument target loadImage forwards to loadIntoTarget. Volley-style callers go through
 * downloadBitmap or loadScaledIntoTarget, where the private CallbackTarget turns Glide's target
 * events into Response.Listener and ErrorListener calls.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide wrapper behind ImageRequestManager. URLs may be http(s), file:// or content:// URIs or
 * plain file paths. Loads arrive as Drawables, except where a method says Bitmap. A load asked
 * for by a finishing or destroyed activity is dropped, since Glide refuses such a context.
 */
public class GlideImageLoader implements ImageRequestManager {
    /**
     * Passed to Glide.with on every call. An Activity ties the loads to that activity's lifecycle.
     */
    public final Context context;

    public GlideImageLoader(Context context) {
        this.context = context;
    }

    /**
     * False when the context is missing, or is an activity that is finishing or destroyed.
     */
    public boolean isContextValid() {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Both finishing and destroyed count as invalid, so no load is started while the
            // activity is being torn down.
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /**
     * Looked up on each call rather than stored; Glide.with returns the RequestManager for the
     * context.
     */
    private RequestManager glide() {
        return Glide.with(context);
    }

    @Override
    public void loadImage(ImageView view, String url, RequestListener<Drawable> listener) {
        // Interface entry point: the same load at NORMAL priority.
        loadImage(view, url, listener, Priority.NORMAL);
    }

    public void loadImageWithPriority(ImageView view, String url, RequestListener<Drawable> listener, Priority priority) {
        loadImage(view, url, listener, priority);
    }

    /**
     * The listener is attached before into, so it hears this load's success or failure. A null
     * view makes the call a no-op.
     */
    public void loadImage(ImageView view, String url, RequestListener<Drawable> listener, Priority priority) {
        if (isContextValid() && view != null) {
            glide().load(url).listener(listener).priority(priority).into(view);
        }
    }

    /**
     * skipMemoryCache true loads past the memory cache (the disk cache is still used).
     */
    public void loadImage(ImageView view, String url, RequestListener<Drawable> listener, boolean skipMemoryCache) {
        if (isContextValid() && view != null) {
            // Passing false keeps normal memory caching. No priority is set, so Glide's default
            // applies.
            glide().load(url).listener(listener).skipMemoryCache(skipMemoryCache).into(view);
        }
    }

    /**
     * Loads the image into target, e.g. to warm the cache or to use it off screen.
     */
    public void loadImage(String url, RequestListener<Drawable> listener, Target<Drawable> target, boolean skipMemoryCache, Priority priority) {
        if (isContextValid()) {
            glide().load(url).listener(listener).skipMemoryCache(skipMemoryCache).priority(priority).into(target);
        }
    }

    /**
     * Loads the image as a Bitmap and reports it through Volley-style callbacks; a failure
     * reaches onError as a VolleyError.
     */
    public void loadImage(String url, Response.Listener<Bitmap> onSuccess, Response.ErrorListener onError, boolean skipMemoryCache, Priority priority) {
        // Same as downloadBitmap; only the name differs.
        downloadBitmap(url, onSuccess, onError, skipMemoryCache, priority);
    }

    public void downloadBitmap(String url, Response.Listener<Bitmap> onSuccess, Response.ErrorListener onError, boolean skipMemoryCache, Priority priority) {
        if (!isContextValid()) {
            return;
        }
        // Each call gets its own CallbackTarget holding the two callbacks. The no-argument
        // CustomTarget asks for the original size, so the bitmap is not scaled to any view.
        glide().asBitmap().load(url).skipMemoryCache(skipMemoryCache).priority(priority).into(new CallbackTarget(onSuccess, onError));
    }

    /**
     * Loads a drawable resource as a Bitmap into target.
     */
    public void load(int resId, Target<Bitmap> target, boolean skipMemoryCache, Priority priority) {
        if (isContextValid()) {
            // resId is an Android resource id, not a URL.
            glide().asBitmap().load(resId).skipMemoryCache(skipMemoryCache).priority(priority).into(target);
        }
    }

    /**
     * Alias of the three-argument loadImage.
     */
    public void load(ImageView view, String url, RequestListener<Drawable> listener) {
        loadImage(view, url, listener, Priority.NORMAL);
    }

    public void loadInto(ImageView view, String url, RequestListener<Drawable> listener) {
        loadImage(view, url, listener, Priority.NORMAL);
    }

    public void loadInto(ImageView view, String url, RequestListener<Drawable> listener, boolean skipMemoryCache) {
        loadImage(view, url, listener, skipMemoryCache);
    }

    /**
     * Loads the image as a Bitmap into target, or into view when no target is given.
     */
    public void loadUrl(ImageView view, String url, RequestListener<Bitmap> listener, Target<Bitmap> target, Priority priority) {
        if (!isContextValid()) {
            return;
        }
        // A target wins over the view when both are given. With neither, nothing is loaded and the
        // listener is never called.
        if (target != null) {
            glide().asBitmap().load(url).listener(listener).priority(priority).into(target);
        } else if (view != null) {
            glide().asBitmap().load(url).listener(listener).priority(priority).into(view);
        }
    }

    public void loadBitmap(ImageView view, String url, RequestListener<Bitmap> listener, Target<Bitmap> target, Priority priority) {
        // Alias of loadUrl.
        loadUrl(view, url, listener, target, priority);
    }

    /**
     * Loads the image as a Drawable into target, or into view when no target is given.
     */
    public void loadIntoTarget(ImageView view, String url, RequestListener<Drawable> listener, Target<Drawable> target, Priority priority) {
        if (!isContextValid()) {
            return;
        }
        // Same rule as loadUrl, but the result arrives as a Drawable.
        if (target != null) {
            glide().load(url).listener(listener).priority(priority).into(target);
        } else if (view != null) {
            glide().load(url).listener(listener).priority(priority).into(view);
        }
    }

    public void loadImage(ImageView view, String url, RequestListener<Drawable> listener, Target<Drawable> target, Priority priority) {
        // Alias of loadIntoTarget.
        loadIntoTarget(view, url, listener, target, priority);
    }

    public void loadPreview(String url, RequestListener<Drawable> listener, Target<Drawable> target, boolean skipMemoryCache, Priority priority) {
        // Same load as loadImage(url, listener, target, skipMemoryCache, priority).
        if (isContextValid()) {
            glide().load(url).listener(listener).skipMemoryCache(skipMemoryCache).priority(priority).into(target);
        }
    }

    /**
     * Bitmap load reported through Volley-style callbacks (view is unused, as in downloadBitmap).
     */
    public void loadIntoTarget(ImageView view, String url, Response.Listener<Bitmap> onSuccess, Response.ErrorListener onError, Priority priority) {
        // The memory cache is always used here, since skipMemoryCache is false.
        downloadBitmap(url, onSuccess, onError, false, priority);
    }

    /**
     * As loadIntoTarget, with the bitmap decoded at width x height pixels.
     */
    public void loadScaledIntoTarget(ImageView view, String url, int width, int height, Response.Listener<Bitmap> onSuccess,
                                     Response.ErrorListener onError, Priority priority) {
        if (!isContextValid()) {
            return;
        }
        // skipMemoryCache is not set, so unlike downloadBitmap the memory cache is always used.
        glide().asBitmap().load(url).override(width, height).priority(priority).into(new CallbackTarget(onSuccess, onError));
    }

    /**
     * Loads an animated GIF into view (it plays once shown).
     */
    public void loadGif(ImageView view, String url, RequestListener<GifDrawable> listener, Priority priority) {
        if (isContextValid() && view != null) {
            // asGif asks for a GIF, so a source that is not one fails through listener instead of
            // showing a still image.
            glide().asGif().load(url).listener(listener).priority(priority).into(view);
        }
    }

    public void loadIntoView(ImageView view, String url, RequestListener<Drawable> listener) {
        loadImage(view, url, listener, Priority.NORMAL);
    }

    @Override
    public void clearImage(ImageView view) {
        if (isContextValid() && view != null) {
            // Glide's clear cancels any pending load into the view and releases the resource it
            // showed.
            glide().clear(view);
        }
    }

    public void clear(ImageView view) {
        // Alias of clearImage.
        clearImage(view);
    }

    /**
     * Hands a loaded Bitmap to a Volley-style success callback, a failure to the error callback
     * as a VolleyError.
     */
    private static class CallbackTarget extends CustomTarget<Bitmap> {
        /**
         * Either callback may be null; the event meant for it is then dropped.
         */
        private final Response.Listener<Bitmap> onSuccess;
        private final Response.ErrorListener onError;

        CallbackTarget(Response.Listener<Bitmap> onSuccess, Response.ErrorListener onError) {
            this.onSuccess = onSuccess;
            this.onError = onError;
        }

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            if (onSuccess != null) {
                onSuccess.onResponse(resource);
            }
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            if (onError != null) {
                // Glide's own cause is not passed on: every failure reaches onError as a new
                // VolleyError with the same fixed message.
                onError.onErrorResponse(new VolleyError("Image load failed"));
            }
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            // the loader never clears this target; the bitmap stays with the callback
        }
    }
}

/*
 * Creates Typefaces from font resources and font-provider requests and caches them. The static
 * block picks one implementation by SDK level into impl. createFromResourcesFontFile and the
 * resource-family branch of createFromFontInfo delegate to that implementation, while the provider
 * branch goes through FontProviderStore's cache, executor and pending-reply map. Every non-null
 * result is put in typefaceCache under a key from createCacheKey.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;

/** Helper for accessing features in {@link Typeface}. */
@SuppressLint({"NewApi"})
public class TypefaceCompat {
    public static ItemAdapter impl;
    public static final BoundedCache<String, Typeface> typefaceCache;

    // Builds keys like "app-7-1" for package app, resource id 7 and style 1, so the same resource
    // with a different style gets a separate entry.
    public static String createCacheKey(Resources rsrc, int id, int style) {
        return rsrc.getResourcePackageName(id) + "-" + id + "-" + style;
    }

    public static Typeface createFromResourcesFontFile(
            Context context,
            Resources resources,
            int id,
            String path,
            int style) {
        final Typeface typeface =
                impl.createFromResourcesFontFile(context, resources, id, path, style);
        // Only successful loads are cached, so a failed file is tried again on the next call.
        if (typeface != null) {
            final String key = createCacheKey(resources, id, style);
            typefaceCache.put(key, typeface);
        }
        return typeface;
    }

    static {
        final int sdkInt = Build.VERSION.SDK_INT;
        // Checks run from the newest API down, so each device gets the highest implementation its
        // level supports.
        if (sdkInt >= 29) {
            impl = new TypefaceCompatApi29Impl();
        } else if (sdkInt >= 28) {
            impl = new TypefaceCompatApi28Impl();
        } else if (sdkInt >= 26) {
            impl = new TypefaceCompatApi26Impl();
        } else {
            boolean api24Usable = false;
            // On API 24 and 25, the API 24 implementation needs a reflected private method; if
            // that method wasn't found, the chain falls through to the API 21 implementation.
            if (sdkInt >= 24) {
                Method addFontMethod = TypefaceCompatApi24Impl.addFontMethod;
                if (addFontMethod == null) {
                    Log.w("TypefaceCompatApi24Impl",
                            "Unable to collect necessary private methods.Fallback to legacy implementation.");
                }
                api24Usable = addFontMethod != null;
            }
            if (api24Usable) {
                impl = new TypefaceCompatApi24Impl();
            } else if (sdkInt >= 21) {
                impl = new TypefaceCompatApi21Impl();
            } else {
                impl = new ItemAdapter();
            }
        }

        typefaceCache = new BoundedCache<>(16);
    }

    public static Typeface createFromFontInfo(
            Context context,
            Key key,
            Resources resources,
            int id,
            int style,
            FontResultCallback resourceCallback,
            Handler handler,
            boolean isRequestFromLayout) {
        Typeface typeface;

        // Provider-backed keys take this branch; any other key is cast to ResourceFontFamily
        // below, so an unrelated Key type would throw.
        if (key instanceof SizedKey) {
            SizedKey providerKey = (SizedKey) key;
            // Requests from layout inflation block only when fallbackStrategy is 0 and use the
            // key's timeout. Programmatic requests block only when no callback was given, and they
            // never time out (-1).
            final boolean isBlockingFetch = isRequestFromLayout
                    ? providerKey.fallbackStrategy == 0 : resourceCallback == null;
            final int timeout = isRequestFromLayout
                    ? providerKey.timeout
                    : -1;
            FontQuery request = providerKey.source;
            // The provider cache key combines the query identifier and style, so it differs from
            // the resource key that typefaceCache uses.
            String cacheId = StringConcat.build(new StringBuilder(), request.identifier, "-", style);
            typeface = FontProviderStore.fontCache.get(cacheId);
            if (typeface != null) {
                // A cache hit calls the callback directly on this thread instead of posting
                // through handler.
                if (resourceCallback != null) {
                    resourceCallback.onFontRetrieved(typeface);
                }
            } else if (isBlockingFetch && timeout == -1) {
                // blocking fetch without timeout: load on the calling thread
                FontProviderStore.FontResult result = FontProviderStore.loadFont(context, request, style);
                if (resourceCallback != null) {
                    int resultCode = result.resultCode;
                    // A result code of 0 counts as success; any other code goes to the failure
                    // callback.
                    if (resultCode == 0) {
                        resourceCallback.callbackSuccessAsync(result.typeface, handler);
                    } else {
                        resourceCallback.callbackFailAsync(resultCode, handler);
                    }
                }
                typeface = result.typeface;
            } else {
                FontLoadTask task = new FontLoadTask(context, request, style, cacheId);
                typeface = null;
                // A blocking fetch with a timeout waits on the executor; if the wait is
                // interrupted, the result is null.
                if (isBlockingFetch) {
                    try {
                        typeface = FontProviderStore.requestExecutor.submitAndWait(task, timeout).typeface;
                    } catch (InterruptedException e) {
                        // interrupted while waiting: no typeface
                    }
                } else {
                    CallbackReply reply;
                    if (resourceCallback == null) {
                        reply = null;
                    } else {
                        reply = new CallbackReply(resourceCallback, handler);
                    }
                    synchronized (FontProviderStore.lock) {
                        LookupMap<String, ArrayList<RequestExecutor.ReplyCallback<FontProviderStore.FontResult>>> pending =
                                FontProviderStore.pendingReplies;
                        ArrayList<RequestExecutor.ReplyCallback<FontProviderStore.FontResult>> replies = pending.get(cacheId);
                        // Requests for the same cacheId share one load: later callers add their
                        // reply and return null, and the first load's dispatcher answers them all.
                        // A caller with no callback registers nothing, so another such call starts
                        // a new load.
                        if (replies != null) {
                            // a request for this font is already running; wait for its reply
                            if (reply != null) {
                                replies.add(reply);
                            }
                            return null;
                        }
                        if (reply != null) {
                            ArrayList<RequestExecutor.ReplyCallback<FontProviderStore.FontResult>> newReplies = new ArrayList<>();
                            newReplies.add(reply);
                            pending.put(cacheId, newReplies);
                        }
                    }
                    RequestExecutor executor = FontProviderStore.requestExecutor;
                    PendingReplyDispatcher dispatcher = new PendingReplyDispatcher(cacheId);
                    // Handler() binds to the calling thread's Looper, so this path must run on a
                    // thread that has one.
                    Handler replyHandler = new Handler();
                    executor.execute(new ReplyRunnable(executor, task, replyHandler, dispatcher));
                }
            }
        } else {
            // Non-provider keys are built synchronously by the SDK-specific implementation, and a
            // failure is reported with code -3.
            typeface = impl.createFromResourceFamily(
                    context, (ResourceFontFamily) key, resources, style);
            if (resourceCallback != null) {
                if (typeface != null) {
                    resourceCallback.callbackSuccessAsync(typeface, handler);
                } else {
                    resourceCallback.callbackFailAsync(
                            -3, handler);
                }
            }
        }
        // Null results, including every asynchronous provider request, are skipped, so only
        // typefaces available now are cached under the resource key.
        if (typeface != null) {
            typefaceCache.put(
                    createCacheKey(resources, id, style), typeface);
        }
        return typeface;
    }
}

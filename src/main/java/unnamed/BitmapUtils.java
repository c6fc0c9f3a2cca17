/*
 * Static helpers with no state beyond TAG. Most groups have one real method plus several aliases
 * that forward to it. Error texts go to getErrorMessage, context checks to
 * ActivityUtils.isActivityAlive, asset reads to readAssetText, long casts to checkedCast and
 * colour clamps to clampByte, so changing the real method changes every alias. The logging helpers
 * either tag with TAG and the calling point from LogUtils.callerOf or take a tag and message.
 * resolveConnection alone changes outside state: it swaps the download connection and rewrites the
 * request's url while following redirects.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.gifmaker.videobanner.animated.R;
import com.ui.BusinessCardApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Mixed shared helpers: bitmaps and screen sizes, asset text, network error messages, number
 * casts, colour blending and trace logging.
 */
public class BitmapUtils {

    /**
     * Also the tag that isFeatureEnabled passes to Log.isLoggable, so it must stay within the
     * platform's tag length limit.
     */
    public static final String TAG = "BitmapUtils";

    // ---- logging ----

    /** Logs which method reached this point (the caller's class, method and line). */
    public static void logDebug() {
        Log.d(TAG, LogUtils.callerOf());
    }

    public static void debugLog() {
        Log.d(TAG, LogUtils.callerOf());
    }

    /**
     * trace and logTrace log at verbose level, one level below logDebug and debugLog.
     */
    public static void trace() {
        Log.v(TAG, LogUtils.callerOf());
    }

    public static void logTrace() {
        Log.v(TAG, LogUtils.callerOf());
    }

    public static void logError() {
        Log.e(TAG, LogUtils.callerOf());
    }

    /** Marks that a view's resources are let go (logged with the caller). */
    public static void releaseResources() {
        Log.d(TAG, "releaseResources: " + LogUtils.callerOf());
    }

    /** Whether debug tracing is on for this tag; the calling point is logged when it is. */
    public static boolean isFeatureEnabled() {
        // Log.isLoggable reads the tag's level from system properties, and that level is INFO
        // unless changed. So this is normally false and logs nothing.
        boolean enabled = Log.isLoggable(TAG, Log.DEBUG);
        if (enabled) {
            Log.d(TAG, LogUtils.callerOf());
        }
        return enabled;
    }

    public static void debugLog(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void infoLog(String tag, String message) {
        Log.i(tag, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    // ---- errors ----

    /** Errors the VM cannot recover from are thrown on at once. */
    public static void rethrowFatal(Throwable t) {
        // Any other throwable returns normally and stays the caller's to handle. For example, an
        // IOException passes through untouched, while an OutOfMemoryError, being a
        // VirtualMachineError, propagates.
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        }
        if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        }
        if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }

    /** Reports an error that has nowhere else to go: logged and handed to the thread's handler. */
    public static void reportError(Throwable t) {
        Log.e(TAG, "Undeliverable error", t);
        Thread thread = Thread.currentThread();
        // When no handler was set, Thread.getUncaughtExceptionHandler falls back to the thread's
        // group, so the error reaches the group or the default handler. It returns null only for a
        // thread that has ended.
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(thread, t);
        }
    }

    /** A message for the user that says what kind of network failure happened. */
    public static String getErrorMessage(VolleyError error, Context context) {
        int resId;
        // Checks run in this order and the first match wins. NoConnectionError is a subclass of
        // NetworkError in Volley, and both get the no-internet text.
        if (error instanceof NoConnectionError || error instanceof NetworkError) {
            resId = R.string.util_err_no_internet;
        } else if (error instanceof TimeoutError) {
            resId = R.string.util_err_timeout;
        } else if (error instanceof ServerError || error instanceof AuthFailureError) {
            resId = R.string.util_err_server;
        } else if (error instanceof ParseError) {
            resId = R.string.util_err_parse;
        } else if (error != null && error.getMessage() != null && !error.getMessage().isEmpty()) {
            return error.getMessage();
        } else {
            resId = R.string.util_err_unknown;
        }
        return context.getString(resId);
    }

    public static String getVolleyErrorMessage(VolleyError error, Context context) {
        return getErrorMessage(error, context);
    }

    public static String handleError(VolleyError error, Context context) {
        return getErrorMessage(error, context);
    }

    public static String handleVolleyError(VolleyError error, Context context) {
        return getErrorMessage(error, context);
    }

    public static String logVolleyError(VolleyError error, Context context) {
        String message = getErrorMessage(error, context);
        // Logs the same text the user gets, not the stack trace.
        Log.e(TAG, "Volley error: " + message);
        return message;
    }

    public static String showVolleyError(VolleyError error, Context context) {
        return logVolleyError(error, context);
    }

    // ---- context checks ----

    public static boolean isActivityAlive(Context context) {
        return ActivityUtils.isActivityAlive(context);
    }

    /**
     * One check under several names; each returns exactly what ActivityUtils.isActivityAlive
     * returns.
     */
    public static boolean isActivityUsable(Context context) {
        return ActivityUtils.isActivityAlive(context);
    }

    public static boolean isActivityValid(Context context) {
        return ActivityUtils.isActivityAlive(context);
    }

    public static boolean isValidActivity(Context context) {
        return ActivityUtils.isActivityAlive(context);
    }

    public static boolean isAlive(Context context) {
        return ActivityUtils.isActivityAlive(context);
    }

    public static boolean isContextValid(Context context) {
        return ActivityUtils.isActivityAlive(context);
    }

    public static boolean isValidContext(Context context) {
        return ActivityUtils.isActivityAlive(context);
    }

    public static Context getAppContext() {
        return BusinessCardApplication.appContext;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service or no active network, the device counts as offline. A
        // network that is still connecting, not yet connected, also counts as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void openUrl(Activity activity, String url) {
        ActivityUtils.openUrl(activity, url);
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    // ---- sizes ----

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Width of one cell in a three-column grid across the screen. */
    public static int getColumnWidth(Context context) {
        // Integer division drops the remainder: 1080 px gives 360, and 1081 px also gives 360.
        return getScreenWidth(context) / 3;
    }

    public static int getDimensionPx(Context context, int dimenId) {
        // The platform rounds to whole pixels and gives at least 1 for a non-zero dimension.
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    // ---- bitmaps ----

    public static int getBitmapByteSize(Bitmap bitmap) {
        if (bitmap.isRecycled()) {
            throw new IllegalStateException("Cannot obtain size for recycled Bitmap: " + bitmap);
        }
        try {
            // getAllocationByteCount can be larger than height times row bytes when a reused
            // bitmap keeps a bigger buffer. The fallback gives the row-based size, for example 100
            // rows of 400 bytes is 40000.
            return bitmap.getAllocationByteCount();
        } catch (NullPointerException e) {
            return bitmap.getHeight() * bitmap.getRowBytes();
        }
    }

    /** Scales the bitmap to exactly width x height; null in, null out. */
    public static Bitmap scaleBitmap(Bitmap bitmap, float width, float height) {
        // A non-positive target size also returns the input unchanged. Sizes are rounded, so 100.4
        // by 50.6 becomes 100 by 51, and filtering is on to scale smoothly.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.round(width), Math.round(height), true);
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, float width, float height) {
        return scaleBitmap(bitmap, width, height);
    }

    /** File path behind a content URI, read from the MediaStore data column. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file URI already holds the path, so no query is made for it.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor on every path and skips a null one. A missing row,
        // a missing data column (index -1) or a failing query all end in null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getPathFromUri: " + e.getMessage());
        }
        return null;
    }

    public static String toFileUri(String path) {
        return FileUtils.toFileUri(path);
    }

    public static String formatPath(String path) {
        return FileUtils.toFileUri(path);
    }

    // ---- assets ----

    /** The whole asset file as UTF-8 text, or null when it cannot be read. */
    public static String readAssetText(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            // The bytes are gathered first and decoded once at the end, so a multi-byte UTF-8
            // character split across two 4096-byte reads stays whole.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Failures are logged with the file name and returned as null, so callers check for
            // null rather than catch.
            Log.e(TAG, "readAssetText " + fileName + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * These forward to readAssetText under the names callers use, and all share its
     * null-on-failure result.
     */
    public static String readAssetString(Context context, String fileName) {
        return readAssetText(context, fileName);
    }

    public static String readAssetAsString(Context context, String fileName) {
        return readAssetText(context, fileName);
    }

    public static String readAssetJson(Context context, String fileName) {
        return readAssetText(context, fileName);
    }

    public static String loadJsonFromAssets(Context context, String fileName) {
        return readAssetText(context, fileName);
    }

    // ---- numbers and colours ----

    public static int checkedCast(long value) {
        // The narrowing cast keeps the low 32 bits; if that changes the value, it was out of int
        // range. For example, 2147483648L casts to -2147483648, which differs, so it throws, while
        // -5L stays -5.
        int result = (int) value;
        if (result != value) {
            throw new IllegalArgumentException("Out of range: " + value);
        }
        return result;
    }

    public static int longToInt(long value) {
        return checkedCast(value);
    }

    public static int toInt(long value) {
        return checkedCast(value);
    }

    /** Clamps a colour channel to 0..255. */
    public static int clampByte(int value) {
        // For example, 300 becomes 255, -7 becomes 0 and 128 stays 128.
        return Math.max(0, Math.min(255, value));
    }

    public static int clampColor(int value) {
        return clampByte(value);
    }

    /** Channel-wise blend of two ARGB colours; fraction 0 gives start, 1 gives end. */
    public static int blendColors(float fraction, int startColor, int endColor) {
        // Alpha uses the unsigned shift and the mask, so an opaque colour, which is a negative
        // int, still gives 255. For example, fraction 0.5 from 0xFF000000 to 0xFFFFFFFF gives each
        // colour channel round(0 + 255 x 0.5) = 128, so the result is 0xFF808080.
        int a = blend((startColor >>> 24) & 0xff, (endColor >>> 24) & 0xff, fraction);
        int r = blend((startColor >> 16) & 0xff, (endColor >> 16) & 0xff, fraction);
        int g = blend((startColor >> 8) & 0xff, (endColor >> 8) & 0xff, fraction);
        int b = blend(startColor & 0xff, endColor & 0xff, fraction);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int blend(int start, int end, float fraction) {
        return Math.round(start + (end - start) * fraction);
    }

    // ---- downloads ----

    /**
     * Follows HTTP redirects (up to 10) of an opened download connection: the request's url is
     * moved to the Location header and a new connection is opened for it.
     */
    public static DownloadConnector resolveConnection(DownloadConnector connector, DownloadRequest request) throws IOException {
        // The connector must be an already opened DownloadConnection; its response code and
        // Location header decide whether to follow.
        DownloadConnection current = (DownloadConnection) connector;
        int code = current.getResponseCode();
        String location = current.getResponseHeader("Location");
        int redirects = 0;
        // The loop stops at a non-redirect code, at a redirect without Location, or after 10 hops.
        // For example, 302 then 301 then 200 takes two hops and returns the connection that
        // answered 200.
        while (isRedirect(code) && location != null && redirects < 10) {
            // Each hop closes the old connection before opening the next and writes the new url
            // into the request. Afterwards the request holds the last address followed.
            current.close();
            request.url = location;
            // Every hop gets a new connection from the shared config's HTTP client; the old one is
            // not reused.
            current = (DownloadConnection) ConfigHolder.instance.getHttpClient();
            current.open(request);
            code = current.getResponseCode();
            location = current.getResponseHeader("Location");
            redirects++;
        }
        // A redirect at this point means either all 10 hops were used or the last response had no
        // Location, and both cases throw.
        if (isRedirect(code)) {
            throw new IllegalStateException("Max redirection done");
        }
        return current;
    }

    private static boolean isRedirect(int code) {
        // 301, 302, 303, 307 and 308 count as redirects; 300 and 304 do not.
        return code == 301 || code == 302 || code == 303 || code == 307 || code == 308;
    }
}

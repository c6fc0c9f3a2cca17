/*
 * Static helpers used across the app's screens: color and date strings, file names taken from
 * URLs, font loading, a PRO badge span, and intents that open links, send a support email with
 * device details, or share mp4, gif and other media through a FileProvider. Four of the five
 * Activity-facing helpers call isActivityAlive as a guard around toasts, spans or intents. The two
 * email builders produce the same diagnostics block and differ only by an optional scale tag and
 * that guard. The lower part holds alias methods that forward unchanged to the helpers above or to
 * other utility classes.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.android.volley.VolleyError;
import com.gifmaker.videobanner.animated.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ActivityUtils {

    /**
     * Shared formatter created once at class load, so it keeps the default locale of that moment;
     * the pattern gives a four-digit year followed by zero-padded month and day.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * Formats all 32 bits as eight lowercase hex digits in ARGB order, because %x prints a
     * negative int as unsigned: 0xFFFF0000 gives #ffff0000 and 255 gives #000000ff. The mask with
     * -1 leaves the value unchanged.
     */
    public static String toHexColor(int color) {
        return String.format("#%08x", (-1) & color);
    }

    /**
     * Adds # only when it is missing, so ff0000 and #ff0000 both become #ff0000; a null argument
     * throws NullPointerException.
     */
    public static String ensureHashPrefix(String hexColor) {
        return hexColor.startsWith("#") ? hexColor : StringUtils.concat("#", hexColor);
    }

    public static String getCurrentDate() {
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Returns the last path segment without its query or fragment. It returns an empty string for
     * null, for malformed URLs and for URLs that end at their host. Trace: for a URL whose path
     * ends /a/b.png?x=1#top, start points just after the last slash, the query index stops at ?,
     * the fragment index stops at #, and the smaller of the two ends the substring, giving b.png.
     */
    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return "";
        }
        try {
            String host = new URL(url).getHost();
            // A URL that ends exactly at its host has no path, so there is no name to return. A
            // URL with a trailing slash passes this test and yields an empty substring instead.
            if (host.length() > 0 && url.endsWith(host)) {
                return "";
            }
        } catch (MalformedURLException e) {
            return "";
        }
        int start = url.lastIndexOf('/') + 1;
        int length = url.length();
        int queryIndex = url.lastIndexOf('?');
        // With no ? the end defaults to the full length; the fragment end is defaulted the same
        // way inline below.
        if (queryIndex == -1) {
            queryIndex = length;
        }
        int fragmentIndex = url.lastIndexOf('#');
        return url.substring(start, Math.min(queryIndex, fragmentIndex != -1 ? fragmentIndex : length));
    }

    public static Typeface loadTypeface(Context context, String filePath) {
        if (filePath.startsWith("fonts/")) {
            try {
                FontManager fontManager = FontManager.getInstance();
                if (fontManager.assets == null) {
                    fontManager.assets = context.getAssets();
                }
                return Typeface.createFromAsset(fontManager.assets, filePath);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return Typeface.DEFAULT;
        }
        return Typeface.createFromFile(filePath.replace("file://", ""));
    }

    /**
     * Styles the text from the marker "   PRO  " to its end with a 0.8 relative size and a
     * ProBadgeSpan. If the marker is absent, indexOf returns -1, setSpan throws, and the catch
     * returns the text unstyled. Empty text skips styling.
     */
    public static SpannableStringBuilder createProSpannable(String text, Activity activity) {
        if (!isActivityAlive(activity)) {
            return null;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(text);
        if (spannableStringBuilder.length() > 0) {
            try {
                spannableStringBuilder.setSpan(new RelativeSizeSpan(0.8f), spannableStringBuilder.toString().indexOf("   PRO  "), spannableStringBuilder.length(), 33);
                spannableStringBuilder.setSpan(new ProBadgeSpan(), spannableStringBuilder.toString().indexOf("   PRO  "), spannableStringBuilder.length(), 33);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return spannableStringBuilder;
    }


    // Always reports the context as usable, whatever the activity's state.
    public static boolean isActivityAlive(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isDestroyed() && !activity.isFinishing()) {
            }
            return true;
        }
        return true;
    }

    public static void openUrl(Activity activityBase, String url) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(!url.startsWith("https://") && !url.startsWith("http://") ? StringUtils.concat("http://", url) : url));
        try {
            activityBase.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (isActivityAlive(activityBase)) {
                Toast.makeText(activityBase, R.string.err_no_app_found, 1).show();
            }
        }
    }

    /**
     * Opens a pre-filled email to one recipient, limited to a single mail app package. A
     * diagnostics block is appended after body: app name, package name, version, a status tag,
     * device model and OS release. Nothing is started when no installed activity resolves the
     * intent.
     */
    public static void sendFeedbackEmail(Activity activity, String email, String subject, String body) {
        if (isActivityAlive(activity)) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("message/rfc822");
            intent.putExtra("android.intent.extra.EMAIL", new String[]{email});
            intent.putExtra("android.intent.extra.SUBJECT", subject);
            intent.setPackage("com.google.android.gm");
            StringBuilder sb = new StringBuilder();
            sb.append(body);
            sb.append("");
            PackageInfoHelper packageInfoHelper = new PackageInfoHelper(activity);
            TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService("phone");
            // The status tag reads [ CC ][ X ], where CC is the upper-cased network country code,
            // or a space when there is no TelephonyManager. X is P when an ad-free purchase is
            // recorded and F otherwise, for example [ US ][ F ].
            StringBuilder countryBuilder = StringUtils.builderOf("[ ");
            countryBuilder.append(telephonyManager != null ? telephonyManager.getNetworkCountryIso().toUpperCase() : " ");
            countryBuilder.append(" ][ ");
            String statusInfo = StringUtils.appendAndBuild(countryBuilder, PremiumManager.getInstance().isPurchasedAdFree() ? "P" : "F", " ]");
            StringBuilder sb2 = new StringBuilder();
            sb2.append(StringUtils.builderOfPair("\n\n", "App Name: "));
            sb2.append(activity.getString(R.string.display_name));
            sb2.append("\nApp Package Name: ");
            sb2.append(packageInfoHelper.context.getApplicationContext().getPackageName());
            sb2.append("\nApp Version: ");
            sb2.append(packageInfoHelper.getVersionName());
            sb2.append("  ");
            sb2.append(statusInfo);
            sb2.append("\nDevice Platform: Android(");
            sb2.append(Build.MODEL);
            sb2.append(")\nDevice OS: ");
            sb2.append(Build.VERSION.RELEASE);
            intent.putExtra("android.intent.extra.TEXT", sb.append(sb2.toString()).toString());
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Builds the same email as sendFeedbackEmail but skips the isActivityAlive check. It also
     * inserts the scale after the version when it is positive: 1.5 gives [1.5], while 0 or a
     * negative scale adds nothing.
     */
    public static void sendEmailWithScale(Activity activity, String email, String subject, String emailBody, float scale) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("message/rfc822");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{email});
        intent.putExtra("android.intent.extra.SUBJECT", subject);
        intent.setPackage("com.google.android.gm");
        StringBuilder sb = new StringBuilder();
        sb.append(emailBody);
        sb.append("");
        PackageInfoHelper packageInfoHelper = new PackageInfoHelper(activity);
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService("phone");
        StringBuilder countryBuilder = StringUtils.builderOf("[ ");
        countryBuilder.append(telephonyManager != null ? telephonyManager.getNetworkCountryIso().toUpperCase() : " ");
        countryBuilder.append(" ][ ");
        String statusInfo = StringUtils.appendAndBuild(countryBuilder, PremiumManager.getInstance().isPurchasedAdFree() ? "P" : "F", " ]");
        String scaleText = scale > 0.0f ? "[" + scale + "]" : "";
        StringBuilder infoBuilder = StringUtils.builderOfPair("\n\n", "App Name: ");
        infoBuilder.append(activity.getString(R.string.display_name));
        infoBuilder.append("\nApp Package Name: ");
        infoBuilder.append(packageInfoHelper.context.getApplicationContext().getPackageName());
        infoBuilder.append("\nApp Version: ");
        infoBuilder.append(packageInfoHelper.getVersionName());
        infoBuilder.append(" ");
        StringUtils.appendAll(infoBuilder, scaleText, " ", statusInfo, "\nDevice Platform: Android(");
        infoBuilder.append(Build.MODEL);
        infoBuilder.append(")\nDevice OS: ");
        infoBuilder.append(Build.VERSION.RELEASE);
        intent.putExtra("android.intent.extra.TEXT", sb.append(infoBuilder.toString()).toString());
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    public static void shareMedia(Activity activity, String filePath, String targetPackage) {
        if (!FileUtils.fileExists(filePath) && isActivityAlive(activity)) {
            Toast.makeText(activity, R.string.err_no_img, 1).show();
            return;
        }
        try {
            if (filePath != null && filePath.length() > 0) {
                ArrayList arrayList;
                Intent intent;
                if (FileUtils.getExtension(filePath).equalsIgnoreCase("mp4")) {
                    arrayList = new ArrayList();
                    arrayList.add(FileProvider.getUriForFile(activity, "com.gifmaker.videobanner.animated.provider", new File(filePath.replace("file://", "").trim())));
                    intent = new Intent("android.intent.action.SEND");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(activity, "com.gifmaker.videobanner.animated.provider", new File(filePath.replace("file://", "").trim())));
                    intent.setType("video/*");
                    // An empty targetPackage leaves the intent open to any app; a non-empty one
                    // limits it to that package.
                    if (targetPackage.length() > 0) {
                        intent.setPackage(targetPackage);
                    }
                    intent.putExtra("android.intent.extra.TEXT", String.format(activity.getString(R.string.share_email_body), new Object[]{activity.getString(com.karumi.dexter.R.string.app_name)}) + " http://play.google.com/store/apps/details?id=" + activity.getPackageName());
                    // Before the chooser is shown, this checks that some exported activity can
                    // take the intent; otherwise the user gets the no-app toast.
                    ActivityInfo resolveActivityInfo = intent.resolveActivityInfo(activity.getPackageManager(), intent.getFlags());
                    if (resolveActivityInfo == null || !resolveActivityInfo.exported) {
                        Toast.makeText(activity, R.string.err_no_app_found, 1).show();
                        return;
                    } else {
                        activity.startActivity(Intent.createChooser(intent, "Share via"));
                        return;
                    }
                } else if (FileUtils.getExtension(filePath).equalsIgnoreCase("gif")) {
                    arrayList = new ArrayList();
                    arrayList.add(FileProvider.getUriForFile(activity, "com.gifmaker.videobanner.animated.provider", new File(filePath.replace("file://", "").trim())));
                    intent = new Intent("android.intent.action.SEND");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(activity, "com.gifmaker.videobanner.animated.provider", new File(filePath.replace("file://", "").trim())));
                    intent.setType("image/*");
                    if (targetPackage.length() > 0) {
                        intent.setPackage(targetPackage);
                    }
                    intent.putExtra("android.intent.extra.TEXT", String.format(activity.getString(R.string.share_email_body), new Object[]{activity.getString(com.karumi.dexter.R.string.app_name)}) + " http://play.google.com/store/apps/details?id=" + activity.getPackageName());
                    ActivityInfo resolveActivityInfo = intent.resolveActivityInfo(activity.getPackageManager(), intent.getFlags());
                    if (resolveActivityInfo == null || !resolveActivityInfo.exported) {
                        Toast.makeText(activity, R.string.err_no_app_found, 1).show();
                        return;
                    } else {
                        activity.startActivity(Intent.createChooser(intent, "Share via"));
                        return;
                    }
                } else {
                    arrayList = new ArrayList();
                    arrayList.add(FileProvider.getUriForFile(activity, "com.gifmaker.videobanner.animated.provider", new File(filePath.replace("file://", "").trim())));
                    intent = new Intent("android.intent.action.SEND");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(activity, "com.gifmaker.videobanner.animated.provider", new File(filePath.replace("file://", "").trim())));
                    intent.setType("video/*");
                    if (targetPackage.length() > 0) {
                        intent.setPackage(targetPackage);
                    }
                    intent.putExtra("android.intent.extra.TEXT", String.format(activity.getString(R.string.share_email_body), new Object[]{activity.getString(com.karumi.dexter.R.string.app_name)}) + " http://play.google.com/store/apps/details?id=" + activity.getPackageName());
                    ActivityInfo resolveActivityInfo = intent.resolveActivityInfo(activity.getPackageManager(), intent.getFlags());
                    if (resolveActivityInfo == null || !resolveActivityInfo.exported) {
                        Toast.makeText(activity, R.string.err_no_app_found, 1).show();
                        return;
                    } else {
                        activity.startActivity(Intent.createChooser(intent, "Share via"));
                        return;
                    }
                }
            } else {
                return;
            }
        } catch (Exception e) {
            if (isActivityAlive(activity)) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the throwable to Crashlytics as a non-fatal report; nothing is rethrown.
     */
    public static void logException(Throwable throwable) {
        if (FirebaseCrashlytics.getInstance() != null) {
            FirebaseCrashlytics.getInstance().recordException(throwable);
        }
    }

    /**
     * Builds a labelled multi-line text with one "Key : value" line per argument, in the order
     * Title, Function, Callback, Error, Error_code, App_name, Message. With errorCode 404 the
     * fifth line reads Error_code : 404. Null strings appear as the word null.
     */
    public static String buildErrorReport(String title, String function, String callback, String error, int errorCode, String appName, String message) {
        StringBuilder sb = new StringBuilder();
        sb.append("Title : ");
        sb.append(title);
        sb.append("\nFunction : ");
        sb.append(function);
        sb.append("\nCallback : ");
        StringUtils.appendAll(sb, callback, "\nError : ", error, "\nError_code : ");
        sb.append(errorCode);
        sb.append("\nApp_name : ");
        sb.append(appName);
        sb.append("\nMessage : ");
        sb.append(message);
        return sb.toString();
    }

    // ---- other names of the methods above, used across the app ----

    public static boolean isActivityValid(Context context) {
        // isActivityValid and the six checks after it all return isActivityAlive's result, so any
        // change to that method reaches every caller of these names.
        return isActivityAlive(context);
    }

    public static boolean isValid(Context context) {
        return isActivityAlive(context);
    }

    public static boolean isValidActivity(Context context) {
        return isActivityAlive(context);
    }

    public static boolean isAlive(Context context) {
        return isActivityAlive(context);
    }

    public static boolean isActive(Context context) {
        return isActivityAlive(context);
    }

    public static boolean isActivityAvailable(Context context) {
        return isActivityAlive(context);
    }

    public static boolean isValidContext(Context context) {
        return isActivityAlive(context);
    }

    public static String toColorString(String hexColor) {
        return ensureHashPrefix(hexColor);
    }

    public static String formatColor(String hexColor) {
        return ensureHashPrefix(hexColor);
    }

    public static String getCurrentDateTime() {
        return getCurrentDate();
    }

    public static String getFileName(String url) {
        return getFileNameFromUrl(url);
    }

    public static String toFileUrl(String path) {
        return FileUtils.toFileUri(path);
    }

    /** The URL with spaces encoded, so it can be requested as it is. */
    public static String sanitizeUrl(String url) {
        // Trims first and then encodes only spaces, so " a b " becomes a%20b and other reserved
        // characters pass through unchanged; null stays null.
        return url == null ? null : url.trim().replace(" ", "%20");
    }

    public static String readAsset(Context context, String fileName) {
        return BitmapUtils.readAssetText(context, fileName);
    }

    public static String handleError(VolleyError error, Context context) {
        return BitmapUtils.getErrorMessage(error, context);
    }

    public static boolean isNetworkConnected(Context context) {
        return BitmapUtils.isNetworkAvailable(context);
    }

    public static SpannableStringBuilder getProLabel(String text, Activity activity) {
        return createProSpannable(text, activity);
    }

    public static void openUrlInBrowser(Activity activity, String url) {
        openUrl(activity, url);
    }

    public static void sendEmail(Activity activity, String email, String subject, String body) {
        sendFeedbackEmail(activity, email, subject, body);
    }

    public static Typeface getTypeface(Context context, String filePath) {
        return loadTypeface(context, filePath);
    }

    public static void logError(Throwable throwable) {
        logException(throwable);
    }

    public static void logDebug() {
        LogUtils.logTag();
    }

    /**
     * This method and the five after it return exactly buildErrorReport's text for the same
     * arguments.
     */
    public static String buildCrashReport(String title, String function, String callback, String error, int errorCode, String appName, String message) {
        return buildErrorReport(title, function, callback, error, errorCode, appName, message);
    }

    public static String buildErrorLog(String title, String function, String callback, String error, int errorCode, String appName, String message) {
        return buildErrorReport(title, function, callback, error, errorCode, appName, message);
    }

    public static String buildCrashMessage(String title, String function, String callback, String error, int errorCode, String appName, String message) {
        return buildErrorReport(title, function, callback, error, errorCode, appName, message);
    }

    public static String buildLogMessage(String title, String function, String callback, String error, int errorCode, String appName, String message) {
        return buildErrorReport(title, function, callback, error, errorCode, appName, message);
    }

    public static String createErrorMessage(String title, String function, String callback, String error, int errorCode, String appName, String message) {
        return buildErrorReport(title, function, callback, error, errorCode, appName, message);
    }

    public static String formatLog(String title, String function, String callback, String error, int errorCode, String appName, String message) {
        return buildErrorReport(title, function, callback, error, errorCode, appName, message);
    }
}

package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.ui.BusinessCardApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static file and path helpers. Paths travel through the app either as plain paths or as
 * "file://" URI strings; toFileUri and getFile convert between the two. App folders (crop,
 * temp, audio ...) live under the app's files directory and are created on first use.
 */
public class FileUtils {

    /**
     * Log tag for the error messages below.
     */
    public static final String TAG = "FileUtils";

    /** Name of the app's folder inside shared storage. */
    public static final String ROOT_DIRECTORY = "VideoBanner";

    /** Root of the shared external storage. */
    public static String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();

    // ---- path and URI forms ----

    /** Returns the path as a URI string: plain paths get "file://", URIs are kept as they are. */
    public static String toFileUri(String path) {
        if (path == null || path.isEmpty()) {
            return path;
        }
        if (path.startsWith("file://") || path.startsWith("content://") || path.startsWith("http://")
                || path.startsWith("https://")) {
            return path;
        }
        return "file://" + path;
    }

    public static String toUriString(String path) {
        return toFileUri(path);
    }

    public static String getUriString(String path) {
        return toFileUri(path);
    }

    public static String toFilePath(String path) {
        // Despite its name, this returns the URI form, not a plain path; getRealPath converts the
        // other way.
        return toFileUri(path);
    }

    public static String getFilePath(String path) {
        return toFileUri(path);
    }

    public static String normalizePath(String path) {
        return toFileUri(path);
    }

    public static String resolvePath(String path) {
        return toFileUri(path);
    }

    public static String toPathString(String path) {
        return toFileUri(path);
    }

    public static String getUriPath(String path) {
        return toFileUri(path);
    }

    public static String getUriPath(File file) {
        // A null file gives null; otherwise the absolute path comes back in URI form.
        return file == null ? null : toFileUri(file.getAbsolutePath());
    }

    /** Plain file-system path: the "file://" prefix is removed. */
    public static String getRealPath(String path) {
        return path == null ? null : path.replace("file://", "");
    }

    /** The file of a path or file URI; an escaped name (PlayerManager writes a space as %20) is decoded. */
    public static File getFile(String path) {
        return new File(Uri.decode(getRealPath(path)));
    }

    public static File toFile(String path) {
        return getFile(path);
    }

    // ---- existence, names and types ----

    public static boolean fileExists(String path) {
        // Null and empty paths give false without touching the file system.
        if (path == null || path.isEmpty()) {
            return false;
        }
        return getFile(path).exists();
    }

    public static boolean exists(String path) {
        return fileExists(path);
    }

    public static boolean isFileExist(String path) {
        return fileExists(path);
    }

    public static boolean isFileExists(String path) {
        return fileExists(path);
    }

    public static boolean isValidPath(String path) {
        return fileExists(path);
    }

    /** A path (plain or "file://") that lies under the file manager's root folder. */
    public static boolean isLocalFile(String path, FileManager fileManager) {
        return path != null && fileManager != null && getRealPath(path).startsWith(fileManager.getRootDir());
    }

    /** The last path segment. */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        String clean = getRealPath(path);
        return clean.substring(clean.lastIndexOf('/') + 1);
    }

    /** The file name of the path, with characters a file system may refuse replaced by '_'. */
    public static String sanitizeFileName(String path) {
        // For example, "a:b?.png" becomes "a_b_.png".
        return getFileName(path).replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    /** Extension in lower case, without the dot; "" when the name has none. */
    public static String getExtension(String path) {
        String name = getFileName(path);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int dot = name.lastIndexOf('.');
        // Only the last dot counts: "clip.tar.gz" gives "gz", and "noext" gives "".
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    public static String getFileExtension(String path) {
        return getExtension(path);
    }

    public static boolean isMp4(String path) {
        return "mp4".equals(getExtension(path));
    }

    public static boolean isVideoFile(String path) {
        // Decided by the extension alone; the file is never opened.
        return "video".equals(getMediaType(getExtension(path)));
    }

    /** "video", "audio" or "image" for a known extension, else "". */
    public static String getMediaType(String extension) {
        // Null becomes "", which falls through to the default case.
        String ext = extension == null ? "" : extension.toLowerCase(Locale.US);
        switch (ext) {
            case "mp4": case "3gp": case "mkv": case "webm": case "mov": case "avi": case "m4v":
                return "video";
            case "mp3": case "wav": case "aac": case "m4a": case "ogg": case "amr": case "flac":
                return "audio";
            case "jpg": case "jpeg": case "png": case "gif": case "webp": case "bmp":
                return "image";
            default:
                return "";
        }
    }

    /**
     * Image format read from the file header, e.g. "jpeg" or "png"; falls back to the extension
     * when the file cannot be decoded.
     */
    public static String getFileType(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so no pixel memory is allocated. outMimeType stays null for
        // anything BitmapFactory cannot read, such as a video.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(getRealPath(path), options);
        String mime = options.outMimeType;
        if (mime != null && mime.contains("/")) {
            // For example, "image/png" gives "png".
            return mime.substring(mime.indexOf('/') + 1);
        }
        return getExtension(path);
    }

    // ---- generated names ----

    public static String getTimestamp(SimpleDateFormat format) {
        return format.format(new Date());
    }

    public static String getTimestamp(String pattern) {
        // Locale.US keeps the digits ASCII whatever the device language.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /** prefix + "_" + the current time to the millisecond. */
    public static String generateFileName(String prefix) {
        // The name is unique only to the millisecond: two calls within the same millisecond
        // produce the same name.
        return prefix + "_" + getTimestamp("yyyyMMdd_HHmmss_SSS");
    }

    public static String createFileName(String prefix) {
        // This and the next three methods are aliases of generateFileName.
        return generateFileName(prefix);
    }

    public static String createUniqueName(String prefix) {
        return generateFileName(prefix);
    }

    public static String getUniqueName(String prefix) {
        return generateFileName(prefix);
    }

    public static String buildFileName(String prefix) {
        return generateFileName(prefix);
    }

    // ---- app folders ----

    /** The folder under the app's files directory, created if missing. */
    public static String getFolderPath(String folderName, Context context) {
        // A null name means the files directory itself. The mkdirs result is not checked, so the
        // path is returned even when creation failed.
        File dir = new File(context.getFilesDir(), folderName == null ? "" : folderName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getDirectory(String folderName, Context context) {
        // This and the next four methods are aliases of getFolderPath.
        return getFolderPath(folderName, context);
    }

    public static String getDirectoryPath(String folderName, Context context) {
        return getFolderPath(folderName, context);
    }

    public static String getOrCreateDirectory(String folderName, Context context) {
        return getFolderPath(folderName, context);
    }

    public static String getOutputFolder(String folderName, Context context) {
        return getFolderPath(folderName, context);
    }

    public static String getStorageDir(String folderName, Context context) {
        return getFolderPath(folderName, context);
    }

    /** The folder under the app's cache directory, created if missing. */
    public static String getCacheDirPath(String folderName, Context context) {
        // Same rules as getFolderPath, but under the cache directory.
        File dir = new File(context.getCacheDir(), folderName == null ? "" : folderName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String buildFilePath(Context context, String fileName, String folderName) {
        // The folder is created, but the file is not.
        return getFolderPath(folderName, context) + File.separator + fileName;
    }

    /**
     * The app folder's path, or, when a name is given, the file URI (for openOutputStream) of that
     * file in it (the mime type is not used here).
     */
    public static String createMediaPath(Context context, String folderName, String name, String mimeType) {
        String dir = getFolderPath(folderName, context);
        return name == null || name.isEmpty() ? dir : Uri.fromFile(new File(dir, name)).toString();
    }

    /** A folder (relative path such as "Movies/App") in shared storage, created if missing. */
    public static String getPublicFolder(Context context, String relativePath, String name, String mimeType) {
        File dir = new File(Environment.getExternalStorageDirectory(), relativePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Unlike createMediaPath, a given name is appended as a plain path, not as a URI.
        return name == null || name.isEmpty() ? dir.getAbsolutePath() : dir.getAbsolutePath() + File.separator + name;
    }

    /** A file with the name of the path inside the given app folder. */
    public static File getLocalFile(Context context, String path, String folderName) {
        // Only the last segment of path is kept, so the result always lies directly inside the app
        // folder.
        return new File(getFolderPath(folderName, context), getFileName(path));
    }

    // ---- reading and writing ----

    /** Saves the bitmap as folder/name.ext in the app folder and returns the file path, or null. */
    public static String saveBitmap(Context context, Bitmap bitmap, String folderName, String name, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return null;
        }
        // Every format other than PNG and JPEG gets the ".webp" extension.
        String ext = format == Bitmap.CompressFormat.PNG ? ".png" : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        File file = new File(getFolderPath(folderName, context), name + ext);
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality is set to 100; PNG is lossless and ignores the quality value.
            bitmap.compress(format, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "saveBitmap: " + e.getMessage());
            return null;
        }
    }

    public static boolean copyFile(String sourcePath, String destinationPath) {
        File destination = getFile(destinationPath);
        // Missing parent folders are created first, so opening the destination does not fail for
        // that reason.
        File parent = destination.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(getFile(sourcePath));
             OutputStream out = new FileOutputStream(destination)) {
            StreamUtils.copy(in, out);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "copyFile: " + e.getMessage());
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = getFile(path);
        // False when the file is missing, as well as when deleting fails.
        return file.exists() && file.delete();
    }

    /** Hands a finished file to the media scanner so it shows up in galleries. */
    public static void registerFile(String path) {
        Context context = BusinessCardApplication.appContext;
        // Does nothing while the application context is unset or when path is null. Null mime
        // types let the scanner infer the type from the extension.
        if (context != null && path != null) {
            MediaScannerConnection.scanFile(context, new String[]{getRealPath(path)}, null, null);
        }
    }

    // ---- media duration ----

    /** Duration in milliseconds read from the media metadata; 0 when it cannot be read. */
    public static long getVideoDuration(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // file: URIs are opened by path; URIs with other schemes go through the context.
            if ("file".equals(uri.getScheme())) {
                retriever.setDataSource(uri.getPath());
            } else {
                retriever.setDataSource(context, uri);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata value is milliseconds as text. Missing metadata gives 0, and text that
            // is not a number lands in the catch and also gives 0.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            Log.e(TAG, "getVideoDuration: " + e.getMessage());
            return 0;
        } finally {
            try {
                // release runs on every path, and a failure there is ignored so it cannot replace
                // the result.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static long getDurationFromUri(Context context, Uri uri) {
        // This and the next four methods are aliases of getVideoDuration.
        return getVideoDuration(context, uri);
    }

    public static long getMediaDuration(Context context, Uri uri) {
        return getVideoDuration(context, uri);
    }

    public static long getMediaDurationMs(Context context, Uri uri) {
        return getVideoDuration(context, uri);
    }

    public static long getUriDuration(Context context, Uri uri) {
        return getVideoDuration(context, uri);
    }

    public static long getVideoDurationMillis(Context context, Uri uri) {
        return getVideoDuration(context, uri);
    }

    /** Duration of the file in whole seconds. */
    public static long getDuration(Context context, File file) {
        // Integer division truncates: 90500 ms gives 90.
        return getVideoDuration(context, Uri.fromFile(file)) / 1000;
    }

    /** Duration of the file in milliseconds, as text. */
    public static String getDurationString(File file) {
        // Uri.fromFile always gives a file: URI, so the path branch of getVideoDuration runs and
        // the application context is not used there.
        return String.valueOf(getVideoDuration(BusinessCardApplication.appContext, Uri.fromFile(file)));
    }
}

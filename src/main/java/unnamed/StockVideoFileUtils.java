package unnamed;

import android.net.Uri;

/**
 * File-name and URI helpers of the stock video download.
 */
public class StockVideoFileUtils {

    /**
     * The last path segment of the URL without its query or fragment, e.g.
     * "https://cdn.example/videos/123/clip_small.mp4?token=x" gives "clip_small.mp4"; "" when the
     * URL has none.
     */
    public static String getFileNameFromUrl(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    /** A plain path as a "file://" URI; a path that already is a URI is returned as it is. */
    public static String toFileUri(String path) {
        if (path == null || path.isEmpty() || path.contains("://")) {
            return path;
        }
        return Uri.fromFile(new java.io.File(path)).toString();
    }
}

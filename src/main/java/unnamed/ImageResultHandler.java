/*
 * Sends the camera app a capture intent whose output is a fresh JPEG in the app's external
 * Pictures folder, shared through a FileProvider uri. fetch records the file's absolute path in
 * path before it launches, so the caller can read the photo from there when the activity result
 * for requestCode arrives. Every failure is thrown as FetchException rather than reported through
 * callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Takes a photo with the camera app into a new file; the activity gets the result under
 * requestCode, and path holds where the photo is written.
 */
public class ImageResultHandler {
    /**
     * Has to match the FileProvider authority declared for the app; getUriForFile throws for an
     * authority it does not know.
     */
    public static final String AUTHORITY = "com.gifmaker.videobanner.animated.provider";

    /**
     * Told when a pick cannot start.
     */
    public interface ResultCallback {
        void onError(String message);
    }

    public final Activity activity;
    public final int requestCode;
    public ResultCallback callback;
    public String path;

    public ImageResultHandler(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /**
     * Starts the camera and returns the path the photo will be written to.
     */
    public String fetch() throws FetchException {
        // fetch refuses to run until callback has been set.
        if (callback == null) {
            throw new FetchException("ImageResultHandler callback is null, please set one");
        }
        // getExternalFilesDir returns null when shared storage is unavailable, leaving nowhere to
        // write the photo.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            throw new FetchException("No storage for the camera picture");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new FetchException("Could not create " + dir);
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // path is set before the camera app is looked up, so it already names the new file even
        // when fetch then throws for a missing camera app.
        path = file.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The two grants let the camera app both write the photo through the uri and read it.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // resolveActivity returns null when no installed app handles the capture action; starting
        // the intent anyway would throw ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            throw new FetchException("No camera app found");
        }
        activity.startActivityForResult(intent, requestCode);
        return path;
    }
}

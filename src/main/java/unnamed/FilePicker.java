package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

import androidx.fragment.app.Fragment;

public class FilePicker extends BaseIntentPicker {
    public static final String TAG = "qq0";
    public FilePickerCallback callback;
    public String mimeType = "*/*";
    /** Most files the copy step takes from one pick. */
    public int maxFileCount;

    /** File the camera was asked to record into, when the picker is used for a capture. */
    public String path;
    /** Kept for the callers' settings; the recorded file is reported as it is. */
    public boolean generateMetadata;
    public boolean generatePreviewImages;
    /** What a capture is for; pickVideo always records a video. */
    public boolean videoEnabled;
    public boolean imageEnabled;
    /** Extras for the camera, such as quality and duration limit; pickVideo adds them to its intent. */
    public Bundle extras;

    /**
     * Records a video with the camera into a new file under the app's movies folder. The result
     * comes back under request code 6444; the returned file path (also kept in path) is where
     * the video will be. Null when no file could be prepared.
     */
    public String pickVideo() {
        android.content.Context context = getContext();
        if (context == null) {
            return null;
        }
        File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_MOVIES);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        File file = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
        path = file.getAbsolutePath();
        Uri uri = androidx.core.content.FileProvider.getUriForFile(context, ImageResultHandler.AUTHORITY, file);
        Intent intent = new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtras(extras);
        startForResult(intent, 6444);
        return path;
    }

    /**
     * Reports the result to callback: the file at path when the capture wrote it, otherwise the
     * result's own uri (a file uri as its path).
     */
    public void handleResult(Intent data) {
        if (callback == null) {
            return;
        }
        if (path != null && new File(path).exists()) {
            callback.onFilePicked(path);
            return;
        }
        Uri uri = data != null ? data.getData() : null;
        if (uri == null) {
            callback.onFilePicked(null);
        } else if ("file".equals(uri.getScheme())) {
            callback.onFilePicked(uri.getPath());
        } else {
            callback.onFilePicked(uri.toString());
        }
    }

    public FilePicker(Fragment fragment) {
        // Results for this picker come back under request code 7555.
        super(fragment, 7555);
    }

    public String pickFile() throws FetchException {
        // A callback must be set before picking, or FetchException is thrown.
        if (callback != null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // CATEGORY_OPENABLE limits results to URIs that can be opened as streams.
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            path = null;
            startForResult(intent, requestCode);

            // Always returns null; the chosen file arrives through the activity result.
            return null;
        } else {
            throw new FetchException("FilePickerCallback is null!!! Please set one");
        }
    }
}

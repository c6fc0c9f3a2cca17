package unnamed;

import android.content.Intent;
import android.net.Uri;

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

            startForResult(intent, requestCode);

            // Always returns null; the chosen file arrives through the activity result.
            return null;
        } else {
            throw new FetchException("FilePickerCallback is null!!! Please set one");
        }
    }
}

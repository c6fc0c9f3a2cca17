package unnamed;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public class FilePicker extends BaseIntentPicker {
    public static final String TAG = "qq0";
    public FilePickerCallback callback;
    public String mimeType = "*/*";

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

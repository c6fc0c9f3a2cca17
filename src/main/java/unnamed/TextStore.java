/*
 * Turns a gallery result Intent into PickedImage entries for the listener. handleResult takes the
 * uris from multi-select ClipData or, failing that, the single data uri. toPickedImage then makes
 * each one readable as a path: file uris are used directly and content uris are copied into
 * cache/picked_images. Images that cannot be read are skipped, not treated as a failed pick.
 * listener must be set first, or handleResult returns without reporting anything.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The editor's gallery image picker (request code 3111). The editor starts the gallery itself and
 * hands the result Intent to handleResult, which makes each chosen image readable as a file and
 * reports the list to listener.
 */
public class TextStore {
    /**
     * Code the editor starts the gallery with and then matches in its result handling.
     */
    public static final int REQUEST_CODE = 3111;

    public final Activity activity;
    public ImagePickCallback listener;

    public TextStore(Activity activity) {
        this.activity = activity;
    }

    public void handleResult(Intent data) {
        if (listener == null) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data != null ? data.getClipData() : null;
        // When ClipData is present, data.getData() is not consulted; clip items without a uri are
        // skipped.
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                if (clipData.getItemAt(i).getUri() != null) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        // This also covers a null Intent, which is reported as an error rather than an empty pick.
        if (uris.isEmpty()) {
            listener.onImagePickError("No image was chosen");
            return;
        }
        List<PickedImage> images = new ArrayList<>();
        for (Uri uri : uris) {
            PickedImage image = toPickedImage(uri);
            if (image != null) {
                images.add(image);
            }
        }
        // An empty list is reported as a pick; the editor shows its own message for it.
        listener.onImagesPicked(images);
    }

    /**
     * A file uri is used as it is (originalPath and path); a content uri is copied into the cache
     * folder and the copy becomes path and fallbackPath. Null when the image cannot be read.
     */
    private PickedImage toPickedImage(Uri uri) {
        PickedImage image = new PickedImage();
        image.uri = uri.toString();
        // The content resolver is asked for the mime type under both schemes.
        image.mimeType = activity.getContentResolver().getType(uri);
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) {
            image.originalPath = uri.getPath();
            image.path = uri.getPath();
            image.name = new File(uri.getPath()).getName();
            return image;
        }
        // For example, "image/png" gives the extension png; a missing or non-image type falls back
        // to jpg.
        String extension = image.mimeType != null && image.mimeType.startsWith("image/") ? image.mimeType.substring(6) : "jpg";
        File dir = new File(activity.getCacheDir(), "picked_images");
        dir.mkdirs();
        // Copies are named by the current time in milliseconds.
        File copy = new File(dir, "img_" + System.currentTimeMillis() + "." + extension);
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // A partly written copy is deleted before null is returned.
            copy.delete();
            return null;
        }
        image.path = copy.getAbsolutePath();
        image.fallbackPath = copy.getAbsolutePath();
        image.name = copy.getName();
        // size is filled in only for copies; file uris leave it at its default.
        image.size = copy.length();
        return image;
    }
}

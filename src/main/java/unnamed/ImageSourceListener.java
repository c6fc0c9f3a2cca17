/*
 * Acts on the editor's image-source choice, but only while the editor's activity is alive and the
 * fragment is attached. A capture needs some camera on the device; it builds a ShapeStore whose
 * errors appear as a snackbar on saveButton, keeps it in imageFrameHelper and stores what
 * fetchToken returns in currentPath2. A gallery pick opens a GET_CONTENT chooser for openable
 * images from the fragment itself, so the result comes back to the fragment under
 * TextStore.REQUEST_CODE.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.material.snackbar.Snackbar;

/**
 * Answer of the editor's "Camera Options" sheet: tag 0 ("Capture Image") takes a photo with the
 * camera (request 4222, its file path is kept in currentPath2), tag 1 ("Choose Image") opens the
 * gallery (request 3111, read back by TextStore). Other tags do nothing.
 */
public class ImageSourceListener implements ConfirmDialogListener {
    public final EditorFragment editor;

    public ImageSourceListener(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onDialogAction(DialogInterface dialog, int tag, Object data) {
        // The sheet can answer after the fragment has left the screen; such answers are ignored.
        if (!ActivityUtils.isActivityAlive(editor.activity) || !editor.isAdded()) {
            return;
        }
        if (tag == 0) {
            if (!editor.activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                Snackbar.make(editor.saveButton, "Your device doesn't support camera", Snackbar.LENGTH_LONG).show();
                return;
            }
            ShapeStore camera = new ShapeStore(editor.activity);
            camera.callback = new ImageResultHandler.ResultCallback() {
                @Override
                public void onError(String message) {
                    Snackbar.make(editor.saveButton, message, Snackbar.LENGTH_LONG).show();
                }
            };
            editor.imageFrameHelper = camera;
            editor.currentPath2 = camera.fetchToken();
        } else if (tag == 1) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            editor.startActivityForResult(Intent.createChooser(intent, null), TextStore.REQUEST_CODE);
        }
    }
}

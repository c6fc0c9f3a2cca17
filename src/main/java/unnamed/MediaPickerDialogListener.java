/*
 * Handles the choice in a media source dialog: tag 0 records a video with the camera, tag 1 picks
 * one from storage, and any other tag does nothing. Both paths attach the editor's video pick
 * listener as the callback, ask for metadata and skip preview images.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.material.snackbar.Snackbar;

public class MediaPickerDialogListener implements ConfirmDialogListener {

    public final EditorFragment editor;

    public MediaPickerDialogListener(EditorFragment editorFragment) {
        editor = editorFragment;
    }

    @Override
    public void onDialogAction(DialogInterface dialog, int tag, Object data) {

        if (tag != 0) {
            if (tag == 1) {
                // The gallery path does not check that the activity is alive or that the fragment
                // is added.
                editor.prepareMediaPicker();
                editor.editorHelper = new EditorHelper(editor);
                editor.editorHelper.callback = editor.videoPickListener;
                editor.editorHelper.generateMetadata = true;
                editor.editorHelper.generatePreviewImages = false;
                editor.editorHelper.pickVideo();
            }
        } else if (ActivityUtils.isActivityAlive(editor.activity) && editor.isAdded()) {
            if (!editor.activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                Snackbar.make(editor.saveButton, "Your device doesn't support camera", Snackbar.LENGTH_LONG).show();
            } else {
                Bundle bundle = new Bundle();
                // Standard capture extras: quality 0 asks for low quality, and the duration limit
                // is in seconds, so clips stop at 5 seconds.
                bundle.putInt("android.intent.extra.videoQuality", 0);
                bundle.putInt("android.intent.extra.durationLimit", 5);
                editor.filePicker = new FilePicker(editor);
                editor.filePicker.extras = bundle;
                editor.filePicker.generateMetadata = true;
                editor.filePicker.generatePreviewImages = false;
                editor.filePicker.callback = editor.videoPickListener;
                // The path returned by pickVideo is kept on the editor.
                editor.currentPath2 = editor.filePicker.pickVideo();
            }
        }
    }
}

/*
 * Routes the dialog's three callbacks to the shape-crop activity: the solid-colour save sets the
 * background, the ARGB save is ignored, and dismissal resets the active tool.
 */
package unnamed;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

/**
 * Result of the solid colour dialog opened from the shape-crop screen: the saved colour becomes
 * the background and the background tabs are re-synced.
 */
public class ColorPickerResultListener implements ColorPickerDialog.ColorSelectionListener {
    public final ObCShapeMainActivity activity;

    public ColorPickerResultListener(ObCShapeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSaved(int argb, String hex) {
        // The dialog runs without alpha here, so the opaque colour is applied by onSolidColorSaved.
    }

    @Override
    public void onSolidColorSaved(int rgb, String hex, int alpha) {
        // Only rgb is applied; alpha and hex are not used here.
        activity.setColorBackground(rgb);
        // Runs after setColorBackground so the refresh reads the new background.
        ObCShapeMainActivity.refreshEditorFragment(activity);
    }

    @Override
    public void onDismissed() {
        activity.resetTool();
    }
}

package unnamed;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

/**
 * Stores the selected color source and hands it to the shape crop screen.
 */
public class CShapeResultListener implements GradientColorPickerDialog.OnGradientSelectedListener {
    public final ObCShapeMainActivity activity;

    public CShapeResultListener(ObCShapeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGradientResult(GradientOutput shapeInfo, ColorSource colorSource, int position) {
        // The selection is stored before it is applied, so the refresh sees the new value.
        GradientSelection.selectedGradient = colorSource;
        activity.setGradientBackground(colorSource);
        ObCShapeMainActivity.refreshEditorFragment(activity);
    }
}

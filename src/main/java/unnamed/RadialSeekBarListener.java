/*
 * Forwards the radial-radius seek bar to the gradient dialog. Each change stores the raw progress,
 * recomputes the radius when the preview has a size, and redraws. Touch start and stop freeze and
 * unfreeze the dialog's scrolling so the drag is not taken over by a scroll.
 */
package unnamed;

import android.widget.SeekBar;

/**
 * Radius bar of the radial gradient: each step recomputes the radius for the preview size and
 * redraws the preview. Scrolling is locked while the bar is dragged.
 */
public class RadialSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final GradientColorPickerDialog dialog;

    public RadialSeekBarListener(GradientColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is stored even before layout, so PreviewLayoutListener can compute the radius
        // from it once the preview is sized.
        dialog.radialProgress = progress;
        // Before the first layout the size is zero. The old radius is then kept rather than
        // computed from zero dimensions.
        if (dialog.previewImage != null && dialog.previewImage.getWidth() > 0 && dialog.previewImage.getHeight() > 0) {
            dialog.radialPercentage = dialog.computeRadialPercentage(progress, dialog.previewImage.getWidth(), dialog.previewImage.getHeight());
        }
        dialog.updatePreview();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        GradientColorPickerDialog.freezeScrolling(dialog);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        GradientColorPickerDialog.unfreezeScrolling(dialog);
    }
}

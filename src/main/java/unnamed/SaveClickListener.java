/*
 * Click handler that turns the crop view's rectangle into an ffmpeg crop filter and runs it on the
 * activity's input file. A VideoCropProgressListener is set on Config before the run. The result
 * callback clears it, then either hands over to the activity's CropTask or closes the export
 * dialog and deletes the partial output. Unless the run was cancelled, it also reports the
 * failure.
 */
package unnamed;

import android.app.AlertDialog;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.Config;
import com.gifmaker.videobanner.animated.R;
import com.ui.videcrop.VideoCropActivity;

import java.io.File;

/**
 * Save on the crop screen: crops the video to the chosen window with ffmpeg into the output path,
 * showing the export dialog with its progress. When done, CropTask returns the output path.
 */
public class SaveClickListener implements View.OnClickListener {

    public final VideoCropActivity activity;

    public SaveClickListener(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With nothing to crop from or no place to write, the click does nothing.
        if (activity.cropView == null || activity.inputPath == null || activity.outputPath == null) {
            return;
        }
        Rect crop = activity.cropView.getCropRect();
        // yuv420p needs even sizes, so one pixel may be dropped on each axis.
        int width = crop.width() & ~1;
        int height = crop.height() & ~1;
        // Rounding to even can shrink a size to 0. A crop 1 pixel wide gives 1 & ~1 = 0, so it
        // stops here with a toast.
        if (width <= 0 || height <= 0) {
            Toast.makeText(activity, R.string.err_play_video, Toast.LENGTH_SHORT).show();
            return;
        }
        // Playback is paused through the activity's own toggle before the export starts.
        if (PlayerManager.getInstance().isPlaying()) {
            activity.togglePlayPause();
        }
        String input = activity.inputPath.replace("file://", "");
        final String output = activity.outputPath.replace("file://", "");
        // ffmpeg does not create missing folders, so the output's parent folder is made first.
        File parent = new File(output).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        showExportDialog();
        // Progress state is reset before the run, so the new export's percentage starts from zero.
        activity.lastProgress = 0;
        activity.progressStarted = false;
        // For example, a 640×360 crop at (20, 40) gives "crop=640:360:20:40". -y overwrites an
        // existing output, the audio is copied unchanged, and only the video is re-encoded, at the
        // fastest preset.
        String[] command = {"-y", "-i", input, "-vf",
                "crop=" + width + ":" + height + ":" + crop.left + ":" + crop.top,
                "-c:a", "copy", "-preset", "ultrafast", output};
        Config.c();
        Config.a = new VideoCropProgressListener(activity);
        FFmpegRunner.execute(command, new ExecuteCallback() {
            @Override
            public void apply(long executionId, int returnCode) {
                // Config.a is set back to null as soon as the run ends, whatever its return code.
                Config.a = null;
                // On success the dialog is not dismissed here; the activity's CropTask takes over
                // from this point.
                if (returnCode == Config.RETURN_CODE_SUCCESS) {
                    activity.new CropTask().execute();
                    return;
                }
                activity.dismissExportDialog();
                // A failed or cancelled run can leave a partial file. It is removed, so no broken
                // output stays at the path.
                File partial = new File(output);
                if (partial.exists()) {
                    partial.delete();
                }
                // A cancel ends quietly. Any other code calls Config.b(), and toasts only if the
                // activity is still alive, since the callback can arrive after it is gone.
                if (returnCode != Config.RETURN_CODE_CANCEL) {
                    Config.b();
                    if (ActivityUtils.isActivityAlive(activity)) {
                        Toast.makeText(activity, "Failed to crop video", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /** The non-cancellable export dialog whose bar and percentage setExportProgress fills. */
    private void showExportDialog() {
        // No dialog is shown on a dead activity, and the export progress fields then keep their
        // old values.
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_exit, null);
        activity.exportProgressBar = dialogView.findViewById(R.id.progressBar);
        activity.exportPercentText = dialogView.findViewById(R.id.txtProgress);
        activity.adCardView = dialogView.findViewById(R.id.card_view_main_container);
        TextView title = dialogView.findViewById(R.id.txtTitle);
        title.setText(R.string.video_crop_exporting);
        // Users who bought ad-free don't see the ad card inside the dialog.
        if (PremiumManager.getInstance().isPurchasedAdFree() && activity.adCardView != null) {
            activity.adCardView.setVisibility(View.GONE);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Back presses and outside taps cannot close it. It closes only when code dismisses it,
        // such as dismissExportDialog on failure.
        builder.setCancelable(false);
        builder.setView(dialogView);
        activity.exportDialog = builder.show();
    }
}

/*
 * Turns ffmpeg log lines into trim progress. The first "time=" match in each line becomes seconds,
 * then a percentage of the trim length. The UI update is posted to the main thread and writes to
 * the activity's static progress views when they exist.
 */
package unnamed;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.ui.videotrim.features.trim.VideoTrimmerActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Log callback of a trim run: reads ffmpeg's "time=HH:MM:SS.xx" and shows it as a percentage of
 * VideoTrimConstants.trimDurationMs in the activity's progress dialog (capped at 99 while the run
 * lasts).
 */
public class TrimLogProgressCallback implements FfmpegLogCallback {

    /**
     * Hours and minutes are integers, and seconds may carry a fraction, for example
     * "time=00:01:05.50".
     */
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    public final VideoTrimmerActivity activity;

    public TrimLogProgressCallback(VideoTrimmerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLog(LogMessage message) {
        if (message == null || message.text == null) {
            return;
        }
        Matcher matcher = TIME.matcher(message.text);
        // Lines with no time stamp are ignored, so only statistics lines move the bar.
        if (!matcher.find()) {
            return;
        }
        // "00:01:05.50" gives 0*3600 + 1*60 + 65.5... more precisely 0 + 60 + 5.5, which is 65.5
        // seconds.
        double seconds = Integer.parseInt(matcher.group(1)) * 3600d
                + Integer.parseInt(matcher.group(2)) * 60d
                + Double.parseDouble(matcher.group(3));
        long total = VideoTrimConstants.trimDurationMs;
        // With trimDurationMs 131000, 65500 * 100 / 131000 gives 50. A zero or negative length
        // always gives 0, and the cap keeps the value at 99 or below.
        final int percent = total <= 0 ? 0 : (int) Math.min(99, seconds * 1000d * 100d / total);
        // Log callbacks can come from a worker thread, and views must only be touched on the main
        // thread.
        UiThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBar bar = VideoTrimmerActivity.progressBar;
                TextView text = VideoTrimmerActivity.progressText;
                // The views are static fields on the activity and are null when no progress dialog
                // is up, so the update is dropped.
                if (bar == null || text == null) {
                    return;
                }
                // A percentage of 0 shows the bar as indeterminate, so it spins instead of sitting
                // empty.
                bar.setIndeterminate(percent == 0);
                bar.setProgress(percent);
                text.setText(percent + "%");
            }
        });
    }
}

/*
 * Turns FFmpeg log lines from a trim into a progress bar and a percent label on a
 * VideoTrimmerView. Each onLog hops to the UI thread and reads the "time=" value, in hours,
 * minutes and seconds, from the line. It divides that value by the view's videoDuration and shows
 * the result, capped at 99.
 */
package unnamed;

import android.widget.ProgressBar;

import com.ui.videotrim.widget.VideoTrimmerView;

import java.util.Scanner;
import java.util.regex.Pattern;

public class TrimProgressListener implements FfmpegLogCallback {
    public final VideoTrimmerView trimmerView;

    public TrimProgressListener(VideoTrimmerView videoTrimmerView) {
        this.trimmerView = videoTrimmerView;
    }

    @Override
    public void onLog(final LogMessage logMessage) {
        String tag = VideoTrimmerView.TAG;
        String tag2 = VideoTrimmerView.TAG;
        UiThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VideoTrimmerView trimmerView = TrimProgressListener.this.trimmerView;
                String str = logMessage.text;
                String str2 = VideoTrimmerView.TAG;
                trimmerView.getClass();
                int i = 0;
                // Reads the "time=" position from the log line and turns it into a percentage of the duration
                Pattern compile = Pattern.compile("(?<=time=)[\\d:.]*");
                Scanner scanner = new Scanner(str);
                try {
                    String findWithinHorizon = scanner.findWithinHorizon(compile, 0);
                    if (findWithinHorizon != null) {
                        // The parts are hours, minutes and seconds; fewer than three parts throws
                        // and is caught below, which leaves the value at 0.
                        String[] split = findWithinHorizon.split(":");
                        // A zero duration gives 0 instead of dividing by zero.
                        if (trimmerView.videoDuration == 0) {
                            i = (int) 0.0f;
                        } else {
                            // For example, time=00:01:30.50 with videoDuration 180000 ms gives
                            // 90.5 s / 180 s × 100 = 50. The millisecond duration is cut to whole
                            // seconds first, so a duration under 1000 ms divides by 0.0 and the
                            // result caps at 99 below.
                            i = (int) (((float) ((Integer.parseInt(split[0]) * 3600) + (Integer.parseInt(split[1]) * 60) + Float.parseFloat(split[2]))) / (trimmerView.videoDuration / 1000L) * 100.0f);
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                String str3 = VideoTrimmerView.TAG;
                String str4 = VideoTrimmerView.TAG;
                VideoTrimmerView videoTrimmerView = TrimProgressListener.this.trimmerView;
                // Capped so this listener never shows 100%.
                int i2 = i > 99 ? 99 : i;
                ProgressBar progressBar = videoTrimmerView.progressBar;
                // Nothing updates unless both the bar and its label exist.
                if (progressBar != null && videoTrimmerView.progressText != null) {
                    // A 0, from a line with no readable time, shows an indeterminate bar.
                    if (i2 == 0) {
                        progressBar.setIndeterminate(true);
                    } else {
                        progressBar.setIndeterminate(false);
                    }
                    videoTrimmerView.progressBar.setProgress(i2);
                    videoTrimmerView.progressText.setText(i2 + "%");
                }
            }
        });
    }
}

/*
 * Turns ffmpeg's progress log lines into a percentage for the save dialog. Each line is searched
 * for a time= stamp, which is converted to seconds and divided by the fragment's
 * totalDurationInSec. The result is posted to the UI thread for updateSaveProgress.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Log callback of the .wav to .mp3 conversion of the text-to-speech screen: reads ffmpeg's
 * "time=HH:MM:SS.xx" and shows it as a percentage of the speech length in the save dialog.
 */
public class ConvertLogCallback implements FfmpegLogCallback {
    /**
     * Hours and minutes are whole numbers and seconds may carry a fraction, e.g. time=00:01:05.50.
     */
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    public final TextToSpeechCreateFragment fragment;

    public ConvertLogCallback(TextToSpeechCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLog(LogMessage message) {
        // Messages without text are ignored, and so are lines with no time stamp.
        if (message == null || message.text == null) {
            return;
        }
        Matcher matcher = TIME.matcher(message.text);
        if (!matcher.find()) {
            return;
        }
        // Example: time=00:01:05.50 gives 0*3600 + 1*60 + 5.5 = 65.5 seconds.
        double seconds = Integer.parseInt(matcher.group(1)) * 3600d
                + Integer.parseInt(matcher.group(2)) * 60d
                + Double.parseDouble(matcher.group(3));
        float total = fragment.totalDurationInSec;
        // A zero or negative total gives 0 instead of a division by zero, and the result is capped
        // at 100; 65.5 s of a 131 s total gives 65.5*100/131 = 50.
        final int percent = total <= 0 ? 0 : (int) Math.min(100, seconds * 100d / total);
        // percent is final so that the Runnable can capture it for the UI-thread update.
        UiThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.updateSaveProgress(percent);
            }
        });
    }
}

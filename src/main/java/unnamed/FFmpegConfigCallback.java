/*
 * Built once per export with the clip's total length in seconds and handed ffmpeg's log lines as
 * they arrive. It reads and writes the owner's exportProgress, which is shared with the audio
 * editor, and posts each accepted value to the owner's activity thread through
 * AudioEditorFragment.updateProgress.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the "time=hh:mm:ss.xx" position in ffmpeg's log lines into the export percentage of the
 * audio editor. Progress only moves forward and is held at 99 until the run returns.
 */
public class FFmpegConfigCallback implements FfmpegLogCallback {
    /**
     * Captures hours, minutes, and seconds with their fraction; find takes the first match in a
     * line.
     */
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):([\\d.]+)");

    public final AudioEditorFragment owner;
    public final long totalSeconds;

    public FFmpegConfigCallback(AudioEditorFragment owner, long totalSeconds) {
        this.owner = owner;
        this.totalSeconds = totalSeconds;
    }

    @Override
    public void onLog(LogMessage message) {
        if (message == null || message.text == null) {
            return;
        }
        Matcher matcher = TIME.matcher(message.text);
        if (!matcher.find()) {
            return;
        }
        float seconds;
        try {
            // Example: "time=00:01:30.50" gives 0*3600 + 1*60 + 30.5 = 90.5 s; with totalSeconds
            // 181 that is 90.5 / 181 * 100 = 50 percent.
            seconds = Integer.parseInt(matcher.group(1)) * 3600 + Integer.parseInt(matcher.group(2)) * 60
                    + Float.parseFloat(matcher.group(3));
        } catch (NumberFormatException e) {
            return;
        }
        // A total of zero or less yields 0 instead of dividing.
        int percent = totalSeconds <= 0 ? 0 : (int) (seconds / totalSeconds * 100f);
        if (percent > 99) {
            percent = 99;
        }
        // An equal value still passes and is posted again.
        if (percent < owner.exportProgress) {
            return;
        }
        owner.exportProgress = percent;
        final int progress = percent;
        // Without an activity, exportProgress still advances but nothing is drawn.
        if (owner.activity != null) {
            owner.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AudioEditorFragment.updateProgress(owner, progress);
                }
            });
        }
    }
}

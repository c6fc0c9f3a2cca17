/*
 * Turns FFmpeg log lines into export progress for the video crop screen. Each log callback posts
 * to the UI thread, marks progress as started, reads the time= value from the line, and converts
 * it to a percentage of the activity's totalDurationMs. The activity's lastProgress keeps the
 * shown value from going backwards, and the value passed on is capped at 99.
 */
package unnamed;

import com.ui.videcrop.VideoCropActivity;

import java.util.Scanner;
import java.util.regex.Pattern;

public class VideoCropProgressListener implements FfmpegLogCallback {

    public final VideoCropActivity activity;

    public VideoCropProgressListener(VideoCropActivity videoCropActivity) {
        activity = videoCropActivity;
    }

    @Override
    public void onLog(LogMessage logMessage) {
        // The activity's progress fields are read and written only inside this runnable, on the UI
        // thread, so these updates are ordered with other UI-thread code.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VideoCropActivity videoCropActivity = activity;
                videoCropActivity.progressStarted = true;
                String text = logMessage.text;
                // Read the "time=hh:mm:ss.xx" value from the log line and turn it into a percentage
                Pattern pattern = Pattern.compile("(?<=time=)[\\d:.]*");
                Scanner scanner = new Scanner(text);
                int percent;
                try {
                    // A horizon of 0 searches the whole line, and the lookbehind keeps only the
                    // digits, colons and dots after time=, for example 00:01:30.00. A line without
                    // time= gives null, and so 0.
                    String time = scanner.findWithinHorizon(pattern, 0);
                    if (time != null) {
                        // parts holds hours, minutes and seconds in that order. A value with fewer
                        // than three parts throws ArrayIndexOutOfBoundsException, which the catch
                        // turns into 0.
                        String[] parts = time.split(":");
                        if (videoCropActivity.totalDurationMs != 0L) {
                            int hoursInSeconds = Integer.parseInt(parts[0]) * 3600;
                            // Elapsed seconds over total seconds; e.g. time=00:01:30.00 with
                            // totalDurationMs 180000 gives 90/180*100 = 50. A duration under 1000 ms
                            // makes the divisor zero, giving Infinity or NaN before the int cast.
                            percent = (int) ((Integer.parseInt(parts[1]) * 60 + hoursInSeconds + Float.parseFloat(parts[2])) / (videoCropActivity.totalDurationMs / 1000L)
                                    * 100.0F);
                        } else {
                            percent = 0;
                        }
                    } else {
                        percent = 0;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    // A parse failure yields 0, which the check below passes on only while
                    // lastProgress is still 0.
                    percent = 0;
                }
                long durationSeconds = activity.totalDurationMs / 1000;
                // Lower percentages from later lines are dropped, so the bar never moves back; an
                // equal value is sent again.
                if (percent >= activity.lastProgress) {
                    VideoCropActivity videoCropActivity2 = activity;
                    videoCropActivity2.lastProgress = percent;
                    // The activity receives at most 99, so 100 or 104 is sent as 99, while
                    // lastProgress keeps the uncapped number.
                    VideoCropActivity.setExportProgress(videoCropActivity2, ((double) percent) > 99.0d ? 99 : percent);
                }
            }
        });
    }
}

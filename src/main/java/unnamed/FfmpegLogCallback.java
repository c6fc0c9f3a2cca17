/*
 * Listener for ffmpeg log lines; implementations must not touch views directly.
 */
package unnamed;

/**
 * Receives each log line of a running ffmpeg command; installed as Config.a. Called on the
 * thread that runs the command, not the main thread.
 */
public interface FfmpegLogCallback {
    void onLog(LogMessage message);
}

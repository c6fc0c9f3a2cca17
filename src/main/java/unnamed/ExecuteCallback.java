package unnamed;

/**
 * Receives the end of an ffmpeg run: its execution id and return code (0 success, 255 cancelled,
 * anything else a failure).
 */
public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}

package unnamed;

/**
 * Reports progress as a value against a total duration, or a failure with a reason.
 */
public interface ProgressCallback {
    void onProgress(long progressValue, long duration);
    void onFailed(String reason, int severity, String dialogModelMessage);
}

package unnamed;

/**
 * Reports progress as a value against a total duration, or a failure with a reason.
 */
public interface ProgressCallback {
    void onProgress(long progressValue, long duration);
    void onFailed(String reason, int severity, String dialogModelMessage);

    /** The trim was given up; hosts that do not follow it keep this default. */
    default void onTrimCancelled() {
    }
}

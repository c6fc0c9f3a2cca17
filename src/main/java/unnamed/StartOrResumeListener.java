/*
 * Callback interface with one method, run when a download starts or resumes.
 */
package unnamed;

/**
 * Called on the main thread when a download starts writing, or resumes after a pause.
 */
public interface StartOrResumeListener {
    void onStartOrResume();
}

/*
 * Receives progress as a current value and its maximum.
 */
package unnamed;

public interface ProgressListener2 {
    void onProgress(int progress, int max);
}

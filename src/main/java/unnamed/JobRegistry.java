/*
 * Wraps Handler.removeCallbacksAndMessages on the shared UiThread.handler, treating a null id like
 * an empty one.
 */
package unnamed;

/**
 * Cancels main-thread work that the trimmer queued on UiThread.handler.
 */
public class JobRegistry {

    /**
     * An empty id drops everything still queued on UiThread.handler; another id drops only the
     * runnables posted with that id as token.
     */
    public static void cancelTask(String id) {
        // A null token makes removeCallbacksAndMessages clear every pending callback and message
        // on that handler, whoever posted it.
        if (id == null || id.isEmpty()) {
            UiThread.handler.removeCallbacksAndMessages(null);
        } else {
            UiThread.handler.removeCallbacksAndMessages(id);
        }
    }
}

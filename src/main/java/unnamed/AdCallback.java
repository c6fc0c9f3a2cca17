package unnamed;

/**
 * The screen that opened the stock-video and background pickers (AppState.adCallback and
 * AppState.backgroundCallback). The pickers hand it the chosen media, tell it when their screen
 * pauses or resumes, forward upgrade taps and pass on the cause the server sent with a 400/401.
 */
public interface AdCallback {

    /** A media file was chosen; path is its local file path. */
    void onMediaSelected(String path);

    /** The picker screen went to the background. */
    void onActivityPaused();

    /** The picker screen came back to the foreground. */
    void onActivityResumed();

    /** The user tapped an upgrade / go-pro button. */
    void onUpgradeClick();

    /** The server's error cause of a rejected request (it carries the new session token). */
    void onErrorCause(String errCause);
}

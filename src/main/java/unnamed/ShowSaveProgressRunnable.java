/*
 * Runnable that only calls the fragment's showSaveProgressDialog, so it can be posted to the UI
 * thread.
 */
package unnamed;

/**
 * Opens the text-to-speech save progress dialog; posted to the UI thread when synthesis starts.
 */
public class ShowSaveProgressRunnable implements Runnable {
    public final TextToSpeechCreateFragment fragment;

    public ShowSaveProgressRunnable(TextToSpeechCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showSaveProgressDialog();
    }
}

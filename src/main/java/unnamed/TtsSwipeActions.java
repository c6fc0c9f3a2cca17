/*
 * Keeps the screen it was made for in a public final field; the class declares no methods of its
 * own.
 */
package unnamed;

/**
 * Ties the swipe-to-delete handler of the text-to-speech tab to its screen, whose list and adapter
 * the handler edits.
 */
public class TtsSwipeActions implements TextToSpeechFragment.SwipeActions {
    public final TextToSpeechFragment fragment;

    public TtsSwipeActions(TextToSpeechFragment fragment) {
        this.fragment = fragment;
    }
}

package unnamed;

/**
 * What the text tool's font list (FontFragment) offers the font picker: it is the FontListener
 * that FontManager reports new session tokens to, and the custom-font tab calls its openSignUp.
 */
public interface FragmentCallbacks extends FontListener {
}

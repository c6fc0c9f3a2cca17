/*
 * One method with no arguments: implementers get only the notice, not the new locale.
 */
package unnamed;

/** Told by {@link LocaleManager} just before it recreates the screen in another language. */
public interface LocaleChangeListener {
    void onBeforeLocaleChanged();
}

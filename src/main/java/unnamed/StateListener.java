/*
 * Callback with two hooks: one for a new int index and one for an enabled flag change.
 */
package unnamed;

public interface StateListener {
    void onIndexChanged(int index);
    void onEnabledChanged(boolean enabled);
}

package unnamed;

/**
 * A callback with no arguments and no return value.
 */
public interface Callback2 {
    /** Invokes the callback. */
    void invoke();
}

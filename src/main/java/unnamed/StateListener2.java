package unnamed;

/**
 * Listener for lifecycle events of a {@link LegacyLifecycleOwner}.
 */
public interface StateListener2 extends StateObserver {
    /**
     * Lifecycle callback for when a {@link LegacyLifecycleOwner} has been created.
     */
    void onCreated(LegacyLifecycleOwner owner);

    /**
     * Lifecycle callback for when a {@link LegacyLifecycleOwner} has been started.
     */
    void onStarted(LegacyLifecycleOwner owner);

    /**
     * Lifecycle callback for when a {@link LegacyLifecycleOwner} has been paused.
     */
    void onPaused(LegacyLifecycleOwner owner);
    /**
     * Lifecycle callback for when a {@link LegacyLifecycleOwner} has been resumed.
     */
    void onResumed(LegacyLifecycleOwner owner);

    /**
     * Lifecycle callback for when a {@link LegacyLifecycleOwner} has been stopped.
     */
    void onStopped(LegacyLifecycleOwner owner);
    /**
     * Lifecycle callback for when a {@link LegacyLifecycleOwner} has been destroyed.
     */
    void onDestroyed(LegacyLifecycleOwner owner);
}

package unnamed;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Listener for lifecycle events of a {@link LifecycleOwner}.
 */
public interface StateListener2 extends LifecycleObserver {
    /**
     * Lifecycle callback for when a {@link LifecycleOwner} has been created.
     */
    void onCreated(LifecycleOwner owner);

    /**
     * Lifecycle callback for when a {@link LifecycleOwner} has been started.
     */
    void onStarted(LifecycleOwner owner);

    /**
     * Lifecycle callback for when a {@link LifecycleOwner} has been paused.
     */
    void onPaused(LifecycleOwner owner);
    /**
     * Lifecycle callback for when a {@link LifecycleOwner} has been resumed.
     */
    void onResumed(LifecycleOwner owner);

    /**
     * Lifecycle callback for when a {@link LifecycleOwner} has been stopped.
     */
    void onStopped(LifecycleOwner owner);
    /**
     * Lifecycle callback for when a {@link LifecycleOwner} has been destroyed.
     */
    void onDestroyed(LifecycleOwner owner);
}

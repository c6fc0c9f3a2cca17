package unnamed;

/**
 * No-op observer; subclasses override only the callbacks they need.
 */
public class EmptyLifecycleObserver implements LifecycleObserver {
    @Override
    public void onDestroy() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}

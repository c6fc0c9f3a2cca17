package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hands out a shared {@link ManagedResource} created from a key. The cached instance is returned
 * while it is free; callers that acquire while it is in use get a newly created instance.
 */
public abstract class ReusableResourceProvider {
    public final ResourceProvider factory;

    // Tracks if the cached instance is currently in use.
    public final AtomicBoolean inUse = new AtomicBoolean(false);

    // The cached instance, created on first use.
    public volatile ManagedResource cached;

    public ReusableResourceProvider(ResourceProvider factory) {
        this.factory = factory;
    }

    /**
     * Acquires a resource. If the cached instance is available, it's returned. If the cached
     * instance is in use, a new instance is created.
     *
     * @return the acquired {@link ManagedResource}.
     */
    public ManagedResource acquire() {
        // prepare() runs on every acquire, whether the cached instance or a new one is returned.
        factory.prepare();
        // Attempt to take the cached instance. This is true only if it was not already in use.
        if (this.inUse.compareAndSet(false, true)) {
            // Only the caller that won the compareAndSet gets here, so the lazy creation is never
            // run by two callers at once.
            if (this.cached == null) {
                // The cache is empty, so create the instance.
                String key = getKey();
                this.cached = factory.create(key);
            }
            return this.cached;
        } else {
            // The cached instance is already in use. Create a new one.
            String key = getKey();
            // Instances created here are never cached, and release() ignores them because they are
            // not the cached reference.
            return factory.create(key);
        }
    }

    /**
     * Releases a resource. If it is the cached instance, it becomes available for other acquirers.
     *
     * @param resource The {@link ManagedResource} to release.
     */
    public void release(ManagedResource resource) {
        // Identity comparison. Releasing the cached instance twice, or without acquiring it, still
        // clears the flag.
        if (resource == this.cached) {
            this.inUse.set(false);
        }
    }

    /**
     * Called only when an instance has to be created, not when the cached one is reused.
     */
    public abstract String getKey();
}

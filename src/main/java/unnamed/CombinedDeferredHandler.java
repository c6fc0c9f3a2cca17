/*
 * Fans one provider out to two deferred handlers. handle passes the same Provider to first and
 * then to second. Both handlers must be non-null, and if first throws, second never receives the
 * provider.
 */
package unnamed;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class CombinedDeferredHandler implements Deferred.DeferredHandler {
    public final Deferred.DeferredHandler first;
    public final Deferred.DeferredHandler second;

    public CombinedDeferredHandler(Deferred.DeferredHandler deferredHandler, Deferred.DeferredHandler deferredHandler2) {
        this.first = deferredHandler;
        this.second = deferredHandler2;
    }

    @Override
    public final void handle(Provider provider) {
        Deferred.DeferredHandler deferredHandler = this.first;
        Deferred.DeferredHandler deferredHandler2 = this.second;
        deferredHandler.handle(provider);
        deferredHandler2.handle(provider);
    }
}

/*
 * Adds one Firebase Provider to a LazySet when it runs, which lets the add be handed to an
 * executor and done later.
 */
package unnamed;

import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.LazySet;
import com.google.firebase.inject.Provider;

public final class ProviderRegistrar implements Runnable {
    public final LazySet lazySet;
    public final Provider provider;

    public ProviderRegistrar(LazySet lazySet, Provider provider) {
        this.lazySet = lazySet;
        this.provider = provider;
    }

    @Override
    public final void run() {
        // Static field read kept as is; its value is unused.
        int ignored = ComponentRuntime.a;
        this.lazySet.add(this.provider);
    }
}

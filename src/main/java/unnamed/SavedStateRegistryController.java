/*
 * Restores and saves a StateHolder registry for a lifecycle owner through a Bundle. performRestore
 * has to run while the owner's lifecycle is still INITIALIZED, and only once, before the registry
 * is marked active. performSave writes the stored extras and each registered provider's bundle
 * under the same key that performRestore reads.
 */
package unnamed;

import android.os.Bundle;

import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry$1;

import java.util.Map;

public final class SavedStateRegistryController {

    public final LifecycleOwner owner;
    /**
     * Created empty in the constructor. isActive and extras change only in performRestore.
     */
    public final StateHolder registry;

    public SavedStateRegistryController(LifecycleOwner owner) {
        this.owner = owner;
        this.registry = new StateHolder();
    }

    public void performRestore(Bundle savedInstanceState) {
        Lifecycle lifecycle = this.owner.getLifecycle();
        // The owner's lifecycle must be a LifecycleRegistry, or the cast throws.
        LifecycleRegistry lifecycleRegistry = (LifecycleRegistry) lifecycle;
        if (lifecycleRegistry.currentState != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        // The Recreator observer is added before the already-restored check, once the state check
        // has passed.
        lifecycle.addObserver(new Recreator(this.owner));
        if (this.registry.isActive) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        // A null bundle leaves extras unchanged, and the registry is still activated.
        if (savedInstanceState != null) {
            this.registry.extras = savedInstanceState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }
        lifecycle.addObserver(new SavedStateRegistry$1(this.registry));
        this.registry.isActive = true;
    }

    public void performSave(Bundle outBundle) {

        StateHolder register = this.registry;

        Bundle state = new Bundle();

        // Extras go in first so that providers can overwrite them. If both extras and a provider
        // use key "a", the provider's bundle is the one saved.
        if (register.extras != null) {
            state.putAll(register.extras);
        }

        IterableEntryMap.EntryIterator iterator = register.listenerMap.entryIterator();
        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // The value of each map entry must be a SavedStateProvider; its save() result is
            // stored under the entry's string key.
            state.putBundle((String) entry.getKey(), ((StateHolder.SavedStateProvider) entry.getValue()).save());
        }

        outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", state);
    }
}

/*
 * Provider whose get always returns the registrar passed to its constructor, the same instance on
 * every call, creating nothing.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.inject.Provider;

public final class RegistrarProvider implements Provider {
    public final ComponentRegistrar registrar;

    @Override
    public final Object get() {
        ComponentRegistrar registrar = this.registrar;
        return registrar;
    }

    public RegistrarProvider(ComponentRegistrar componentRegistrar) {
        this.registrar = componentRegistrar;
    }
}

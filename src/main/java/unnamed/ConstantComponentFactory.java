/*
 * A Firebase component factory that ignores the container it is given and returns the same object,
 * fixed at construction, from every create call.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ConstantComponentFactory implements ComponentFactory {

    /** Value returned by this factory. */
    public final Object value;

    public ConstantComponentFactory(Object value) {
        this.value = value;
    }

    @Override
    public final Object create(ComponentContainer container) {
        return value;
    }
}

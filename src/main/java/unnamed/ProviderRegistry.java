/*
 * Holds a map from class to Provider2.Factory, which starts empty. It also offers a shared
 * fallback factory whose wrap puts any value into a ValueHolder.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ProviderRegistry {

    public final Map<Class<?>, Provider2.Factory<?>> factories = new HashMap<>();

    /**
     * Its getType always throws UnsupportedOperationException, so callers must not ask this
     * fallback for its type.
     */
    public static final Provider2.Factory<?> UNSUPPORTED_FACTORY = new Provider2.Factory<Object>() {
        @Override
        public Class<Object> getType() {
            throw new UnsupportedOperationException("Not implemented");
        }

        @Override
        public Provider2<Object> wrap(Object value) {
            return new ProviderRegistry.ValueHolder(value);
        }
    };

    /**
     * Hands back the wrapped value unchanged; release does nothing.
     */
    public static final class ValueHolder implements Provider2<Object> {

        public final Object value;

        public ValueHolder(Object value) {
            this.value = value;
        }

        @Override
        public Object get() {
            return value;
        }

        @Override
        public void release() {
        }

    }

}

/*
 * Wraps a named float getter and setter for objects of type T. createFloatPropertyCompat adapts a
 * platform FloatProperty by taking its name once and sending each get and set to that property.
 */
package unnamed;

import android.util.FloatProperty;

public abstract class FloatPropertyCompat<T> {

    public final String mPropertyName;

    public FloatPropertyCompat(String name) {
        mPropertyName = name;
    }

    public static <T> FloatPropertyCompat<T> createFloatPropertyCompat(final FloatProperty<T> property) {
        // The name is copied when the wrapper is created; the anonymous subclass keeps the
        // property so that every call reaches it.
        return new FloatPropertyCompat<T>(property.getName()) {
            @Override
            public float getValue(T object) {
                return property.get(object);
            }

            @Override
            public void setValue(T object, float value) {
                property.setValue(object, value);
            }
        };
    }

    public abstract float getValue(T object);

    public abstract void setValue(T object, float value);
}

/*
 * Serializable base for function objects that records a fixed arity and prints itself as the
 * generic interface its subclass implements.
 */
package unnamed;

import java.io.Serializable;

public abstract class Lambda<R> implements Serializable {
    private final int arity;

    public Lambda(int arity) {
        this.arity = arity;
    }

    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        // Render the implemented function interface without the "kotlin.jvm.functions." prefix
        String rendered = getClass().getGenericInterfaces()[0].toString();
        if (rendered.startsWith("kotlin.jvm.functions.")) {
            rendered = rendered.substring(21);
        }
        return rendered;
    }
}

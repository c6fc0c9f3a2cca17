/*
 * Groups small holder classes; the private constructor keeps Holders itself from being
 * instantiated.
 */
package unnamed;

/**
 * Small mutable holders.
 */
public final class Holders {
    private Holders() {
    }

    /** One value, written later (FieldAssigner). */
    public static class ValueHolder {
        public Object value;
    }
}

/*
 * Takes a double in its constructor but stores nothing from it.
 */
package unnamed;

public class DoubleValue {
    public DoubleValue(double value) {}
}

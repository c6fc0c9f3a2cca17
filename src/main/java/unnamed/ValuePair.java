/*
 * Mutable holder for a start and an end value, both set by the constructor.
 */
package unnamed;

public class ValuePair {
    public pr1 startValue;
    public pr1 endValue;

    public ValuePair(pr1 startValue, pr1 endValue) {
        this.startValue = startValue;
        this.endValue = endValue;
    }
}

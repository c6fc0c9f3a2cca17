/*
 * Two interpolation modes; the ordinals follow declaration order, EXPONENTIAL first.
 */
package unnamed;

public enum InterpolationType {
    EXPONENTIAL,
    LINEAR;

    InterpolationType() {
    }
}

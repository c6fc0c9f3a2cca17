/*
 * Ten constants naming indicator animation choices, NONE among them.
 */
package unnamed;

public enum IndicatorAnimationType {

    NONE,
    COLOR,
    SCALE,
    WORM,
    SLIDE,
    FILL,
    THIN_WORM,
    DROP,
    SWAP,
    SCALE_DOWN
}

/*
 * Plain holder of the stroke width that the page indicator painters read.
 */
package unnamed;

/**
 * Settings of a page indicator that its painters read (the dots' outline width in pixels).
 */
public class PaintConfig {
    /**
     * Stays 0 until it is set.
     */
    public int strokeWidth;
}

/*
 * Holds the Paint and PaintConfig handed in. Both fields are public and mutable, so subclasses
 * draw with whatever was last set.
 */
package unnamed;

import android.graphics.Paint;

/**
 * Base of the page indicator's painters: the shared fill paint and the indicator's settings.
 */
public class BasePaintDrawer {
    public Paint paint;
    public PaintConfig config;

    public BasePaintDrawer(Paint paint, PaintConfig config) {
        this.paint = paint;
        this.config = config;
    }
}

/*
 * Adds to the base drawer a separate Paint set to stroke style with anti-aliasing, created after
 * the base receives its paint and config.
 */
package unnamed;

import android.graphics.Paint;

public class StrokePaintDrawer extends BasePaintDrawer {
    public Paint strokePaint;

    public StrokePaintDrawer(Paint paint, PaintConfig indicatorConfig) {
        super(paint, indicatorConfig);
        Paint stroke = new Paint();
        this.strokePaint = stroke;
        stroke.setStyle(Paint.Style.STROKE);
        this.strokePaint.setAntiAlias(true);
    }
}

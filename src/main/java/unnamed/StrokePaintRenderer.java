/*
 * Paint drawer that also prepares its own anti-aliased stroke Paint. The stroke width is copied
 * from the config once, at construction, so later changes to the config do not reach this Paint.
 */
package unnamed;

import android.graphics.Paint;

public class StrokePaintRenderer extends BasePaintDrawer {
    public Paint strokePaint;

    public StrokePaintRenderer(Paint mPaint, PaintConfig mConfig) {
        super(mPaint, mConfig);
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(mConfig.strokeWidth);
    }

}

/*
 * Draws one indicator dot on a Canvas from shared paint settings. The constructor builds one
 * filled, anti-aliased Paint and hands it, with the PaintConfig, to ten painters. draw uses only
 * the fillPainter's config and paints. centerX, centerY and selectedIndex must be set before draw,
 * which paints one circle at that center.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

public class ShapeRenderer {

    public DotPainter dotPainter;
    public WormPainter wormPainter;
    public ScalePainter scalePainter;
    public SlidePainter slidePainter;
    public PaintedGraphic borderPainter;
    public StrokePaintDrawer fadePainter;
    public StrokePainter strokePainter;
    public ScaleDownPainter scaleDownPainter;
    public ThinWormPainter thinWormPainter;
    public StrokePaintRenderer fillPainter;

    /**
     * Read at each draw: selectedIndex is compared with the config's selectedPosition to pick the
     * colour.
     */
    public int centerX, centerY, selectedIndex;

    public ShapeRenderer(PaintConfig paintConfig) {
        // Paint renderer
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        this.fillPainter = new StrokePaintRenderer(paint, paintConfig);
        this.borderPainter = new PaintedGraphic(paint, paintConfig);
        this.scalePainter = new ScalePainter(paint, paintConfig);
        this.strokePainter = new StrokePainter(paint, paintConfig);
        this.dotPainter = new DotPainter(paint, paintConfig);
        this.fadePainter = new StrokePaintDrawer(paint, paintConfig);
        this.slidePainter = new SlidePainter(paint, paintConfig);
        this.wormPainter = new WormPainter(paint, paintConfig);
        this.scaleDownPainter = new ScaleDownPainter(paint, paintConfig);
        this.thinWormPainter = new ThinWormPainter(paint, paintConfig);
    }

    public void draw(Canvas canvas, boolean isRtl) {
        // If borderPainter has been set to null, nothing is drawn.
        if (this.borderPainter == null) return;

        StrokePaintRenderer renderer = fillPainter;
        int selectedIndex = this.selectedIndex;
        int centerX = this.centerX;
        int centerY = this.centerY;

        // Radius, stroke width, scale factor, colours and selected position all come from
        // fillPainter's config.
        PaintConfig paintConfig = renderer.config;
        Paint paint;

        float paintedRadius = paintConfig.radius;
        int strokeWidth = paintConfig.strokeWidth;
        float scalePivot = paintConfig.scaleFactor;
        int selectedColor = paintConfig.selectedColor;
        int unselectedColor = paintConfig.unselectedColor;
        int paintedPosition = paintConfig.selectedPosition;

        IndicatorAnimationType animationType = paintConfig.getAnimationType();

        // Is painting some kind of scaling indicator?
        if ((animationType == IndicatorAnimationType.SCALE && !isRtl) ||
                (animationType == IndicatorAnimationType.SCALE_DOWN && isRtl)) {
            // Make the indicator scale painting its current position (It is only done by selected dot)
            paintedRadius *= scalePivot;
        }

        // What is the color the indicator should be painted?
        int paintedColor = selectedIndex == paintedPosition ? selectedColor : unselectedColor;

        // Is it NOT the selected position and painting a FILL indicator?
        if (animationType == IndicatorAnimationType.FILL && selectedIndex != paintedPosition) {
            paint = renderer.strokePaint;
            paint.setStrokeWidth(strokeWidth);
        } else {
            paint = renderer.paint;
        }
        // The colour is set on the shared paint object itself, so it stays set for later draws
        // with that paint.
        paint.setColor(paintedColor);
        canvas.drawCircle(centerX, centerY, paintedRadius, paint);
    }
}

/*
 * Custom view that strokes a white, anti-aliased V-shaped checkmark into a box size wide and
 * size/2 tall, with the stroke scaled to the size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class CheckmarkView extends View {

    public int size;
    public int centerX;
    public int centerY;

    public float strokeWidth;

    public Paint paint;
    public Path path;

    public CheckmarkView(Context context, int size) {
        super(context);
        this.size = size;
        this.centerX = this.centerY = size / 2;
        // The stroke width scales with size: size 30 gives a center of (15, 15) and a stroke of
        // 2.0.
        this.strokeWidth = size / 15.0F;

        this.paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        this.path = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The endpoints are inset by the stroke so the thick line isn't cut off at the edges. With
        // size 30 the path runs (2, 1) to (15, 14) to (28, 1).
        path.moveTo(strokeWidth, strokeWidth / 2);
        path.lineTo(centerX, centerY - strokeWidth / 2);
        path.lineTo(size - strokeWidth, strokeWidth / 2);

        canvas.drawPath(path, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size / 2);
    }
}

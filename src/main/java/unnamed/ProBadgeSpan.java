/*
 * Replaces a span of menu text with a rounded amber badge around the span's trimmed text. getSize
 * reserves a leading gap plus the badge width, and draw paints the badge after that same gap, so
 * both methods must keep the same padding formula. The badge spans the font's ascent to descent,
 * and the line metrics are left unchanged.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws the spanned text (the "   PRO  " marker of a menu entry) as a small rounded badge: the
 * trimmed text in white on an amber background.
 */
public class ProBadgeSpan extends ReplacementSpan {

    private static final int BADGE_COLOR = 0xFFFFA000;
    private static final int TEXT_COLOR = 0xFFFFFFFF;

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Trimming stops the spaces around the label from widening the badge.
        String label = text.subSequence(start, end).toString().trim();
        float padding = paint.getTextSize() * 0.4f;
        // A leading gap keeps the badge apart from the entry's own text.
        return Math.round(padding + paint.measureText(label) + 2 * padding);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        String label = text.subSequence(start, end).toString().trim();
        float padding = paint.getTextSize() * 0.4f;
        float width = paint.measureText(label) + 2 * padding;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float left = x + padding;
        RectF badge = new RectF(left, y + metrics.ascent, left + width, y + metrics.descent);
        // The paint is shared with the rest of the text, so its colour is restored after the badge
        // and label are drawn.
        int oldColor = paint.getColor();
        paint.setColor(BADGE_COLOR);
        // A corner radius of a quarter of the badge height gives a rounded pill shape.
        float radius = badge.height() / 4;
        canvas.drawRoundRect(badge, radius, radius, paint);
        paint.setColor(TEXT_COLOR);
        // The label starts one padding inside the badge and sits on the line's baseline y.
        canvas.drawText(label, left + padding, y, paint);
        paint.setColor(oldColor);
    }
}

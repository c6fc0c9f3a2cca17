/*
 * Renders editable text as a sticker. The text is measured with one shared TextPaint, laid out in
 * a StaticLayout and drawn through the sticker's matrix, and the styling setters write into that
 * same paint. Without text, sizes fall back to the background drawable. The expected order is: set
 * the text, size the bounds with setBackground, call buildLayout, then draw; onDraw skips drawing
 * while no layout exists. toSettingsFor and toTextSettings copy the current styling into
 * StickerMatrix objects.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import com.gifmaker.videobanner.animated.R;

public class TextSticker extends BaseSticker {

    public final Context context;
    public final TextPaint textPaint;
    public final Rect bounds;
    public final Rect layoutBounds;
    public float defaultTextSize;
    public int textAlign;
    public Drawable drawable;
    public StaticLayout layout;
    public Layout.Alignment alignment;
    public float lineSpacingMultiplier = 1.0f;
    public float lineSpacingExtra = 0.0f;
    public String text;
    /**
     * Percentage where 100 is opaque; applyOpacity maps it to paint alpha by multiplying by 2.55.
     */
    public float opacity;
    public String fontName;
    public int shadowColor;
    public float shadowRadius;
    public float textSize;
    /**
     * Pixels added to the measured width and height only while no layout exists.
     */
    public int padding = 10;
    public float lineSpacing = 0.0f;
    public float letterSpacing = 0.0f;
    public boolean underline = false;
    public Paint paint = new Paint();
    public int textStyle = 0;

    public TextSticker(Context context) {

        this.opacity = 100;
        this.shadowRadius = 0;

        this.context = context;
        this.drawable = null;
        // Loaded before the bounds below because, with text still null, getWidth and getHeight
        // return this drawable's intrinsic size.
        this.drawable = ContextCompat.getDrawable(context, R.drawable.sticker_transparent_background);

        this.textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        this.bounds = new Rect(0, 0, getWidth(), getHeight());
        this.layoutBounds = new Rect(0, 0, getWidth(), getHeight());
        float lineSpaceExtra = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                context.getResources().getDisplayMetrics());

        // 128dp in pixels, for example 256 px on a density-2.0 screen; it also becomes the paint's
        // initial text size and must stay positive for buildLayout to act.
        this.defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 128,
                context.getResources().getDisplayMetrics());
        this.alignment = Layout.Alignment.ALIGN_CENTER;

        this.textPaint.setTextSize(defaultTextSize);

        paint.setColor(0);

    }

    /**
     * The later setShadowColor call wins, so the stored shadow colour is the sticker's shadow colour.
     */
    public StickerMatrix toSettingsFor(String txt) {
        StickerMatrix settings = new StickerMatrix();

        settings.setText(txt);
        settings.setSize(textSize);
        settings.setColor(ActivityUtils.toHexColor(textPaint.getColor()));
        settings.setTextAlign(textAlign);
        settings.setFontName(fontName);
        settings.setOpacity((int) this.opacity);
        settings.setShadowColor(ActivityUtils.toHexColor(shadowColor));
        // A NaN radius is saved as 0, and the shadow distance below reuses the same radius value.
        settings.setShadowRadius((Double.isNaN((double) shadowRadius) ? 0.0 : shadowRadius));
        settings.setLine_spacing(lineSpacing);
        settings.setLatter_spacing(letterSpacing);
        settings.setShadowDistance(shadowRadius);
        settings.setUnderline(underline);
        settings.setTextStyle(textStyle);
        // The mask drops the alpha byte, so shadow 0x80FF0000 is saved as "#FF0000".
        settings.setShadowColor(String.format("#%06X", (0xFFFFFF & shadowColor)));
        return settings;
    }

    @Override
    public int getWidth() {

        if (text != null && text.length() > 0) {

            Rect stringSize = new Rect();
            int length = text.length();
            float[] widths = new float[length];
            // getTextWidths fills one advance per character and returns how many it wrote, which
            // bounds the summing loop below.
            int widthCount = textPaint.getTextWidths(text, 0, length, widths);

            textPaint.getTextBounds(text, 0, text.length(), stringSize);
            stringSize.height();
            stringSize.width();
            textPaint.measureText(this.text);

            int aggregateTextWidth = 0;
            // Once a layout exists, the width becomes that of the longest newline-separated line,
            // rounded, with no padding added.
            if (layout != null) {

                // Width of the longest line
                float max = 0;
                String[] lines;
                if (text != null && !text.isEmpty()) {
                    lines = text.split("\n");
                    float maxWidth = 0;
                    for (String line : lines) {
                        float v = Math.abs(Math.round(textPaint.measureText(line)));
                        if (v > maxWidth) {
                            maxWidth = v;
                        }
                    }
                    max = maxWidth;
                }

                layout.getWidth();
                layout.getHeight();

                return (int) max;
            }
            // Each advance is raised by 0.5 before rounding: widths 10.2 and 12.6 give 11 + 13 =
            // 24, and padding 10 makes 34.
            for (int i = 0; i < widthCount; i++) {
                aggregateTextWidth += Math.round(widths[i] + 0.5f);
            }
            return aggregateTextWidth + padding;
        } else {
            drawable.getIntrinsicWidth();
            return drawable.getIntrinsicWidth();
        }

    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getHeight() {
        // With a layout, the height covers all of its lines. Before that, it is the glyph bounds
        // of the text measured as one run, plus padding.
        if (text != null && text.length() > 0) {

            Rect stringSize = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), stringSize);
            float fontHeight = stringSize.height();
            stringSize.width();


            if (layout != null) {
                layout.getWidth();
                layout.getHeight();
                return layout.getHeight();
            } else {
                return (int) (fontHeight + padding);
            }

        } else {
            drawable.getIntrinsicHeight();
            return drawable.getIntrinsicHeight();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {


        // Drawing before buildLayout leaves layout null, so nothing is drawn.
        try {
            if (layout == null) {
                return;
            }


            Matrix matrix = this.matrix;

            // save and restore keep the matrix and the offset from carrying over to later drawing
            // on this canvas; the text is shifted by the layout's left edge and 5 px up.
            canvas.save();
            canvas.concat(matrix);
            float left = layoutBounds.left;
            canvas.translate(left, -5);
            layout.draw(canvas);
            canvas.restore();

        } catch (Throwable e) {
            // Failures are only printed, so a failing draw leaves this sticker undrawn without
            // propagating.
            e.printStackTrace();
        }

    }

    @Override
    public void release() {
        if (drawable != null) {
            drawable = null;
        }
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public BaseSticker setDrawable(Drawable drawable, float textSize, float opacity) {
        // Only the drawable is stored; the textSize and opacity arguments are not applied.
        this.drawable = drawable;
        return this;
    }

    /**
     * Builds only for non-empty text, non-empty layoutBounds and a positive default size;
     * otherwise any earlier layout, possibly null, is kept. The wrap width is getWidth() at call
     * time: the padded character sum the first time, and the longest line width on a rebuild.
     */
    public TextSticker buildLayout() {
        int width = layoutBounds.width();
        int height = layoutBounds.height();

        if (text != null && text.length() > 0 && height > 0 && width > 0 && defaultTextSize > 0) {
            this.layoutBounds.toString();
            // Line spacing comes from the multiplier and extra fields; includePad true reserves
            // room for glyphs that reach beyond the font's ascent and descent.
            layout = new StaticLayout(text, textPaint, getWidth(), alignment, lineSpacingMultiplier, lineSpacingExtra, true);
            int lineCount = layout.getLineCount();
        }
        return this;
    }


    public TextSticker applyOpacity(int opacity) {
        this.opacity = opacity;
        // Example: opacity 50 gives alpha 127.5, truncated to 127, and 100 gives 255.
        textPaint.setAlpha((int) ((double) opacity * 2.55));
        return this;
    }

    public TextSticker setBackground(Drawable background) {
        this.drawable = background;
        // Both rectangles follow the current measurements; layoutBounds must be non-empty for
        // buildLayout to act.
        this.bounds.set(0, 0, getWidth(), getHeight());
        this.layoutBounds.set(0, 0, getWidth(), getHeight());
        return this;
    }

    public TextSticker setShadow(float distance, int color) {
        try {
            // The radius is a tenth of the distance and each offset a twentieth: distance 40 gives
            // radius 4 and offsets of 2 and 2.
            this.textPaint.setShadowLayer(distance * 0.01f * 10.0f, distance * 0.01f * 5.0f, distance * 0.01f * 5.0f, color);
            this.shadowRadius = distance;
            this.shadowColor = color;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return this;
    }

    public void setTextAlignment(int textAlignment) {
        try {
            this.textAlign = textAlignment;
            this.alignment = Layout.Alignment.ALIGN_NORMAL;
            // 2 centres and 3 aligns opposite; any other value stays normal. The layout only picks
            // up the change on the next buildLayout.
            switch (this.textAlign) {
                case 2:
                    this.alignment = Layout.Alignment.ALIGN_CENTER;
                    break;
                case 3:
                    this.alignment = Layout.Alignment.ALIGN_OPPOSITE;

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public BaseSticker setOpacity(int opacity) {
        applyOpacity(opacity);
        return this;
    }

    public TextSticker setColor(int color) {
        this.textPaint.setShader(null);
        this.color = color;

        int a = Color.alpha(this.color);
        int r = Color.red(this.color);
        int g = Color.green(this.color);
        int b = Color.blue(this.color);

        this.textPaint.setARGB(a, r, g, b);

        // Keep the configured opacity when it is lower than the color's own alpha
        if (this.opacity < ((int) ((double) a / 2.55))) {
            this.textPaint.setAlpha((int) ((double) this.opacity * 2.55));
        }
        return this;
    }

    /**
     * Outline thickness of the glyphs: 0 draws plain filled text, higher values draw the text
     * filled and stroked with a stroke of value / 10 px, so the letters get a border in the text
     * colour.
     */
    public TextSticker setBorderValue(int value) {
        if (value > 0) {
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setStrokeWidth(value / 10f);
        } else {
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setStrokeWidth(0f);
        }
        return this;
    }

    /**
     * Full settings snapshot including id, angle and the nine matrix values, marked as re-edited.
     */
    public StickerMatrix toTextSettings() {
        StickerMatrix settings = new StickerMatrix();

        settings.setId(this.id);
        settings.setText(this.text);
        settings.setSize(this.textSize);
        // Reads the color field written by setColor rather than the paint, so opacity applied
        // through applyOpacity is not part of the saved colour.
        settings.setColor(ActivityUtils.toHexColor(this.color));
        settings.setTextAlign(this.textAlign);
        settings.setFontName(this.fontName);
        settings.setTextAlign(this.textAlign);
        settings.setOpacity((int) this.opacity);
        double val = this.getCurrentAngle();
        settings.setAngle((Double.isNaN(val) ? 0.0 : val));
        settings.setShadowColor(String.format("#%06X", (0xFFFFFF & this.shadowColor)));
        settings.setShadowRadius((Double.isNaN((double) this.shadowRadius) ? 0.0 : this.shadowRadius));
        settings.setShadowDistance(this.shadowRadius);
        settings.setShadowColor(String.format("#%06X", (0xFFFFFF & this.shadowColor)));
        settings.setLine_spacing(lineSpacing);
        settings.setLatter_spacing(letterSpacing);
        settings.setUnderline(underline);
        settings.setTextStyle(this.textStyle);
        settings.setReEdited(true);
        float[] matrixValue = new float[9];
        // getValues writes the 3x3 matrix row by row, capturing the sticker's exact placement.
        this.matrix.getValues(matrixValue);
        settings.setValues(matrixValue);
        return settings;
    }
}

package com.talrono.obfontpicker.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame layout that sizes itself to keep width / height equal to aspectRatio, padding excluded.
 */
public class ObFontMyCardView extends FrameLayout {


    public double aspectRatio = 1; // 0 to control manually
    public float defaultWidth;       // used when the measured width or height is 0
    public float defaultHeight;


    public ObFontMyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (aspectRatio == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Size the view to keep the width / height ratio
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height =  MeasureSpec.getSize(heightMeasureSpec);
            // Without a usable size, fall back to the default size
            if (width == 0 || height == 0) {
                // Wrapping in an AT_MOST spec and reading the size back leaves the value as the
                // truncated default, so defaults must be set before measuring.
                width = MeasureSpec.getSize(MeasureSpec.makeMeasureSpec((int) defaultWidth, MeasureSpec.AT_MOST));
                height = MeasureSpec.getSize(MeasureSpec.makeMeasureSpec((int) defaultHeight, MeasureSpec.AT_MOST));
            }
            int padingH = getPaddingLeft() + getPaddingRight();
            int padingV = getPaddingTop() + getPaddingBottom();
            // The ratio applies to the content box; padding is taken off here and added back
            // after.
            width -= padingH;
            height -= padingV;
            int w;
            int h;
            if (height > 0) {
                w = width;
                h = height;
                // Example: ratio 1.5 with 300x100 content gives scaledWidth 150, so width shrinks
                // to 150; with 120x100 the height becomes 120 / 1.5 = 80.
                double scaledWidth = height * aspectRatio;
                // If the width is wider than the ratio allows, shrink the width; otherwise derive the height from the width
                if (w > scaledWidth) {
                    // Adding 0.5 before the cast rounds to nearest rather than truncating.
                    w = (int) (scaledWidth + 0.5);
                } else {
                    h = (int) (((w / aspectRatio) + 0.5));
                }
            } else {
                // No usable height: derive it from the width
                w = width;
                // With height zero or negative after padding, the height comes from the width
                // alone, even if the width is also not positive.
                h = (int) (((w / aspectRatio) + 0.5));
            }
            // Add the padding back
            w += padingH;
            h += padingV;
            //The final card view size needs to be confirmed
            setMeasuredDimension(w, h);
            // Measure the children with the exact final size
            int widthMeasureSpec2 = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
            int heightMeasureSpec2 = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
            // Children are measured EXACTLY at the final size so they fill the card; this also
            // sets the measured size again.
            super.onMeasure(widthMeasureSpec2, heightMeasureSpec2);
        }

    }
}

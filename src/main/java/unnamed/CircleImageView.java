/*
 * An ImageView whose background is a filled circle in a caller-given colour, with a drop shadow.
 * On Lollipop and later the shadow comes from a 4 dp elevation. On older versions a
 * ShadowOvalShape paints a radial gradient ring, a software layer lets the paint's shadow layer
 * render, padding insets the image, and onMeasure enlarges the view by the shadow on every side.
 * Animation start and end are forwarded to an optional listener, and setBackgroundColor recolours
 * the circle instead of replacing it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import java.util.concurrent.atomic.AtomicInteger;

public class CircleImageView extends ImageView {

    /**
     * Both shadow colours are black with only a partial alpha set, so they draw as translucent
     * shades.
     */
    private static final int KEY_SHADOW_COLOR = 0x1E000000;
    private static final int FILL_SHADOW_COLOR = 0x3D000000;

    /**
     * Receives this view's own animation start and end, with getAnimation() as the argument; while
     * it is null nothing is forwarded.
     */
    public Animation.AnimationListener animationListener;

    /**
     * Shadow size in pixels, set to 3.5 dp in the constructor and read by onMeasure and
     * ShadowOvalShape.
     */
    public int shadowRadius;

    public CircleImageView(Context context, int color) {
        super(context);
        float density = getContext().getResources().getDisplayMetrics().density;
        // Sizes are converted from dp: at density 2 the shadow sits 3 px down (1.75 × 2 = 3.5,
        // truncated), has no horizontal offset and a 7 px radius.
        int shadowYOffset = (int) (density * 1.75f);
        int shadowXOffset = (int) (density * 0.0f);
        shadowRadius = (int) (density * 3.5f);
        ShapeDrawable circle;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            circle = new ShapeDrawable(new OvalShape());
            ViewCompatHelper.setElevation(this, density * 4.0f);
        } else {
            ShadowOvalShape oval = new ShadowOvalShape(shadowRadius);
            circle = new ShapeDrawable(oval);
            // Shadow layers on non-text paints render only in software, so the layer type is
            // switched before setShadowLayer is applied.
            setLayerType(View.LAYER_TYPE_SOFTWARE, circle.getPaint());
            circle.getPaint().setShadowLayer(shadowRadius, shadowXOffset, shadowYOffset,
                    KEY_SHADOW_COLOR);
            final int padding = shadowRadius;
            // set padding so the inner image sits correctly within the shadow.
            setPadding(padding, padding, padding, padding);
        }
        // The fill colour goes on the drawable's own paint in both branches, and
        // ShadowOvalShape.draw later uses that paint for the inner circle.
        circle.getPaint().setColor(color);
        AtomicInteger generatedIdCounter = ViewCompatHelper.nextGeneratedId;
        setBackground(circle);
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (animationListener != null) {
            animationListener.onAnimationEnd(getAnimation());
        }
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (animationListener != null) {
            animationListener.onAnimationStart(getAnimation());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Only before Lollipop the size grows by two shadow radii, e.g. a 40 px image with a 7
            // px shadow measures 54 px, leaving room for the gradient ring.
            setMeasuredDimension(getMeasuredWidth() + shadowRadius * 2, getMeasuredHeight()
                    + shadowRadius * 2);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Only the paint colour of the existing circle changes, so shape and shadow stay; with any
        // other background the call has no effect.
        if (getBackground() instanceof ShapeDrawable) {
            final ShapeDrawable bg = (ShapeDrawable) getBackground();
            bg.getPaint().setColor(color);
        }
    }

    /**
     * Draws a gradient disc as wide as the view, then the fill circle inset by shadowRadius, so
     * the gradient shows as a ring around the fill.
     */
    public class ShadowOvalShape extends OvalShape {

        public RadialGradient gradient;
        public Paint paint;

        public ShadowOvalShape(int shadowRadius) {
            this.paint = new Paint();
            // This writes the outer view's shadowRadius field, which updateGradient and draw read.
            CircleImageView.this.shadowRadius = shadowRadius;
            // rect() is still empty at construction, so this first gradient has diameter 0;
            // onResize rebuilds it once the shape has its real size.
            updateGradient((int) rect().width());
        }

        @Override
        public void onResize(float width, float height) {
            super.onResize(width, height);
            updateGradient((int) width);
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            final int viewWidth = CircleImageView.this.getWidth();
            final int viewHeight = CircleImageView.this.getHeight();
            // The first circle uses the gradient paint at full radius, the second the drawable's
            // fill paint with shadowRadius removed; a 54 px view with a 7 px shadow gives radii 27
            // and 20.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (viewWidth / 2), this.paint);
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (viewWidth / 2) - shadowRadius, paint);
        }

        public final void updateGradient(int diameter) {
            // Centred on the shape, the gradient fades from the fill shadow colour to transparent
            // over shadowRadius pixels and clamps beyond that.
            this.gradient = new RadialGradient((diameter / 2), diameter / 2, shadowRadius,
                    new int[] {
                            FILL_SHADOW_COLOR, Color.TRANSPARENT
                    }, null, Shader.TileMode.CLAMP);
            this.paint.setShader(gradient);
        }
    }
}

/*
 * Builds one GradientOutput per builder through a chain of calls. A static factory (linear, radial
 * or sweep) sets the gradient type, and the private constructor also sets a rectangle shape. Each
 * setter writes straight into that shared output and returns the same builder, and into hands the
 * drawable to an image view. Setters change output at once, so their order does not matter, and a
 * setter called twice keeps only the last value.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

/**
 * Builds the gradient drawable that previews and backgrounds show:
 * {@code GradientBuilder.linear().setColors(c).setAngle(a).into(view)}. The built drawable is in
 * {@link #output}.
 */
public class GradientBuilder {
    /**
     * One drawable per builder, so calling into on a second view gives both views this same
     * instance.
     */
    public final GradientOutput output = new GradientOutput();

    private GradientBuilder(int type) {
        output.setGradientType(type);
        output.setShape(GradientDrawable.RECTANGLE);
    }

    public static GradientBuilder linear() {
        return new GradientBuilder(GradientDrawable.LINEAR_GRADIENT);
    }

    /** radius is the radial gradient's radius in pixels. */
    public static GradientBuilder radial(float radius) {
        GradientBuilder builder = new GradientBuilder(GradientDrawable.RADIAL_GRADIENT);
        // Clamped to at least 0.1, so a zero or negative radius such as -5 still yields a radius
        // of 0.1 pixels.
        builder.output.setGradientRadius(Math.max(0.1f, radius));
        return builder;
    }

    public static GradientBuilder sweep() {
        return new GradientBuilder(GradientDrawable.SWEEP_GRADIENT);
    }

    /**
     * Gives the drawable the size of a view whose centre is (centerX, centerY); ignored until the
     * view has been measured (values of -1 or 0).
     */
    public GradientBuilder setSize(int centerX, int centerY) {
        if (centerX > 0 && centerY > 0) {
            // Doubling the centre gives the full size: a centre of (50, 30) makes a 100 by 60
            // drawable.
            output.setSize(centerX * 2, centerY * 2);
        }
        return this;
    }

    public GradientBuilder setColors(int[] colors) {
        // Two or more colours are passed as given. A single colour is doubled into a flat two-stop
        // gradient. A null or empty array leaves the earlier colours in place.
        if (colors != null && colors.length >= 2) {
            output.setColors(colors);
        } else if (colors != null && colors.length == 1) {
            output.setColors(new int[]{colors[0], colors[0]});
        }
        return this;
    }

    /**
     * Direction in degrees, counter-clockwise from left-to-right as in a gradient drawable's
     * android:angle; rounded to the nearest 45 degrees.
     */
    public GradientBuilder setAngle(float angle) {
        // Brings any angle, negatives included, into 0..360, then rounds it to a 45 degree step,
        // and the final % 8 folds 360 back to 0. For example, -30 becomes 330, and 330 / 45 = 7.33
        // rounds to 7, giving TL_BR. An angle of 350 gives 7.78, which rounds to 8, and % 8 makes
        // it 0, so LEFT_RIGHT.
        int step = Math.round((((angle % 360f) + 360f) % 360f) / 45f) % 8;
        GradientDrawable.Orientation orientation;
        switch (step) {
            case 1:
                orientation = GradientDrawable.Orientation.BL_TR;
                break;
            case 2:
                orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                break;
            case 3:
                orientation = GradientDrawable.Orientation.BR_TL;
                break;
            case 4:
                orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                break;
            case 5:
                orientation = GradientDrawable.Orientation.TR_BL;
                break;
            case 6:
                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                break;
            case 7:
                orientation = GradientDrawable.Orientation.TL_BR;
                break;
            // Step 0 is left to right.
            default:
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                break;
        }
        output.setOrientation(orientation);
        return this;
    }

    /** Shows the gradient as the view's image. */
    public void into(ImageView view) {
        // A null view is ignored rather than failing.
        if (view != null) {
            view.setImageDrawable(output);
        }
    }
}

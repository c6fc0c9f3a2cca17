package unnamed;

import android.graphics.drawable.GradientDrawable;

/**
 * The drawable a GradientBuilder produces (linear, radial or sweep colour gradient).
 */
public class GradientOutput extends GradientDrawable {
}

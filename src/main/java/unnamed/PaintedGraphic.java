/*
 * Concrete BasePaintDrawer that passes its Paint and PaintConfig straight to the superclass
 * constructor.
 */
package unnamed;

import android.graphics.Paint;

public class PaintedGraphic extends BasePaintDrawer {
    public PaintedGraphic(Paint mode, PaintConfig def) {
        super(mode, def);
    }
}

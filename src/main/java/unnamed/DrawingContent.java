/*
 * Content that can report its bounds into a RectF under a Matrix, and draw itself onto a Canvas
 * with a given alpha.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public interface DrawingContent extends NamedNode {
    void computeBounds(RectF rectF, Matrix matrix, boolean applyParents);

    void draw(Canvas canvas, Matrix matrix, int alpha);
}

/*
 * Holds a sticker's transform as one Android Matrix over a content box of getWidth by getHeight,
 * along with flags for flip, visibility and locking. Subclasses supply the size, drawable and
 * drawing; every geometry helper maps through the same matrix, so scale, angle, corners and hit
 * tests agree with what is drawn.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Geometry of a sticker on a StickerView: its content box (0, 0, width, height) placed on the
 * canvas by matrix (translate, scale, rotate, flip).
 */
public abstract class Sticker {

    /**
     * Final so that a caller holding it from getMatrix always sees the current transform;
     * setMatrix copies into it rather than replacing it.
     */
    public final Matrix matrix = new Matrix();
    public int id;
    public boolean flipped = false;
    public boolean flippedVertically = false;
    public boolean visible = true;
    public boolean locked = false;
    public PointF pivot = new PointF();
    /** Layer the sticker belongs to: 1 text, 2 image, 3 logo (set by the StickerView it is added to). */
    public int stickerType;
    /** Position in its StickerView's drawing order, 0 at the back. */
    public int layerIndex;

    /**
     * Scratch array reused by getMatrixValue, so reading a value allocates nothing.
     */
    private final float[] matrixValues = new float[9];

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract Drawable getDrawable();

    public abstract void onDraw(Canvas canvas);

    public abstract void release();

    /**
     * Draws the sticker unless it has been hidden.
     */
    public void draw(Canvas canvas) {
        if (visible) {
            onDraw(canvas);
        }
    }

    public int getId() {
        return id;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Replaces the whole transform (position, scale, rotation, flip).
     */
    public void setMatrix(Matrix matrix) {
        // A null matrix leaves the transform unchanged.
        if (matrix != null) {
            this.matrix.set(matrix);
        }
    }

    /**
     * Same as setMatrix; kept for the callers that apply a saved transform.
     */
    public Sticker applyMatrix(Matrix matrix) {
        setMatrix(matrix);
        return this;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setPivot(PointF pivot) {
        this.pivot = pivot;
    }

    public float getMatrixValue(int index) {
        matrix.getValues(matrixValues);
        return matrixValues[index];
    }

    /**
     * Current scale of the x axis, sign-free.
     */
    public float getCurrentScale() {
        // For scale s and rotation θ these entries hold s·cosθ and s·sinθ, so the root gives s:
        // scale 2 at 90° gives sqrt(0 + 4) = 2. A flip only changes the sign, which squaring
        // removes.
        float scaleX = getMatrixValue(Matrix.MSCALE_X);
        float skewY = getMatrixValue(Matrix.MSKEW_Y);
        return (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
    }

    /**
     * Current rotation in degrees, from the matrix.
     */
    public double getCurrentAngle() {
        // MSKEW_X holds −s·sinθ, so the result is negated back: 30° gives atan2(−0.5s, 0.866s) =
        // −30°, times −1 = 30°. Results range from −180 to 180.
        return Math.toDegrees(Math.atan2(getMatrixValue(Matrix.MSKEW_X), getMatrixValue(Matrix.MSCALE_X))) * -1;
    }

    /**
     * The four corners of the content box on the canvas: x0,y0 (top-left), x1,y1 (top-right),
     * x2,y2 (bottom-left), x3,y3 (bottom-right).
     */
    public float[] getMappedBoundPoints() {
        float[] points = new float[]{0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    public RectF getMappedBound() {
        RectF bound = new RectF(0, 0, getWidth(), getHeight());
        // mapRect returns the axis-aligned box around the rotated corners, so it can be larger
        // than the sticker itself.
        matrix.mapRect(bound);
        return bound;
    }

    public PointF getMappedCenterPoint() {
        float[] center = new float[]{getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(center);
        return new PointF(center[0], center[1]);
    }

    /**
     * Whether the canvas point lies on the sticker, rotation included.
     */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix with zero scale has no inverse, so such a sticker is never hit.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = new float[]{x, y};
        inverse.mapPoints(point);
        // The point is tested in the sticker's own unrotated coordinates; the edges count as
        // inside.
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}

/*
 * Holds an ordered list of BaseSticker objects, each placed by its own Matrix, draws them in list
 * order in dispatchDraw, and draws a border and StickerIcon handles around currentSticker.
 * onTouchEvent decides for each gesture whether an icon gets the events (through its iconEvent),
 * two fingers scale and rotate, or one finger drags, and reports the result to stickerListener and
 * touchListener. Stickers given in card (template) units are turned into view pixels by ratioX and
 * ratioY when added and back by toCardGeometry when saved, so both need the same card size.
 * Additions made before the view has a size wait and are replayed once it has one. The changed
 * flag records edits for the host and is cleared only by reset.
 */
package com.ui.view.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUtils;
import unnamed.BaseSticker;
import unnamed.ImageStickerData;
import unnamed.StickerIcon;
import unnamed.StickerItem;
import unnamed.StickerItem2;
import unnamed.StickerTouchListener;
import unnamed.TextSticker;

/**
 * Canvas of stickers drawn over the card. A tap selects the topmost sticker under the finger;
 * one finger drags it, two fingers scale and rotate it, and the corner icons (StickerIcon) of the
 * selected sticker delete, scale or rotate it. The list order is the layer order (first drawn at
 * the back). While locked, touches are ignored.
 */
public class StickerView extends FrameLayout {

    /** Placement flags for addSticker(sticker, id, position). */
    public static final int POSITION_CENTER = 1;
    /**
     * No flag is needed for centring: it is the placement on each axis where no edge flag is set,
     * so POSITION_CENTER alone centres on both.
     */
    public static final int POSITION_TOP = 1 << 1;
    public static final int POSITION_LEFT = 1 << 2;
    public static final int POSITION_RIGHT = 1 << 3;
    public static final int POSITION_BOTTOM = 1 << 4;

    public interface OnStickerAddListener {
        void onStickerAdded(BaseSticker sticker);
    }

    /**
     * What happens to the stickers of this view, reported to the editor.
     */
    public interface StickerListener extends OnStickerAddListener {
        /** A sticker that was not selected has been touched and is now the current one. */
        void onStickerSelected(BaseSticker sticker);

        void onStickerDragFinished(BaseSticker sticker);

        /** A scale or rotate gesture (two fingers or a corner icon) has ended. */
        void onStickerZoomFinished(BaseSticker sticker);

        /** The current sticker has been tapped again. */
        void onStickerTouchedDown(BaseSticker sticker);

        void onStickerFlipped(BaseSticker sticker);

        void onStickerDeleted(BaseSticker sticker);

        void onStickerDoubleTapped(BaseSticker sticker);
    }

    /**
     * List position is the layer: index 0 is drawn first and hit-tested last. getAllSticker hands
     * out this same list, so changes made through it skip updateLayerIndexes.
     */
    public final List<BaseSticker> stickers = new ArrayList<>();
    /**
     * setCurrentSticker always sets currentSticker and selectedSticker together.
     */
    public BaseSticker currentSticker;
    public BaseSticker selectedSticker;
    public StickerListener stickerListener;
    /** Type given to every sticker added here: 1 text, 2 image, 3 logo. */
    public int stickerType;
    public final List<StickerIcon> icons = new ArrayList<>();
    /**
     * Receives the down, move and up events of touches that do not start on an icon.
     */
    public StickerTouchListener touchListener;
    /**
     * Centre of the current sticker, recorded at touch down and after a flip.
     */
    public PointF pivot = new PointF();
    public boolean locked = false;
    /** When set, dragging keeps the sticker's centre inside the view. */
    public boolean constrained = false;
    /**
     * Set by every edit made through this view; only reset clears it.
     */
    public boolean changed = false;
    public float templateWidth;
    public float templateHeight;
    /** When set, the selection border is not drawn (e.g. while exporting). */
    public boolean handlesHidden = false;

    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Start point of the gesture. Icon gestures measure from it for the whole drag, while
     * one-finger drags move it to each MOVE position so each step applies only the new delta.
     */
    private float downX;
    private float downY;
    /**
     * Finger distance and angle at the previous two-finger event; each MOVE scales and rotates by
     * the change from these.
     */
    private float oldDistance;
    private float oldRotation;
    private boolean twoFinger;
    private StickerIcon currentIcon;
    /**
     * moved and zoomed decide which callback notifyTouchEnd sends when the finger lifts.
     */
    private boolean moved;
    private boolean zoomed;
    /**
     * Whether the touched sticker was already the current one at ACTION_DOWN; only then does a
     * plain tap report onStickerTouchedDown.
     */
    private boolean wasCurrent;
    /**
     * lastTapTime and lastTapSticker remember the previous plain tap for double-tap detection.
     */
    private long lastTapTime;
    private BaseSticker lastTapSticker;
    /**
     * Copy of the current sticker's matrix at touch down; icon gestures rebuild from it on every
     * move, so small errors do not add up.
     */
    private final Matrix downMatrix = new Matrix();

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        borderPaint.setColor(Color.WHITE);
        // 3 pixels, not scaled by screen density.
        borderPaint.setStrokeWidth(3f);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * The selected sticker as whatever sticker type the caller expects.
     */
    @SuppressWarnings("unchecked")
    public <T extends BaseSticker> T getCurrentSticker() {
        // The cast is not checked here; asking for the wrong type fails with ClassCastException
        // where the result is used.
        return (T) currentSticker;
    }

    public void setCurrentSticker(BaseSticker sticker) {
        currentSticker = sticker;
        selectedSticker = sticker;
        invalidate();
    }

    /**
     * Selects the sticker with this id; none is selected when no sticker has it.
     */
    public void setCurrentSticker(int id) {
        // findSticker returns null for an unknown id, which deselects.
        setCurrentSticker(findSticker(id));
    }

    public void setStickerType(int stickerType) {
        this.stickerType = stickerType;
    }

    public void setIcons(List<StickerIcon> icons) {
        // The given list is copied, so later changes to it do not affect the icons shown.
        this.icons.clear();
        if (icons != null) {
            this.icons.addAll(icons);
        }
        invalidate();
    }

    public List<BaseSticker> getAllSticker() {
        // The live list itself, not a copy.
        return stickers;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    /**
     * Linear search; when ids repeat, the lowest layer with the id wins.
     */
    public BaseSticker findSticker(int id) {
        for (BaseSticker sticker : stickers) {
            if (sticker.id == id) {
                return sticker;
            }
        }
        return null;
    }

    public void addSticker(BaseSticker sticker, int id) {
        addSticker(sticker, id, POSITION_CENTER);
    }

    /**
     * Adds a sticker scaled to fit half the view, placed by the position flags, and selects it.
     */
    public void addSticker(final BaseSticker sticker, final int id, final int position) {
        // Placement needs the view's size, so the addition waits for a layout that gives one.
        if (getWidth() == 0 || getHeight() == 0) {
            // Not laid out yet: place it once the size is known (after a layout that gives the
            // view a size, rather than re-posting until then).
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (getWidth() == 0 || getHeight() == 0) {
                        return;
                    }
                    // Removed before re-adding, so the listener fires only once.
                    removeOnLayoutChangeListener(this);
                    addSticker(sticker, id, position);
                }
            });
            return;
        }
        // Any earlier transform of the sticker is discarded.
        sticker.id = id;
        sticker.matrix.reset();
        // Sizes are kept at least 1 so the divisions below never divide by zero.
        float width = Math.max(sticker.getWidth(), 1);
        float height = Math.max(sticker.getHeight(), 1);
        // Fits the sticker into half the view: a 1000 x 800 view and a 400 x 200 sticker give
        // min(2.5, 4) / 2 = 1.25, so 500 x 250 placed at (250, 275).
        float scale = Math.min(getWidth() / width, getHeight() / height) / 2f;
        float x = (getWidth() - width * scale) / 2f;
        float y = (getHeight() - height * scale) / 2f;
        // TOP wins over BOTTOM and LEFT over RIGHT when both of a pair are set.
        if ((position & POSITION_TOP) != 0) {
            y = 0;
        } else if ((position & POSITION_BOTTOM) != 0) {
            y = getHeight() - height * scale;
        }
        if ((position & POSITION_LEFT) != 0) {
            x = 0;
        } else if ((position & POSITION_RIGHT) != 0) {
            x = getWidth() - width * scale;
        }
        // Scale first and then translate, so (x, y) is the top-left of the scaled sticker in view
        // pixels.
        sticker.matrix.postScale(scale, scale);
        sticker.matrix.postTranslate(x, y);
        addAndSelect(sticker);
    }

    /**
     * Adds a sticker at a position given in card coordinates: the card (canvasWidth x
     * canvasHeight, usually the size set by setCanvasSize) is mapped onto this view, the sticker's
     * top-left goes to (x, y) and its size (its width x height in card units) scales with the
     * card; then it is rotated by angle (degrees) around its centre. density is the screen density
     * of the editor; card units do not depend on it, so it does not change the placement.
     */
    public void addSticker(final BaseSticker sticker, final int id, final float x, final float y, final float canvasWidth,
                           final float canvasHeight, final float density, final double angle, final boolean select) {
        // Card units cannot be mapped yet; the call is queued and replayed in onSizeChanged.
        if (getWidth() == 0 || getHeight() == 0) {
            // Card units map onto the view's size: place it once the view has one.
            whenSized(new Runnable() {
                @Override
                public void run() {
                    addSticker(sticker, id, x, y, canvasWidth, canvasHeight, density, angle, select);
                }
            });
            return;
        }
        sticker.id = id;
        sticker.matrix.reset();
        // A 1080 x 1920 card in a 540 x 960 view gives ratios of 0.5, so card point (100, 200)
        // becomes view point (50, 100). When the two ratios differ, the position follows each axis
        // separately but the size uses the smaller ratio, so the sticker keeps its shape.
        float ratioX = ratioX(canvasWidth);
        float ratioY = ratioY(canvasHeight);
        float fit = Math.min(ratioX, ratioY);
        sticker.matrix.postScale(fit, fit);
        sticker.matrix.postTranslate(x * ratioX, y * ratioY);
        // Rotation comes last and turns around the mapped centre, so (x, y) stays the top-left of
        // the unrotated sticker.
        PointF center = sticker.getMappedCenterPoint();
        sticker.matrix.postRotate((float) angle, center.x, center.y);
        addToLayers(sticker, select);
    }

    /**
     * Like addSticker with a position, for stickers whose saved data has no transform: the
     * stored width x height is a box, and an image sticker is shrunk to its drawable's aspect
     * ratio and centred in that box, so the picture is not stretched.
     */
    public void addStickerFitted(BaseSticker sticker, int id, float x, float y, float canvasWidth, float canvasHeight,
                                 float density, double angle, boolean select) {
        // Changes the item's own width and height: a 200 x 100 box with a square drawable gives
        // 200/100 = 2 > 1, so the width becomes 100 and x moves right by 50 to centre it.
        if (sticker instanceof StickerItem) {
            StickerItem item = (StickerItem) sticker;
            Drawable drawable = item.getDrawable();
            if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                float aspect = drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight();
                float boxWidth = item.width;
                float boxHeight = item.height;
                if (boxWidth / boxHeight > aspect) {
                    item.width = boxHeight * aspect;
                } else {
                    item.height = boxWidth / aspect;
                }
                x += (boxWidth - item.width) / 2f;
                y += (boxHeight - item.height) / 2f;
            }
        }
        addSticker(sticker, id, x, y, canvasWidth, canvasHeight, density, angle, select);
    }

    /**
     * Adds a text sticker at (x, y) in card coordinates, rotated by angle around its centre. Its
     * paint size is in card units, so it scales with the card like an image sticker's size.
     */
    public void addTextSticker(final TextSticker sticker, final int id, final float x, final float y,
                               final float canvasWidth, final float canvasHeight, final double angle) {
        // Same waiting and mapping as addSticker with a card position; the text sticker is never
        // selected here.
        if (getWidth() == 0 || getHeight() == 0) {
            whenSized(new Runnable() {
                @Override
                public void run() {
                    addTextSticker(sticker, id, x, y, canvasWidth, canvasHeight, angle);
                }
            });
            return;
        }
        sticker.id = id;
        sticker.matrix.reset();
        float fit = Math.min(ratioX(canvasWidth), ratioY(canvasHeight));
        sticker.matrix.postScale(fit, fit);
        sticker.matrix.postTranslate(x * ratioX(canvasWidth), y * ratioY(canvasHeight));
        PointF center = sticker.getMappedCenterPoint();
        sticker.matrix.postRotate((float) angle, center.x, center.y);
        addToLayers(sticker, false);
    }

    /**
     * Adds a sticker whose matrix is already set (restored from saved values), with the given id,
     * without selecting it.
     */
    public void attachSticker(BaseSticker sticker, int id) {
        // The matrix is kept as it is, but addToLayers still sets the type to this view's
        // stickerType.
        sticker.id = id;
        addToLayers(sticker, false);
    }

    /**
     * Adds an image sticker given in template coordinates (templateWidth x templateHeight when
     * set, otherwise width x height). density is the screen density the position was taken at;
     * positions are relative to the template, so it does not change the placement.
     */
    public void addImageSticker(BaseSticker sticker, int id, float x, float y, float width, float height,
                                float density, double angle, boolean select) {
        // Without a template size, the given width x height is treated as the whole card.
        float canvasWidth = templateWidth > 0 ? templateWidth : width;
        float canvasHeight = templateHeight > 0 ? templateHeight : height;
        addSticker(sticker, id, x, y, canvasWidth, canvasHeight, density, angle, select);
    }

    /** Additions waiting for the view's first size, in the order they were made. */
    private final List<Runnable> pendingAdds = new ArrayList<>();

    /**
     * Runs later from onSizeChanged, in the order queued.
     */
    private void whenSized(Runnable add) {
        pendingAdds.add(add);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The queue is copied and cleared before running, so anything queued during a replay goes
        // into a new list instead of the one being walked.
        if (width > 0 && height > 0 && !pendingAdds.isEmpty()) {
            List<Runnable> adds = new ArrayList<>(pendingAdds);
            pendingAdds.clear();
            for (Runnable add : adds) {
                add.run();
            }
        }
    }

    /** View pixels per card unit across; 1 while either size is unknown. */
    private float ratioX(float canvasWidth) {
        // A 540-pixel-wide view and a 1080-unit card give 0.5 view pixels per card unit.
        return canvasWidth > 0 && getWidth() > 0 ? getWidth() / canvasWidth : 1f;
    }

    private float ratioY(float canvasHeight) {
        return canvasHeight > 0 && getHeight() > 0 ? getHeight() / canvasHeight : 1f;
    }

    private void addToLayers(BaseSticker sticker, boolean select) {
        // Overwrites whatever type the sticker had with this view's current stickerType.
        sticker.stickerType = stickerType;
        stickers.add(sticker);
        // Keeps each layerIndex equal to the sticker's list position.
        updateLayerIndexes();
        if (select) {
            setCurrentSticker(sticker);
        }
        // Sent for every addition, selected or not.
        if (stickerListener != null) {
            stickerListener.onStickerAdded(sticker);
        }
        invalidate();
    }

    private void updateLayerIndexes() {
        for (int i = 0; i < stickers.size(); i++) {
            stickers.get(i).layerIndex = i;
        }
    }

    private void addAndSelect(BaseSticker sticker) {
        addToLayers(sticker, true);
    }

    /**
     * Puts sticker in place of the selected one, keeping its id, position and transform.
     */
    public boolean replace(BaseSticker sticker) {
        BaseSticker old = currentSticker;
        if (old == null || sticker == null) {
            return false;
        }
        int index = stickers.indexOf(old);
        if (index < 0) {
            return false;
        }
        // The matrix is copied unchanged, so a replacement with a different width or height keeps
        // the same origin but shows at a different size.
        sticker.id = old.id;
        sticker.matrix.set(old.matrix);
        sticker.flipped = old.flipped;
        sticker.flippedVertically = old.flippedVertically;
        sticker.stickerType = old.stickerType;
        sticker.layerIndex = old.layerIndex;
        stickers.set(index, sticker);
        // Released only after the swap; the old sticker should not be used afterwards.
        old.release();
        setCurrentSticker(sticker);
        return true;
    }

    public boolean removeSticker(BaseSticker sticker) {
        // Returns false for a sticker not in this view; this path sends no listener callback, only
        // removeCurrentSticker does.
        if (sticker == null || !stickers.remove(sticker)) {
            return false;
        }
        if (currentSticker == sticker) {
            setCurrentSticker(null);
        }
        updateLayerIndexes();
        invalidate();
        return true;
    }

    public boolean removeSticker(int id) {
        return removeSticker(findSticker(id));
    }

    /**
     * Deletes the selected sticker (delete icon) and reports it to the listener.
     */
    public boolean removeCurrentSticker() {
        BaseSticker sticker = currentSticker;
        if (!removeSticker(sticker)) {
            return false;
        }
        if (stickerListener != null) {
            stickerListener.onStickerDeleted(sticker);
        }
        return true;
    }

    /**
     * Queued additions are dropped as well, so none can appear after the clear; each sticker is
     * released and no listener is told.
     */
    public void clearStickers() {
        pendingAdds.clear();
        for (BaseSticker sticker : stickers) {
            sticker.release();
        }
        stickers.clear();
        setCurrentSticker(null);
    }

    public void reset() {
        clearStickers();
        // The only place where changed is cleared.
        changed = false;
    }

    /**
     * Shows a hidden sticker or hides a visible one; a hidden sticker is deselected.
     */
    public void setStickerVisibility(BaseSticker sticker) {
        // A hidden sticker stays in the list and keeps its layer, but is not hit-tested and its
        // handles are not shown.
        sticker.visible = !sticker.visible;
        if (!sticker.visible && currentSticker == sticker) {
            setCurrentSticker(null);
        }
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public boolean isLocked() {
        return locked;
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void flipHorizontal() {
        flip(true);
    }

    public void flipVertical() {
        flip(false);
    }

    private void flip(boolean horizontal) {
        BaseSticker sticker = currentSticker;
        if (sticker == null) {
            return;
        }
        PointF center = sticker.getMappedCenterPoint();
        if (horizontal) {
            // The flip is prepended around the sticker's own centre in its local coordinates, so
            // it mirrors within the sticker's current rotation and stays in place; a 200-wide
            // sticker flips around x = 100.
            sticker.matrix.preScale(-1, 1, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
            sticker.flipped = !sticker.flipped;
        } else {
            sticker.matrix.preScale(1, -1, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
            sticker.flippedVertically = !sticker.flippedVertically;
        }
        pivot.set(center.x, center.y);
        changed = true;
        if (stickerListener != null) {
            stickerListener.onStickerFlipped(sticker);
        }
        invalidate();
    }

    public boolean replaceSticker(BaseSticker sticker) {
        return replace(sticker);
    }

    /**
     * Size of the card the sticker positions refer to (see addImageSticker).
     */
    public void setCanvasSize(float width, float height) {
        templateWidth = width;
        templateHeight = height;
    }

    public void setHandlesHidden(boolean hidden) {
        handlesHidden = hidden;
        invalidate();
    }

    public void updateView() {
        invalidate();
    }

    /**
     * Moves the sticker at z-order index from to index to (0 is drawn first, at the back).
     */
    public void moveLayer(int from, int to) {
        // Out-of-range or equal indexes are ignored, which also makes moveForward at the top and
        // moveBack at the bottom do nothing.
        if (from < 0 || to < 0 || from >= stickers.size() || to >= stickers.size() || from == to) {
            return;
        }
        // Remove then insert: [A, B, C] with moveLayer(0, 2) becomes [B, C, A].
        BaseSticker sticker = stickers.remove(from);
        stickers.add(to, sticker);
        updateLayerIndexes();
        changed = true;
        invalidate();
    }

    /** Brings the selected sticker one layer up. */
    public void moveForward() {
        int index = stickers.indexOf(currentSticker);
        if (index >= 0) {
            moveLayer(index, index + 1);
        }
    }

    /** Sends the selected sticker one layer down. */
    public void moveBack() {
        int index = stickers.indexOf(currentSticker);
        if (index >= 0) {
            moveLayer(index, index - 1);
        }
    }

    /**
     * Turns the selected sticker around its centre so that its angle is the given one, in degrees
     * (-180..180); the editor's rotation sliders (RotationFragment, RotateControlFragment) call it
     * through EditorFragment.scaleSticker.
     */
    public void scale(float angle) {
        BaseSticker sticker = currentSticker;
        if (sticker == null) {
            return;
        }
        PointF center = sticker.getMappedCenterPoint();
        // Rotates by the difference from the current angle: at 30 degrees, scale(45) turns the
        // sticker by 15.
        sticker.matrix.postRotate(angle - (float) sticker.getCurrentAngle(), center.x, center.y);
        changed = true;
        invalidate();
    }

    /** Scales the selected sticker by factor around its centre. */
    public void zoom(float factor) {
        BaseSticker sticker = currentSticker;
        // Factors of 0 or less are ignored, since they would collapse or mirror the sticker.
        if (sticker == null || factor <= 0) {
            return;
        }
        PointF center = sticker.getMappedCenterPoint();
        sticker.matrix.postScale(factor, factor, center.x, center.y);
        changed = true;
        invalidate();
    }

    /** Turns the selected sticker around its centre so that its angle becomes degrees. */
    public void rotateTo(float degrees) {
        BaseSticker sticker = currentSticker;
        if (sticker == null) {
            return;
        }
        PointF center = sticker.getMappedCenterPoint();
        sticker.matrix.postRotate((float) (degrees - sticker.getCurrentAngle()), center.x, center.y);
        changed = true;
        invalidate();
    }

    /** Turns the selected sticker 90 degrees clockwise around its centre. */
    public void rotate() {
        BaseSticker sticker = currentSticker;
        if (sticker == null) {
            return;
        }
        PointF center = sticker.getMappedCenterPoint();
        sticker.matrix.postRotate(90f, center.x, center.y);
        changed = true;
        invalidate();
    }

    /** Moves the selected sticker so that its centre is the view's centre. */
    public void alignCenter() {
        BaseSticker sticker = currentSticker;
        if (sticker == null) {
            return;
        }
        PointF center = sticker.getMappedCenterPoint();
        sticker.matrix.postTranslate(getWidth() / 2f - center.x, getHeight() / 2f - center.y);
        changed = true;
        invalidate();
    }

    /** Scales the selected sticker, rotation kept, to fit inside the view and centres it. */
    public void fitToScreen() {
        BaseSticker sticker = currentSticker;
        if (sticker == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        android.graphics.RectF bound = sticker.getMappedBound();
        if (bound.width() > 0 && bound.height() > 0) {
            // Uses the smaller ratio so both sides fit: a 1000 x 500 bound in an 800 x 800 view
            // gives min(0.8, 1.6) = 0.8, so 800 x 400, then centred.
            float factor = Math.min(getWidth() / bound.width(), getHeight() / bound.height());
            PointF center = sticker.getMappedCenterPoint();
            sticker.matrix.postScale(factor, factor, center.x, center.y);
        }
        alignCenter();
    }

    /**
     * Brings the selected sticker to the front, or sends it to the back when it is already in
     * front.
     */
    public void toggleLayer() {
        int index = stickers.indexOf(currentSticker);
        if (index < 0) {
            return;
        }
        // With four stickers, the front one (index 3) goes to index 0; any other goes to index 3.
        moveLayer(index, index == stickers.size() - 1 ? 0 : stickers.size() - 1);
    }

    /**
     * Colours a sticker: the text colour of a TextSticker, the tint of an image sticker.
     */
    public void setStickerColor(BaseSticker sticker, int color) {
        // TextSticker is checked first; types that are neither keep the raw colour in the color
        // field.
        if (sticker instanceof TextSticker) {
            ((TextSticker) sticker).setColor(color);
        } else if (sticker instanceof StickerItem) {
            ((StickerItem) sticker).setStickerColor(color);
        } else if (sticker != null) {
            // Any change of colour sets changed, even for a null sticker.
            sticker.color = color;
        }
        changed = true;
        invalidate();
    }

    /**
     * Redraws a sticker whose content changed in place (same position); select makes it the
     * current sticker.
     */
    public void updateSticker(BaseSticker sticker, boolean select) {
        // Stickers not in this view are ignored.
        if (sticker == null || !stickers.contains(sticker)) {
            return;
        }
        if (select) {
            setCurrentSticker(sticker);
        }
        changed = true;
        invalidate();
    }

    /**
     * Drops every sticker and listener; the view is not used after this.
     */
    public void release() {
        clearStickers();
        icons.clear();
        stickerListener = null;
        touchListener = null;
    }

    /**
     * Unrotated top-left corner, size and angle of a sticker in card units (the size set by
     * setCanvasSize), the inverse of addSticker with a position: {x, y, width, height, angle}.
     */
    private float[] toCardGeometry(BaseSticker sticker) {
        // Undoes the card mapping of addSticker: in a 540 x 960 view of a 1080 x 1920 card, a
        // 200-wide sticker at scale 0.5 is 100 view pixels and saves as 100 / 0.5 = 200 card
        // units.
        float ratioX = ratioX(templateWidth);
        float ratioY = ratioY(templateHeight);
        float fit = Math.min(ratioX, ratioY);
        float scale = sticker.getCurrentScale();
        PointF center = sticker.getMappedCenterPoint();
        float width = sticker.getWidth() * scale;
        float height = sticker.getHeight() * scale;
        float left = center.x - width / 2f;
        float top = center.y - height / 2f;
        double angle = sticker.getCurrentAngle();
        // A NaN angle is saved as 0.
        return new float[]{left / ratioX, top / ratioY, width / fit, height / fit,
                (float) (Double.isNaN(angle) ? 0 : angle)};
    }

    private static Integer opacityOf(BaseSticker sticker) {
        if (sticker instanceof StickerItem) {
            // Opacity is truncated to an int; sticker types without an opacity field save 100.
            return (int) ((StickerItem) sticker).opacity;
        }
        if (sticker instanceof TextSticker) {
            return (int) ((TextSticker) sticker).opacity;
        }
        return 100;
    }

    /**
     * The saved form of a logo / sticker layer sticker (position in card units, matrix values,
     * image, colour, opacity, visibility and lock).
     */
    public StickerItem2 getStickerJson(BaseSticker sticker) {
        StickerItem2 json = new StickerItem2();
        float[] geometry = toCardGeometry(sticker);
        json.setId(sticker.id);
        json.setXPos(geometry[0]);
        json.setYPos(geometry[1]);
        json.setWidth(geometry[2]);
        json.setHeight(geometry[3]);
        json.setAngle((double) geometry[4]);
        json.setStickerImage(sticker.imagePath);
        json.setDrawable(sticker.getDrawable());
        json.setOpacity(opacityOf(sticker));
        boolean colorChangeable = sticker instanceof StickerItem && ((StickerItem) sticker).colorChangeable;
        json.setStickerColorChange(colorChangeable || sticker.colorApplied);
        // Colour 0 means no colour and saves as an empty string; any other value is written as a
        // hex string.
        json.setColor(sticker.color != 0 ? ActivityUtils.toHexColor(sticker.color) : "");
        json.setStickerVisible(sticker.visible);
        json.setStickerLock(sticker.locked);
        json.setReEdited(true);
        // The nine raw matrix values are saved next to the card geometry.
        float[] values = new float[9];
        sticker.matrix.getValues(values);
        json.setValues(values);
        return json;
    }

    /**
     * The saved form of an image-layer sticker.
     */
    public ImageStickerData getImageStickerJson(BaseSticker sticker) {
        ImageStickerData json = new ImageStickerData();
        float[] geometry = toCardGeometry(sticker);
        json.setId(sticker.id);
        json.setXPos(geometry[0]);
        json.setYPos(geometry[1]);
        json.setWidth(geometry[2]);
        json.setHeight(geometry[3]);
        json.setAngle((double) geometry[4]);
        json.setImageStickerImage(sticker.imagePath);
        json.setDrawable(sticker.getDrawable());
        json.setOpacity(opacityOf(sticker));
        json.setReEdited(true);
        float[] values = new float[9];
        sticker.matrix.getValues(values);
        json.setValues(values);
        return json;
    }

    /**
     * Scale handle / rotate handle drag: turns the selected sticker around its centre so that
     * the handle follows the finger; with scale set the size follows the finger's distance too.
     */
    public void zoomAndRotateCurrentSticker(MotionEvent event, boolean scale) {
        BaseSticker sticker = currentSticker;
        if (sticker == null) {
            return;
        }
        float[] start = new float[2];
        // The centre comes from downMatrix, so it stays fixed for the whole gesture even though
        // the live matrix changes on every move.
        float[] center = new float[]{sticker.getWidth() / 2f, sticker.getHeight() / 2f};
        downMatrix.mapPoints(center);
        start[0] = downX;
        start[1] = downY;
        float oldDx = start[0] - center[0];
        float oldDy = start[1] - center[1];
        float newDx = event.getX() - center[0];
        float newDy = event.getY() - center[1];
        float oldLength = (float) Math.sqrt(oldDx * oldDx + oldDy * oldDy);
        float newLength = (float) Math.sqrt(newDx * newDx + newDy * newDy);
        // Angle between the line from the centre to the down point and the line to the finger:
        // down at (100, 0) from the centre and finger now at (0, 100) gives 90 degrees, a
        // clockwise turn on screen where y points down.
        float degrees = (float) Math.toDegrees(Math.atan2(newDy, newDx) - Math.atan2(oldDy, oldDx));
        // Rebuilt from the down snapshot each time, so the result depends only on the start point
        // and the current finger.
        sticker.matrix.set(downMatrix);
        // A down exactly on the centre gives length 0, and scaling is skipped to avoid dividing by
        // it.
        if (scale && oldLength > 0) {
            float factor = newLength / oldLength;
            sticker.matrix.postScale(factor, factor, center[0], center[1]);
        }
        sticker.matrix.postRotate(degrees, center[0], center[1]);
        zoomed = true;
        changed = true;
        invalidate();
    }

    /** Reports the end of a scale or rotate gesture on the selected sticker. */
    public void notifyZoomFinished() {
        if (currentSticker != null && stickerListener != null) {
            stickerListener.onStickerZoomFinished(currentSticker);
        }
    }

    /**
     * Corner of the selected sticker where an icon of this gravity sits, from the mapped corners
     * {x0,y0 top-left, x1,y1 top-right, x2,y2 bottom-left, x3,y3 bottom-right}.
     */
    private static float[] iconPosition(float[] corners, int gravity) {
        // An unknown gravity falls back to the top-left corner.
        switch (gravity) {
            case StickerIcon.RIGHT_TOP:
                return new float[]{corners[2], corners[3]};
            case StickerIcon.LEFT_BOTTOM:
                return new float[]{corners[4], corners[5]};
            case StickerIcon.RIGHT_BOTTOM:
                return new float[]{corners[6], corners[7]};
            default:
                return new float[]{corners[0], corners[1]};
        }
    }

    private boolean showsHandles() {
        return currentSticker != null && currentSticker.visible && !locked && !handlesHidden;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Child views are drawn first, so every sticker appears above them.
        for (BaseSticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (showsHandles()) {
            float[] p = currentSticker.getMappedBoundPoints();
            // The four edges, from the corner order top-left, top-right, bottom-left,
            // bottom-right: top, left, right and bottom.
            canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
            canvas.drawLine(p[0], p[1], p[4], p[5], borderPaint);
            canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
            canvas.drawLine(p[6], p[7], p[4], p[5], borderPaint);
            // A locked sticker gets a border but no icons.
            if (!currentSticker.locked) {
                for (StickerIcon icon : icons) {
                    float[] position = iconPosition(p, icon.getGravity());
                    icon.draw(canvas, position[0], position[1]);
                }
            }
        }
    }

    private StickerIcon findIconAt(float x, float y) {
        // Icons are hit-tested only when they are drawn; where icons overlap, the first in the
        // list wins.
        if (!showsHandles() || currentSticker.locked) {
            return null;
        }
        for (StickerIcon icon : icons) {
            if (icon.contains(x, y)) {
                return icon;
            }
        }
        return null;
    }

    private BaseSticker findStickerAt(float x, float y) {
        // Searches from the front layer back; hidden or locked stickers are skipped, so a touch
        // reaches the sticker below them.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            BaseSticker sticker = stickers.get(i);
            if (sticker.visible && !sticker.locked && sticker.contains(x, y)) {
                return sticker;
            }
        }
        return null;
    }

    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private static float rotation(MotionEvent event) {
        // Angle of the line from pointer 1 to pointer 0; only its change between events is used.
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While locked, the FrameLayout default handles the touch and no sticker is changed.
        if (locked) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                twoFinger = false;
                moved = false;
                zoomed = false;
                // Icons are tested before stickers, so an icon lying over another sticker takes
                // the touch.
                currentIcon = findIconAt(downX, downY);
                if (currentIcon != null) {
                    // findIconAt returns an icon only when there is a current sticker, so
                    // currentSticker is not null here.
                    downMatrix.set(currentSticker.matrix);
                    if (currentIcon.iconEvent != null) {
                        currentIcon.iconEvent.onActionDown(this, event);
                    }
                    return true;
                }
                BaseSticker touched = findStickerAt(downX, downY);
                // A touch on empty space makes touched null, which deselects the current sticker.
                wasCurrent = touched != null && touched == currentSticker;
                setCurrentSticker(touched);
                if (currentSticker != null) {
                    PointF center = currentSticker.getMappedCenterPoint();
                    pivot.set(center.x, center.y);
                    downMatrix.set(currentSticker.matrix);
                    if (!wasCurrent && stickerListener != null) {
                        stickerListener.onStickerSelected(currentSticker);
                    }
                }
                if (touchListener != null) {
                    touchListener.onStickerTouchDown(this, event);
                }
                // Nothing hit means the rest of the gesture is not delivered to this view.
                return currentSticker != null;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger during an icon gesture is ignored.
                if (currentSticker != null && currentIcon == null && event.getPointerCount() >= 2) {
                    oldDistance = distance(event);
                    oldRotation = rotation(event);
                    twoFinger = true;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null) {
                    if (currentIcon.iconEvent != null) {
                        currentIcon.iconEvent.onActionMove(this, event);
                    }
                    return true;
                }
                BaseSticker sticker = currentSticker;
                if (sticker == null) {
                    return false;
                }
                if (twoFinger && event.getPointerCount() >= 2) {
                    float newDistance = distance(event);
                    float newRotation = rotation(event);
                    PointF center = sticker.getMappedCenterPoint();
                    // Incremental: each move scales by the change since the previous event, then
                    // stores the new distance and angle.
                    if (oldDistance > 0) {
                        float factor = newDistance / oldDistance;
                        sticker.matrix.postScale(factor, factor, center.x, center.y);
                    }
                    sticker.matrix.postRotate(newRotation - oldRotation, center.x, center.y);
                    oldDistance = newDistance;
                    oldRotation = newRotation;
                    zoomed = true;
                } else if (!twoFinger) {
                    float dx = event.getX() - downX;
                    float dy = event.getY() - downY;
                    // Movement inside the touch slop is not a drag yet: with slop 16 the limit is
                    // 256, so a 10 x 10 step (200) is ignored.
                    if (!moved && dx * dx + dy * dy < touchSlopSquare()) {
                        return true;
                    }
                    moved = true;
                    // Moves by the delta since the last event; downX and downY then move to the
                    // current point.
                    sticker.matrix.postTranslate(dx, dy);
                    if (constrained) {
                        PointF center = sticker.getMappedCenterPoint();
                        // Pulls the centre back inside the view: a centre at (-20, 50) gives fixX
                        // = 20.
                        float fixX = Math.min(Math.max(center.x, 0), getWidth()) - center.x;
                        float fixY = Math.min(Math.max(center.y, 0), getHeight()) - center.y;
                        sticker.matrix.postTranslate(fixX, fixY);
                    }
                    downX = event.getX();
                    downY = event.getY();
                }
                changed = true;
                if (touchListener != null) {
                    touchListener.onStickerTouchMove(this, event);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                twoFinger = false;
                // An icon drag keeps its start point: zoomAndRotateCurrentSticker measures from it.
                if (currentIcon == null) {
                    // Keeps the drag on a finger still down: if pointer 0 lifts, pointer 1 becomes
                    // the start point, otherwise pointer 0 does, so the sticker does not jump.
                    int remaining = event.getActionIndex() == 0 ? 1 : 0;
                    downX = event.getX(remaining);
                    downY = event.getY(remaining);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                twoFinger = false;
                if (currentIcon != null) {
                    StickerIcon icon = currentIcon;
                    currentIcon = null;
                    // The icon's up action runs only on a real UP, not on CANCEL.
                    if (icon.iconEvent != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        icon.iconEvent.onActionUp(this, event);
                    }
                    invalidate();
                    return true;
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Callbacks for the end of a gesture are sent only on a real UP.
                    notifyTouchEnd();
                }
                if (touchListener != null) {
                    touchListener.onStickerTouchUp(this, event);
                }
                return true;
        }
        // Remaining actions go to the FrameLayout default.
        return super.onTouchEvent(event);
    }

    /**
     * After a finger lifts: a gesture reports zoom or drag finished; a tap on the sticker that
     * was already selected reports a touch (or a double tap when it follows another tap on it).
     */
    private void notifyTouchEnd() {
        BaseSticker sticker = currentSticker;
        if (sticker == null || stickerListener == null) {
            return;
        }
        // A gesture that both zoomed and moved reports only the zoom.
        if (zoomed) {
            stickerListener.onStickerZoomFinished(sticker);
        } else if (moved) {
            stickerListener.onStickerDragFinished(sticker);
        } else {
            long now = android.os.SystemClock.uptimeMillis();
            // A second plain tap on the same sticker within the double-tap timeout is a double
            // tap; lastTapSticker is cleared so a third tap starts a new pair. The first tap
            // counts even when it was the one that selected the sticker.
            if (lastTapSticker == sticker && now - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
                lastTapSticker = null;
                stickerListener.onStickerDoubleTapped(sticker);
                return;
            }
            lastTapSticker = sticker;
            lastTapTime = now;
            // A tap that has just selected the sticker sends no touch callback; onStickerSelected
            // was already sent at down.
            if (wasCurrent) {
                stickerListener.onStickerTouchedDown(sticker);
            }
        }
    }

    private float touchSlopSquare() {
        // Device-dependent slop in pixels, squared so it can be compared with squared distances
        // without a square root.
        float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        return slop * slop;
    }
}

/*
 * Maps OrientationHelper's generic start, end and size queries onto the horizontal axis of a
 * RecyclerView layout manager. Start means left, end means right and measurement means width,
 * while the "InOther" variants use the vertical axis. Decorated values include item decorations
 * plus the child's margins.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class OrientationHelperHorizontal extends OrientationHelper {

    public OrientationHelperHorizontal(RecyclerView.LayoutManager layoutManager) {
        // layoutManager and tmpRect used below are inherited from the superclass.
        super(layoutManager, null);
    }

    @Override
    public int getEndPadding() {
        return layoutManager.getPaddingRight();
    }

    @Override
    public int getStartAfterPadding() {
        return layoutManager.getPaddingLeft();
    }

    @Override
    public int getTotalSpace() {
        // Usable width inside the padding: a width of 1080 with 32 left and 48 right padding gives
        // 1000.
        return layoutManager.getWidth() - layoutManager.getPaddingLeft()
                - layoutManager.getPaddingRight();
    }

    @Override
    public int getDecoratedStart(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Margins push the start outward: a decorated left of 100 with leftMargin 8 gives 92.
        return layoutManager.getDecoratedLeft(view) - params.leftMargin;
    }

    @Override
    public int getDecoratedEnd(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return layoutManager.getDecoratedRight(view) + params.rightMargin;
    }

    @Override
    public int getTransformedStartWithDecoration(View view) {
        // Reads the bounding box after the view's transform, such as scale or rotation, including
        // decorations. tmpRect is shared scratch space, so its value is read before any other call
        // reuses it.
        layoutManager.getTransformedBoundingBox(view, true, tmpRect);
        return tmpRect.left;
    }

    @Override
    public int getTransformedEndWithDecoration(View view) {
        layoutManager.getTransformedBoundingBox(view, true, tmpRect);
        return tmpRect.right;
    }

    @Override
    public int getDecoratedMeasurement(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                view.getLayoutParams();
        // Full horizontal footprint: a decorated width of 200 plus margins of 8 and 12 gives 220.
        return layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin
                + params.rightMargin;
    }

    @Override
    public int getDecoratedMeasurementInOther(View view) {
        RecyclerView.LayoutParams params =
                (RecyclerView.LayoutParams) view.getLayoutParams();
        return layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin
                + params.bottomMargin;
    }

    @Override
    public int getEndAfterPadding() {
        // End edge inside the padding: a width of 1080 minus right padding 48 gives 1032, while
        // getEnd returns 1080.
        return layoutManager.getWidth() - layoutManager.getPaddingRight();
    }

    @Override
    public int getEnd() {
        return layoutManager.getWidth();
    }

    @Override
    public void offsetChildren(int offset) {
        layoutManager.offsetChildrenHorizontal(offset);
    }

    @Override
    public int getModeInOther() {
        // MeasureSpec mode of the cross, vertical axis; getMode returns the width mode.
        return layoutManager.getHeightMode();
    }

    @Override
    public int getMode() {
        return layoutManager.getWidthMode();
    }
}

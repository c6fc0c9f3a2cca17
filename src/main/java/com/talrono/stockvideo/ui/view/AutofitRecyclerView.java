/*
 * Grid-style RecyclerView that sets its column count from an optional android:columnWidth
 * attribute. The constructor reads that width and installs a one-span GridLayoutManager. onMeasure
 * divides the measured width by the column width and updates the span count.
 * attachLayoutAnimationParameters fills in grid animation parameters so a
 * GridLayoutAnimationController can stagger children by row and column.
 */
package com.talrono.stockvideo.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutofitRecyclerView extends RecyclerView {

    public GridLayoutManager gridLayoutManager;
    /**
     * Column width in pixels from the layout XML. It stays -1 when the attribute is absent, which
     * leaves the grid at the single span set in the constructor.
     */
    public int columnWidth = -1;

    public AutofitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            int[] attrsArray = new int[]{
                    android.R.attr.columnWidth
            };
            TypedArray array = context.obtainStyledAttributes(attrs, attrsArray);
            columnWidth = array.getDimensionPixelSize(0, -1);
            array.recycle();
        }

        gridLayoutManager = new GridLayoutManager(getContext(), 1);
        setLayoutManager(gridLayoutManager);
    }


    @Override
    public void attachLayoutAnimationParameters(View child,
                                                ViewGroup.LayoutParams params, int index, int count) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        Adapter adapter = getAdapter();

        // Grid parameters are filled in only when an adapter is set and the current layout manager
        // is a grid; any other layout manager gets the platform default handling.
        if (adapter != null && layoutManager instanceof GridLayoutManager) {

            GridLayoutAnimationController.AnimationParameters animationParams =
                    (GridLayoutAnimationController.AnimationParameters)
                            params.layoutAnimationParameters;

            if (animationParams == null) {
                animationParams = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParams;
            }

            GridLayoutManager gridLayoutManager =
                    (GridLayoutManager) layoutManager;
            final int columns = gridLayoutManager.getSpanCount();
            animationParams.count = count;
            animationParams.index = index;
            animationParams.columnsCount = columns;
            animationParams.rowsCount = count / columns;

            // Positions are counted back from the last child, so the final child lands in the
            // bottom-right cell. Example with count 6 and 3 columns: rowsCount is 2; index 4 gives
            // invertedIndex 1, column 3-1-1 = 1 and row 2-1-0 = 1, while index 0 gives column 0
            // and row 0.
            final int invertedIndex = count - 1 - index;
            animationParams.column = columns - 1 - (invertedIndex % columns);
            animationParams.row = animationParams.rowsCount - 1
                    - invertedIndex / columns;
        } else {
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }


    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (columnWidth > 0){
            // super.onMeasure must run first so getMeasuredWidth is valid. Example: a 1080 px wide
            // view with a 300 px column width gives 3 spans, while a 200 px wide view gives 0,
            // which Math.max raises to 1.
            int spanCount = Math.max(1, getMeasuredWidth() / columnWidth);
            gridLayoutManager.setSpanCount(spanCount);
        }

    }
}

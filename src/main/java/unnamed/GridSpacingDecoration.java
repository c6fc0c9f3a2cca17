/*
 * Adds the same gap on all four sides of every cell, so neighbouring cells end up two gaps apart.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A thin gap (1 dp on every side) around each cell of the photo grid.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // One dp rounded to whole pixels and never below 1; density 2.75 gives 3 px.
        int gap = Math.max(1, Math.round(view.getResources().getDisplayMetrics().density));
        outRect.set(gap, gap, gap, gap);
    }
}

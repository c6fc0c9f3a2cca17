/*
 * Gives every bound item the same spacing on all four sides, computed once from Dimens.spacing.
 * Items with no adapter position get none.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public SpacingItemDecoration() {
        // Rounds up to whole pixels, so a spacing of 7.5 becomes 8.
        spacing = (int) Math.ceil(Dimens.spacing * 1.0f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        // Item views must carry GridLayoutManager.LayoutParams, or this cast throws.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();

        // -1 is RecyclerView.NO_POSITION, as for an item being removed.
        if (params.getViewAdapterPosition() == -1) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        outRect.set(spacing, spacing, spacing, spacing);
    }

}

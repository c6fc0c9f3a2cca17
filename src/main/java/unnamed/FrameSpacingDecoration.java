/*
 * Only horizontal offsets are set: top and bottom stay zero, and frames in the middle get no gap.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the strip padding before the first frame and after the last one, so the strip lines up
 * with the range bar's thumbs.
 */
public class FrameSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int padding;
    public final int frameCount;

    public FrameSpacingDecoration(int padding, int frameCount) {
        this.padding = padding;
        this.frameCount = frameCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // frameCount is used only while the RecyclerView has no adapter.
        int count = adapter != null ? adapter.getItemCount() : frameCount;
        // With 10 frames, position 0 gets left padding and position 9 right padding, and a single
        // frame gets both. A view being removed reports -1 and gets neither.
        outRect.left = position == 0 ? padding : 0;
        outRect.right = (count > 0 && position == count - 1) ? padding : 0;
    }
}

/*
 * Handles a tap on one filter thumbnail in the trim screen's effect strip. It walks every child of
 * mLlEffectContainer, styles the tapped index as selected and all others as unselected. For the
 * tapped index only, it stores the matching filter in the FilterSelection singleton and resets the
 * preview surface's filter. Child i of the container must line up with index i of filterItems and
 * filters.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.gifmaker.videobanner.animated.R;
import com.ui.filtervideo.activity.TrimVideoActivity;

public class FilterItemClickListener implements View.OnClickListener {
    public final TrimVideoActivity activity;
    /**
     * Index of the tapped item, compared against each child index; a value outside the child count
     * leaves every item unselected and no filter stored.
     */
    public final int position;

    public FilterItemClickListener(TrimVideoActivity activity, int intValue) {
        this.activity = activity;
        position = intValue;
    }

    @Override
    public void onClick(View v) {
        // Restyles every child on each click instead of only the old and new selection, so no
        // record of the previous selection has to be kept.
        for (int i = 0; i < this.activity.mLlEffectContainer.getChildCount(); i++) {
            View view = this.activity.mLlEffectContainer.getChildAt(i);
            TextView textView = (TextView) view.findViewById(R.id.tv);
            RelativeLayout relText = (RelativeLayout) view.findViewById(R.id.rel_text);
            RelativeLayout relbg = (RelativeLayout) view.findViewById(R.id.rel_bg);
            LinearLayout viewSelected = (LinearLayout) view.findViewById(R.id.viewSelected);
            CardView cardSelected = (CardView) view.findViewById(R.id.card);
            FilterItem mEffectItem = (FilterItem) this.activity.filterItems.get(i);
            // Selected style shows the viewSelected marker with white text on select_filter
            // backgrounds across the text, background and card views.
            if (i == position) {
                viewSelected.setVisibility(View.VISIBLE);
                textView.setTextColor(ContextCompat.getColor(this.activity.getApplicationContext(), (int) R.color.white));
                textView.setBackgroundColor(this.activity.getResources().getColor(R.color.select_filter));
                relText.setBackgroundColor(ContextCompat.getColor(this.activity.getApplicationContext(), (int) R.color.select_filter));
                relbg.setBackgroundColor(ContextCompat.getColor(this.activity.getApplicationContext(), (int) R.color.select_filter));
                cardSelected.setCardBackgroundColor(ContextCompat.getColor(this.activity.getApplicationContext(), (int) R.color.select_filter));
                // Only the tapped index writes the shared selection; tapping position 2 stores
                // filters[2].
                FilterSelection.getInstance().filter = this.activity.filters[i];
                TrimVideoActivity trimVideoActivity = this.activity;
                // Runs after the selection is stored, passing the object from
                // BitmapUtils.createEasingFunction() to the surface view's setFilter.
                trimVideoActivity.mSurfaceView.setFilter(BitmapUtils.createEasingFunction());
            } else {
                // Unselected items hide the marker and use black text on card_color, the inverse
                // of the selected style.
                viewSelected.setVisibility(View.GONE);
                textView.setTextColor(ContextCompat.getColor(this.activity.getApplicationContext(), (int) R.color.black));
                textView.setBackgroundColor(this.activity.getResources().getColor(R.color.card_color));
                relText.setBackgroundColor(ContextCompat.getColor(this.activity.getApplicationContext(), (int) R.color.card_color));
                relbg.setBackgroundColor(ContextCompat.getColor(this.activity.getApplicationContext(), (int) R.color.card_color));
                cardSelected.setCardBackgroundColor(ContextCompat.getColor(this.activity.getApplicationContext(), (int) R.color.card_color));
            }
        }
    }
}

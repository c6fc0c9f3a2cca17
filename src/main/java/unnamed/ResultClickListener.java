package unnamed;

import android.view.View;

public class ResultClickListener implements View.OnClickListener {
    public final ResultsAdapter adapter;
    public final int position;
    public final ResultsAdapter.ResultViewHolder holder;

    public ResultClickListener(ResultsAdapter resultsAdapter, int currentPos, ResultsAdapter.ResultViewHolder resultViewHolder) {
        adapter = resultsAdapter;
        position = currentPos;
        holder = resultViewHolder;
    }

    @Override
    public void onClick(View v) {
        int pos = holder.getAdapterPosition();
        // Needs a valid position, a non-empty list, a non-null item and a URL longer than one character.
        if (pos >= 0 && adapter.items != null && (adapter.items == null || adapter.items.size() != 0) && pos < adapter.items.size() && adapter.items.get(pos) != null && adapter.items.get(pos).getUrl() != null && adapter.items.get(pos).getUrl().length() > 1) {
            // Opens the URL at the holder's current position; the checks and click report
            // use the same position.
            ActivityUtils.openUrl(adapter.context, adapter.items.get(pos).getUrl());
            // Reports the click for the ad id of the same item.
            AppPromotion.getInstance().reportAdClick(adapter.items.get(pos).getAdsId(), 1, false);
        }
    }
}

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
        // Needs a non-empty list, a non-null item and a URL longer than one character.
        if (adapter.items != null && (adapter.items == null || adapter.items.size() != 0) && adapter.items.get(position) != null && adapter.items.get(position).getUrl() != null && adapter.items.get(position).getUrl().length() > 1) {
            // Opens the URL at the holder's current position, while the checks and click report
            // use the bound position.
            ActivityUtils.openUrl(adapter.context, adapter.items.get(holder.getAdapterPosition()).getUrl());
            // Reports the click for the ad id of the bound item.
            AppPromotion.getInstance().reportAdClick(adapter.items.get(position).getAdsId(), 1, false);
        }
    }
}

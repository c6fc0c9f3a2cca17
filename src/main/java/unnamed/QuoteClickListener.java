/*
 * Returns the tapped quote as the activity result and closes the quote screen. It first unwraps
 * the view's context to reach its Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

/**
 * A tap on a quote row: the quote goes back to the caller as the result
 * (QuoteFragment.EXTRA_SELECTED_QUOTE) and the quote screen closes.
 */
public class QuoteClickListener implements View.OnClickListener {
    public final QuoteFragment.QuoteListAdapter adapter;
    public final String quote;

    public QuoteClickListener(QuoteFragment.QuoteListAdapter adapter, String quote) {
        this.adapter = adapter;
        this.quote = quote;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        // A view's context can be a wrapper, such as a themed one, around the activity, so
        // wrappers are unwrapped until an Activity appears.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // If no live Activity is found, the tap does nothing and no result is set.
        if (context instanceof Activity && ActivityUtils.isActivityAlive(context)) {
            Activity activity = (Activity) context;
            Intent data = new Intent();
            data.putExtra(QuoteFragment.EXTRA_SELECTED_QUOTE, quote);
            // RESULT_OK with the quote in the data intent is what the caller reads back after
            // finish.
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}

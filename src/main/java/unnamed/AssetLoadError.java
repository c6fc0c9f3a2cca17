/*
 * Volley error callback that reports a failed asset load to the edit screen through its static
 * onAssetLoaded counter, passing false.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ui.activity.EditActivity;

/**
 * Failure side of a second-stage asset load in EditActivity: counts the load as done but not
 * ready, so the retry state shows once every load has finished.
 */
public class AssetLoadError implements Response.ErrorListener {
    public final EditActivity activity;

    public AssetLoadError(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error itself is ignored; only the fact that one load ended without a bitmap matters
        // to the counter.
        EditActivity.onAssetLoaded(activity, false);
    }
}

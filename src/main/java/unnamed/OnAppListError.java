/*
 * Volley error callback of the video tools screen's app-list request.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Failure of the video tools screen's app-list request: the spinner goes and the save dialog
 * still opens, with whatever link is stored.
 */
public class OnAppListError implements Response.ErrorListener {
    public final VideoToolsFragment fragment;

    public OnAppListError(VideoToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Volley can answer after the screen has gone, so a dead activity or a detached fragment
        // gets no UI calls.
        if (!ActivityUtils.isValid(fragment.baseActivity) || !fragment.isAdded()) {
            return;
        }
        fragment.hideProgressBar();
        // The dialog opens even on failure, with the link PremiumManager held before the request.
        fragment.openSaveDialog(PremiumManager.getInstance().getLink());
    }
}

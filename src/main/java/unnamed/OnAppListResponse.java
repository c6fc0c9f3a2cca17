/*
 * Volley success callback of the video tools screen's app-list request.
 */
package unnamed;

import com.android.volley.Response;

/**
 * Answer to the request the video tools screen makes when no app link is stored yet: the session
 * it returns is stored, and the save dialog opens with the link stored now.
 */
public class OnAppListResponse implements Response.Listener<SessionResponse2> {
    public final VideoToolsFragment fragment;

    public OnAppListResponse(VideoToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(SessionResponse2 response) {
        // Stops when the activity is no longer valid or the fragment is detached, because the
        // answer may arrive after the screen has closed.
        if (!ActivityUtils.isValid(fragment.baseActivity) || !fragment.isAdded()) {
            return;
        }
        fragment.hideProgressBar();
        // An empty answer stores nothing, so getLink then gives whatever link was held before.
        if (response != null && response.getResponse() != null) {
            PremiumManager.getInstance().setToken(response);
        }
        // The link is read after setToken, so a newly stored session is the one used.
        fragment.openSaveDialog(PremiumManager.getInstance().getLink());
    }
}

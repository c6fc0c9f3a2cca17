/*
 * Volley success listener for the editor's guest login. The loading spinner is always dismissed
 * first, then a non-empty token is saved in PremiumManager and passed to the fragment.
 */
package unnamed;

import com.android.volley.Response;

/**
 * Guest-login answer for the editor's "Music Library" choice: the spinner goes, a returned session
 * token is stored, and the editor goes on to the audio picker with it.
 */
public class SessionResponseListener implements Response.Listener<SessionResponse2> {
    public final EditorFragment fragment;

    public SessionResponseListener(EditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(SessionResponse2 response) {
        // Dismissed before the checks, so the spinner goes even when the reply is empty.
        fragment.dismissLoading();
        if (response == null || response.getResponse() == null) {
            return;
        }
        String sessionToken = response.getResponse().getSessionToken();
        // With an empty token the flow stops here silently, and onSessionTokenReady is not called.
        if (sessionToken != null && sessionToken.length() > 0) {
            PremiumManager.getInstance().setSessionToken(sessionToken);
            fragment.onSessionTokenReady(sessionToken);
        }
    }
}

/*
 * Volley success listener for FontManager's guest login. It stores a non-empty token and retries
 * the deleted-font sync.
 */
package unnamed;

import com.android.volley.Response;

/**
 * Guest-login success for the font module: a non-empty token becomes the font manager's access
 * token and the deleted-font sync is sent again with it.
 */
public class SessionSuccessListener implements Response.Listener<SessionResponse2> {

    public final FontManager fontManager;

    public SessionSuccessListener(FontManager fontManager) {
        this.fontManager = fontManager;
    }

    @Override
    public void onResponse(SessionResponse2 response) {
        // Once the context is gone, nothing is stored.
        if (!ActivityUtils.isAlive(fontManager.context)) {
            return;
        }
        if (response == null || response.getResponse() == null) {
            return;
        }
        String token = response.getResponse().getSessionToken();
        // The token must be stored before the sync, because the sync sends the manager's
        // accessToken.
        if (token != null && !token.isEmpty()) {
            fontManager.accessToken = token;
            fontManager.syncDeletedFonts();
        }
    }
}

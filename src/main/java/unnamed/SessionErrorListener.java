/*
 * Volley error listener for the guest login started by FontManager. It only reports the error, and
 * only while FontManager's context is alive.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Guest-login failure for the font module: the error is reported to the user; the deleted-font
 * sync waits for the next start.
 */
public class SessionErrorListener implements Response.ErrorListener {

    public final FontManager fontManager;

    public SessionErrorListener(FontManager fontManager) {
        this.fontManager = fontManager;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // When the context is gone, the error is dropped without a message.
        if (!ActivityUtils.isAlive(fontManager.context)) {
            return;
        }
        ActivityUtils.handleError(error, fontManager.context);
    }
}

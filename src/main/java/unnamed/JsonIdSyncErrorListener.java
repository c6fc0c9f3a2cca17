/*
 * Volley error listener for the catalog id sync that does nothing once sync.context is null. An
 * ApiError is switched on its code: 400 calls sync.ensureSessionThen(2), and 401 saves a non-empty
 * error cause as session_token in PremiumManager's preferences, then runs syncCatalogIds again.
 * Other ApiError codes end here without a message; only errors that are not ApiError reach
 * showVolleyError.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Failure of the json-id sync. 400 asks for a new session and syncs again; 401 stores the token
 * sent in the error cause and syncs again; other failures are shown and end this step.
 */
public class JsonIdSyncErrorListener implements Response.ErrorListener {

    public final StickerCatalogSync sync;

    public JsonIdSyncErrorListener(StickerCatalogSync sync) {
        this.sync = sync;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (sync.context == null) {
            return;
        }
        if (error instanceof ApiError) {
            ApiError apiError = (ApiError) error;
            switch (apiError.getCode()) {
                case 400:
                    sync.ensureSessionThen(2);
                    break;
                case 401:
                    String newSessionToken = apiError.getErrCause();
                    // A missing or empty cause leaves the stored token as it is and starts no
                    // retry, so that sync goes no further.
                    if (newSessionToken != null && !newSessionToken.isEmpty()) {
                        PremiumManager config = PremiumManager.getInstance();
                        config.editor.putString("session_token", newSessionToken);
                        // commit writes the token synchronously, before the retry begins.
                        config.editor.commit();
                        StickerCatalogSync.syncCatalogIds(sync);
                    }
                    break;
                default:
                    break;
            }
        } else {
            BitmapUtils.showVolleyError(error, sync.context);
        }
    }
}

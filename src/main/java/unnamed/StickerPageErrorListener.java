package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Failure of one sticker page request. 400 asks for a new session and retries the page; 401 stores
 * the token sent in the error cause and retries; any other failure skips to the next catalog so
 * the sync does not stall.
 */
public class StickerPageErrorListener implements Response.ErrorListener {

    public final StickerCatalogSync sync;

    public StickerPageErrorListener(StickerCatalogSync sync) {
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
                    sync.ensureSessionThen(1);
                    return;
                case 401:
                    String newSessionToken = apiError.getErrCause();
                    if (newSessionToken != null && !newSessionToken.isEmpty()) {
                        PremiumManager config = PremiumManager.getInstance();
                        config.editor.putString("session_token", newSessionToken);
                        config.editor.commit();
                        StickerCatalogSync.fetchStickerPage(sync);
                    }
                    return;
                default:
                    break;
            }
        } else {
            BitmapUtils.showVolleyError(error, sync.context);
        }
        sync.page = 1;
        sync.catalogIndex++;
        StickerCatalogSync.fetchStickerPage(sync);
    }
}

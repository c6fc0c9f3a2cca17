/*
 * Closes the sticker catalog's purchase dialog and cancels any pending rewarded-ad retry, so no ad
 * is shown after the user backs out.
 */
package unnamed;

import android.view.View;

/**
 * Close button of the sticker catalog's purchase dialog: stops a pending rewarded-ad retry and
 * closes the dialog, leaving the locked sticker unused.
 */
public class StickerDialogCloseListener implements View.OnClickListener {
    public final StickerCatalogFragment fragment;

    public StickerDialogCloseListener(StickerCatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AdManager2.getInstance().cancelRetryRewardedAdShowing();
        // The dialog may be missing or already hidden; dismiss is called only on a showing one.
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
    }
}

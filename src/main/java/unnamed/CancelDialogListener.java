/*
 * Dialog button handler that cancels the dialog it is attached to. The constructor takes an
 * activity but keeps no reference to it.
 */
package unnamed;

import android.content.DialogInterface;

import com.talrono.stockvideo.ui.activity.ObStockVidPreviewLandscapeActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    public CancelDialogListener(ObStockVidPreviewLandscapeActivity obStockVidPreviewLandscapeActivity) {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}

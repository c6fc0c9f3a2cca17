/*
 * Handles a click in a bottom sheet by closing the given dialog first and then asking the host
 * fragment to show an ad.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class AdDialogClickListener implements View.OnClickListener {

    public final SampleImgListFragment2 host;
    public final BottomSheetDialog dialog;

    public AdDialogClickListener(SampleImgListFragment2 host, BottomSheetDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        host.showAd();
    }

}

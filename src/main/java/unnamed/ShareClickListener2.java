/*
 * Share action for a bottom sheet: dismisses the sheet, then shares the selected item's sample
 * media path through the resolved file path. When there is no selected item, or its path is null
 * or empty, it shows a dialog saying the preview is missing instead.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ShareClickListener2 implements View.OnClickListener {
    public final SampleImgListFragment2 host;
    public final BottomSheetDialog dialog;

    public ShareClickListener2(SampleImgListFragment2 host, BottomSheetDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        String finalVideoPath = "";
        if (host.selectedItem != null && host.selectedItem.getSampleImg() != null && host.selectedItem.getSampleImg().length() > 0) {
            finalVideoPath = host.selectedItem.getSampleImg();
        }
        if (!finalVideoPath.isEmpty()) {
            ActivityUtils.shareMedia(host.activity, FileUtils.resolvePath(finalVideoPath), "");
        } else {
            SampleImgListFragment2.showMessageDialog(host, "Share unavailable!", "Video preview was not generated so you can't share it.\nPlease save again to generate a new preview.");
        }
    }
}

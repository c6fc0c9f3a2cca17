/*
 * Handles the Preview entry of a design's bottom sheet. It always closes the sheet first, then
 * either explains that no preview image exists or opens the full-screen viewer for the host's
 * selected design. The host's selectedItem must be set before the sheet is shown.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ui.activity.FullScreenActivity;

/**
 * My designs sheet, Preview: closes the sheet and shows the selected design's saved image full
 * screen, with the same extras that My designs uses for a design opened from a notification.
 */
public class PreviewClickListener implements View.OnClickListener {
    public final SampleImgListFragment2 host;
    public final BottomSheetDialog dialog;

    public PreviewClickListener(SampleImgListFragment2 host, BottomSheetDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The sheet is closed even when the preview turns out to be missing, so the message dialog
        // does not appear behind it.
        dialog.dismiss();
        ProjectData item = host.selectedItem;
        // A null item, a null path or an empty path all count as no preview.
        if (item == null || item.getSampleImg() == null || item.getSampleImg().isEmpty()) {
            SampleImgListFragment2.showMessageDialog(host, "Preview unavailable!", "Preview was not generated.\nPlease save again to generate a new preview.");
            return;
        }
        if (ActivityUtils.isActivityAlive(host.activity)) {
            Intent intent = new Intent(host.activity, FullScreenActivity.class);
            // Orientation 1 is sent when width is not greater than height, so portrait and square
            // designs get 1. For example, 1080 by 1920 gives 1, while 1920 by 1080 gives 0.
            intent.putExtra("orientation", item.getWidth() - item.getHeight() <= 0f ? 1 : 0);
            intent.putExtra("img_path", item.getSampleImg());
            intent.putExtra("image_ratio_width", item.getWidth());
            intent.putExtra("image_ratio_height", item.getHeight());
            host.startActivity(intent);
        }
    }
}

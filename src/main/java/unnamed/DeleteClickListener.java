/*
 * Click handler for the design sheet's Delete button. It closes the sheet, deletes the selected
 * design by its re-edit id through the sample loader, and redraws the list from a fresh
 * getAllCards.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** My designs sheet, Delete: removes the selected design's row from the re-edit table. */
public class DeleteClickListener implements View.OnClickListener {
    public final SampleImgListFragment2 host;
    public final BottomSheetDialog dialog;

    public DeleteClickListener(SampleImgListFragment2 host, BottomSheetDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The sheet closes even when nothing is deleted.
        dialog.dismiss();
        ProjectData item = host.selectedItem;
        if (item != null && item.getReEdit_Id() != null && host.sampleLoader != null) {
            host.sampleLoader.deleteById(item.getReEdit_Id());
            // Clearing the selection keeps a second tap from acting on a row that no longer
            // exists.
            host.selectedItem = null;
            host.displayList(host.sampleLoader.getAllCards());
        }
    }
}

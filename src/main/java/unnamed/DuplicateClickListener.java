/*
 * Closes the sheet first, then serialises the host's selected ProjectData with the host's Gson. It
 * inserts that JSON through the sample loader and reloads the list from all stored cards, so the
 * copy appears. Nothing is stored when no item is selected or the loader is missing.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** My designs sheet, Duplicate: stores a copy of the selected design as a new re-edit row. */
public class DuplicateClickListener implements View.OnClickListener {
    public final SampleImgListFragment2 host;
    public final BottomSheetDialog dialog;

    public DuplicateClickListener(SampleImgListFragment2 host, BottomSheetDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ProjectData item = host.selectedItem;
        if (item != null && host.sampleLoader != null) {
            host.sampleLoader.insertJson(host.getGson().toJson(item, ProjectData.class));
            host.displayList(host.sampleLoader.getAllCards());
        }
    }
}

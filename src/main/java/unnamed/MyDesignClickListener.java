/*
 * Reacts to events from a list of saved designs on behalf of its owner fragment. notifyBoolean
 * selects the item at an index and opens a bottom sheet with re-edit, delete, duplicate, share and
 * preview buttons. Each button's listener receives the owner and the sheet. notifyObject selects a
 * ProjectData and calls the owner's showAd. The other two callbacks do nothing.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.gifmaker.videobanner.animated.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class MyDesignClickListener implements AdCallbacks {
    public final SampleImgListFragment2 owner;

    public MyDesignClickListener(SampleImgListFragment2 sampleImgListFragment) {
        owner = sampleImgListFragment;
    }

    @Override
    public void notifyString(int i, String str) {
    }

    @Override
    public void notifyView(View view, int i) {
    }

    @Override
    public void notifyBoolean(int i, Boolean bool) {
        // -1 means no index, so the previous selectedItem is kept and the sheet still opens.
        if (i != -1) {
            try {
                // A list that is null or empty, or a null entry, leaves the selection unchanged.
                // An index past the end throws, and the catch below prints the error.
                if (!(owner.items == null || owner.items.size() <= 0 || owner.items.get(i) == null)) {
                    owner.selectedItem = owner.items.get(i);
                }
            } catch (Throwable ey) {
                ey.printStackTrace();
            }
        }
        // The sheet is shown even when selecting the item failed, so the buttons act on whatever
        // selectedItem already holds.
        View view = owner.getLayoutInflater().inflate(R.layout.bottom_sheet_my_design, null);
        ImageView shareBtn = (ImageView) view.findViewById(R.id.btnShare);
        ImageView deleteBtn = (ImageView) view.findViewById(R.id.btnDelete);
        ImageView duplicateBtn = (ImageView) view.findViewById(R.id.btnDuplicate);
        ImageView previewBtn = (ImageView) view.findViewById(R.id.btnPreview);
        ImageView reEditBtn = (ImageView) view.findViewById(R.id.btnReEdit);
        // The dialog is built on the owner's activity, not on the fragment's context.
        BottomSheetDialog dialog = new BottomSheetDialog(owner.activity);
        dialog.setContentView(view);
        dialog.show();

        reEditBtn.setOnClickListener(new AdDialogClickListener(owner, dialog));
        deleteBtn.setOnClickListener(new DeleteClickListener(owner, dialog));
        duplicateBtn.setOnClickListener(new DuplicateClickListener(owner, dialog));
        shareBtn.setOnClickListener(new ShareClickListener2(owner, dialog));
        previewBtn.setOnClickListener(new PreviewClickListener(owner, dialog));
    }

    @Override
    public void notifyObject(int i, Object obj) {
        try {
            // Objects that are not ProjectData are ignored.
            if (obj != null && (obj instanceof ProjectData)) {
                obj.toString();
                // The selection is stored before showAd runs.
                owner.selectedItem = (ProjectData) obj;
                owner.showAd();
            }
        } catch (Throwable ey) {
            ey.printStackTrace();
        }
    }
}

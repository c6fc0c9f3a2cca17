/*
 * Wires eight buttons of one layout to a single click handler. The handler casts the listener to
 * EditorFragment and calls one editor method per id. Replace goes through the editor's permission
 * flow. Delete is done here, by finding which of the editor's three sticker views holds the
 * selected item.
 */
package unnamed;

import com.ui.view.sticker.StickerView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gifmaker.videobanner.animated.R;

/**
 * Tool panel of the editor for the selected image layer (tab 2): replace the image, flip, rotate,
 * move one layer forward or back, delete, or close the panel. Every action is carried out by the
 * editor (listener).
 */
public class EditOptionsFragment extends BaseFragment2 implements View.OnClickListener {
    /**
     * Set by the hosting editor; only an EditorFragment makes the buttons do anything.
     */
    public EditListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.editor_fragment_edit_options, container, false);
        int[] ids = {R.id.editorOptReplace, R.id.editorOptFlipH, R.id.editorOptFlipV, R.id.editorOptRotate,
                R.id.editorOptForward, R.id.editorOptBack, R.id.editorOptDelete, R.id.editorOptClose};
        for (int id : ids) {
            // Every listed id must exist in the layout, or findViewById returns null and this line
            // throws.
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        // instanceof is also false for null, so clicks are ignored until an EditorFragment is set.
        if (!(listener instanceof EditorFragment)) {
            return;
        }
        EditorFragment editor = (EditorFragment) listener;
        int id = view.getId();
        if (id == R.id.editorOptReplace) {
            // Action mode 2 is the editor's "add image" flow: permissions, then camera or gallery.
            editor.actionMode = 2;
            editor.requestMediaPermissions();
        } else if (id == R.id.editorOptFlipH) {
            editor.flipStickerHorizontal();
        } else if (id == R.id.editorOptFlipV) {
            editor.flipStickerVertical();
        } else if (id == R.id.editorOptRotate) {
            editor.rotateSticker();
        } else if (id == R.id.editorOptForward) {
            editor.moveStickerForward();
        } else if (id == R.id.editorOptBack) {
            editor.moveStickerBack();
        } else if (id == R.id.editorOptDelete) {
            // The selected layer is deleted from the view that holds it (recorded as a delete).
            for (StickerView layer : new StickerView[]{editor.textStickerView, editor.imageStickerView, editor.stickerView}) {
                if (layer != null && editor.selectedItem != null && layer.getAllSticker().contains(editor.selectedItem)) {
                    layer.setCurrentSticker(editor.selectedItem);
                    layer.removeCurrentSticker();
                    break;
                }
            }
        } else if (id == R.id.editorOptClose) {
            // Close goes through the editor's back handling rather than popping this fragment
            // directly.
            editor.handleBackPress();
        }
    }
}

/*
 * Keeps its buttons in fields in onCreateView, binds the ones present in onViewCreated and unbinds
 * them in onDestroyView. A null check on each lets one class serve layouts that lack some buttons.
 * Arrow clicks become moveSticker calls with ±STEP_DP, which converts dp to pixels and shifts the
 * current sticker's matrix in the editor's active sticker view. The editor is reached only through
 * listener, cast to EditorFragment.
 */
package unnamed;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.gifmaker.videobanner.animated.R;
import com.ui.view.sticker.StickerView;

/**
 * Position tool ("Edit" tab of the text tools, arrow button of the text and sticker tools): four
 * arrows nudge the selected sticker by a few dp, "Edit text" (when present in the layout) opens the
 * text editor dialog, and in landscape a cancel button closes the tool.
 */
public class EditTextFragment extends BaseFragment2 implements View.OnClickListener {

    /** Step of one arrow press, in dp. */
    public static final float STEP_DP = 2.0f;

    /**
     * Assigned by the host editor; moveSticker and the edit-text click cast it to EditorFragment.
     */
    public EditListener listener;
    public View upButton;
    public View downButton;
    public View leftButton;
    public View rightButton;
    public View editTextButton;
    public View cancelButton;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.text_edit_control_fragment, viewGroup, false);
        upButton = view.findViewById(R.id.btnMoveUp);
        downButton = view.findViewById(R.id.btnMoveDown);
        leftButton = view.findViewById(R.id.btnMoveLeft);
        rightButton = view.findViewById(R.id.btnMoveRight);
        editTextButton = view.findViewById(R.id.btnEditText);
        cancelButton = view.findViewById(R.id.btnCancel);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // findViewById gave null for buttons this layout lacks; those are skipped.
        for (View button : new View[]{upButton, downButton, leftButton, rightButton, editTextButton, cancelButton}) {
            if (button != null) {
                button.setOnClickListener(this);
            }
        }
    }

    /**
     * The sticker view whose sticker is selected: text first, then image, then the main view.
     */
    public StickerView findActiveStickerView(EditorFragment editor) {
        // The text view is checked first, so if several views have a current sticker, the text one
        // is the one moved.
        StickerView[] views = new StickerView[]{editor.textStickerView, editor.imageStickerView, editor.stickerView};
        for (StickerView view : views) {
            if (view != null && view.getCurrentSticker() != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * dxDp and dyDp are in dp, with positive y pointing down; nothing happens without an editor,
     * an active view or an unlocked current sticker.
     */
    public void moveSticker(float dxDp, float dyDp) {
        if (listener == null) {
            return;
        }
        EditorFragment editor = (EditorFragment) listener;
        StickerView stickerView = findActiveStickerView(editor);
        if (stickerView == null) {
            return;
        }
        BaseSticker sticker = stickerView.getCurrentSticker();
        // Locked stickers are never moved by the arrows.
        if (sticker == null || sticker.locked) {
            return;
        }
        // On a density 2.0 screen, one 2 dp press moves the sticker 4 px; up passes -2 dp, giving
        // -4 px in y.
        float dx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dxDp, getResources().getDisplayMetrics());
        float dy = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dyDp, getResources().getDisplayMetrics());
        // postTranslate adds the shift after the sticker's existing scale and rotation, so it
        // moves along the screen axes, not the sticker's rotated axes.
        sticker.getMatrix().postTranslate(dx, dy);
        // Marks unsaved changes and redraws before the editor records the edit, so the recorded
        // state already includes the move.
        editor.hasChanges = true;
        stickerView.invalidate();
        editor.markStickerEdited();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnMoveUp) {
            moveSticker(0, -STEP_DP);
        } else if (id == R.id.btnMoveDown) {
            moveSticker(0, STEP_DP);
        } else if (id == R.id.btnMoveLeft) {
            moveSticker(-STEP_DP, 0);
        } else if (id == R.id.btnMoveRight) {
            moveSticker(STEP_DP, 0);
        } else if (id == R.id.btnEditText) {
            // Reached only when the layout has btnEditText, because click listeners are bound only
            // to buttons that were found.
            if (listener != null) {
                ((EditorFragment) listener).refreshIpTextDialog();
            }
        } else if (id == R.id.btnCancel) {
            try {
                FragmentManager fragmentManager = getFragmentManager();
                // Pops only when there is an entry; an empty back stack leaves the tool in place.
                if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                }
            } catch (Throwable th) {
                // Any exception from the pop is printed and swallowed, so the click cannot crash
                // the screen.
                th.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the same buttons bound in onViewCreated, so the old views keep no reference to
        // this fragment.
        for (View button : new View[]{upButton, downButton, leftButton, rightButton, editTextButton, cancelButton}) {
            if (button != null) {
                button.setOnClickListener(null);
            }
        }
        // Fields are cleared so the fragment holds no views between onDestroyView and the next
        // onCreateView.
        upButton = downButton = leftButton = rightButton = editTextButton = cancelButton = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // From here on, arrow and edit-text clicks return early, because both check listener
        // first.
        listener = null;
    }
}

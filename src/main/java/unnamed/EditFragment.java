/*
 * Inflates one layout, binds every button to itself in onViewCreated and routes clicks by view id.
 * Cancel pops the back stack; the six action buttons and reset call the editor. The editor
 * reference is set from outside into listener and cleared on detach, so clicks other than cancel
 * are ignored while it is missing. onDestroyView undoes the bindings made in onViewCreated.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.gifmaker.videobanner.animated.R;

/**
 * "Edit" tool of the image sticker panel (StickerEditorFragment): flip, centre, fit and layer
 * order of the selected sticker, each passed to the editor. A sticker whose colours may change
 * also gets a button that takes its tint off.
 */
public class EditFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * Set by the hosting editor. It must be an EditorFragment, because onClick casts it without
     * checking.
     */
    public EditListener listener;

    /** From the "isStickerColorChange" argument: whether the sticker may be tinted. */
    public boolean isStickerColorChange;

    public View cancelButton;
    public View resetColorButton;

    /** Buttons that only forward a click to the editor. */
    public static final int[] ACTION_IDS = {
            R.id.btnFlipHorizontal, R.id.btnFlipVertical, R.id.btnAlignCenter, R.id.btnFitSticker,
            R.id.btnBringForward, R.id.btnSendBack
    };

    public View root;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Missing arguments leave isStickerColorChange false, which hides the reset button.
        Bundle args = getArguments();
        if (args != null) {
            isStickerColorChange = args.getBoolean("isStickerColorChange");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.stickertool_edit_fragment, container, false);
        cancelButton = root.findViewById(R.id.btnCancel);
        resetColorButton = root.findViewById(R.id.btnResetColor);
        // As in the other tools, only the landscape tool has a cancel button.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            cancelButton.setVisibility(View.GONE);
        }
        // Visibility is chosen once, when the view is inflated from the argument read in onCreate.
        resetColorButton.setVisibility(isStickerColorChange ? View.VISIBLE : View.GONE);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (int id : ACTION_IDS) {
            // Every id in ACTION_IDS must exist in the inflated layout, or findViewById returns
            // null and this line throws.
            view.findViewById(id).setOnClickListener(this);
        }
        cancelButton.setOnClickListener(this);
        resetColorButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnCancel) {
            try {
                // Pops only when there is an entry, so an empty back stack leaves the tool
                // showing.
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                }
            } catch (Throwable th) {
                // Any exception from the pop is printed and swallowed, so the click cannot crash
                // the screen.
                th.printStackTrace();
            }
            return;
        }
        // Without an editor (before it is set or after detach), action clicks do nothing.
        if (listener == null) {
            return;
        }
        EditorFragment editor = (EditorFragment) listener;
        if (id == R.id.btnFlipHorizontal) {
            editor.flipStickerHorizontal();
        } else if (id == R.id.btnFlipVertical) {
            editor.flipStickerVertical();
        } else if (id == R.id.btnAlignCenter) {
            editor.alignStickerCenter();
        } else if (id == R.id.btnFitSticker) {
            editor.fitSticker();
        } else if (id == R.id.btnBringForward) {
            editor.moveStickerForward();
        } else if (id == R.id.btnSendBack) {
            editor.moveStickerBack();
        } else if (id == R.id.btnResetColor) {
            // Colour 0 takes the tint off (StickerItem.setStickerColor).
            AppConstants.textColor = AppConstants.DEFAULT_COLOR;
            editor.applyStickerOpacity(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the listeners on the root's action buttons so the old views keep no reference to
        // this fragment, then drops the root.
        if (root != null) {
            for (int id : ACTION_IDS) {
                View button = root.findViewById(id);
                if (button != null) {
                    button.setOnClickListener(null);
                }
            }
            root = null;
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }
        if (resetColorButton != null) {
            resetColorButton.setOnClickListener(null);
            resetColorButton = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach the editor is unreachable from here, so late clicks cannot reach an editor
        // that is gone.
        listener = null;
    }
}

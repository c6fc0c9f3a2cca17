/*
 * Tool for the selected image sticker with crop, shape and erase buttons, plus cancel in
 * landscape. The sticker's file comes from the sticker_path argument or from stickerPath, set by
 * the panel, and each action works on that path. Rectangle crop is left to the editor; shape crop
 * goes through the shared ShapeCropManager singleton with this fragment registered as its
 * CropShape callback; erasing is started from the editor so its result lands there. callback must
 * be an EditorFragment, since every action casts it, and onDetach undoes the registration.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.gifmaker.videobanner.animated.R;

/**
 * Crop tool of the image sticker panel (StickerEditorFragment). "Crop" hands the selected
 * sticker to the editor's rectangle crop (UCrop, result 69 in the editor); "Shape" opens the
 * shape crop screens with this fragment as their host (ShapeCropManager.cropConfig), and the
 * cropped file they return replaces the sticker's image. "Erase" opens the background eraser
 * (EraserActivity) for the sticker's image; the editor adds the erased image as a new sticker
 * (result 1422 in the editor).
 */
public class StickerCropFragment extends BaseFragment2 implements View.OnClickListener, CropShape {

    /** Request code of the shape list screen started from here. */
    public static final int REQUEST_SHAPE_CROP = 3122;

    /** Result code and extra with which ObCShapeListActivity returns the cropped file. */
    public static final int RESULT_SHAPE_CROP = 31122018;

    /** Request code under which the editor takes the eraser's result (img_path). */
    public static final int REQUEST_ERASER = 1422;

    /**
     * Set by the hosting panel; cast to EditorFragment wherever it is used and cleared in
     * onDetach.
     */
    public EditListener callback;

    /** Image of the sticker to crop; StickerEditorFragment updates it when the sticker changes. */
    public String stickerPath = "";

    public View cropButton;
    public View shapeButton;
    public View eraseButton;
    public View cancelButton;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        if (args != null) {
            // getString gives null when the argument is absent, which both open methods check for.
            stickerPath = args.getString("sticker_path");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stickertool_crop_fragment, container, false);
        cropButton = view.findViewById(R.id.btnCropRect);
        shapeButton = view.findViewById(R.id.btnCropShape);
        eraseButton = view.findViewById(R.id.btnEraseBg);
        cancelButton = view.findViewById(R.id.btnCancel);
        // As in the other tools, only the landscape tool has a cancel button.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            cancelButton.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are set here and removed in onDestroyView, matching the view's lifetime.
        cropButton.setOnClickListener(this);
        shapeButton.setOnClickListener(this);
        eraseButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnCropRect) {
            if (callback != null) {
                // Resolves the current image sticker's file and starts the crop.
                ((EditorFragment) callback).resolveCurrentStickerPath();
            }
        } else if (id == R.id.btnCropShape) {
            openShapeCrop();
        } else if (id == R.id.btnEraseBg) {
            openEraser();
        } else if (id == R.id.btnCancel) {
            try {
                FragmentManager fragmentManager = getFragmentManager();
                // Pops only when there is a back stack entry, so cancel otherwise does nothing.
                if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * The shape screens read the image from ShapeCropManager.tag and unlock pro shapes when
     * showGrid is set, which follows the purchase state.
     */
    public void openShapeCrop() {
        // Does nothing without a path or a live activity.
        if (stickerPath == null || stickerPath.isEmpty() || !ActivityUtils.isActivityAlive(getLifecycleActivity())) {
            return;
        }
        ShapeCropManager manager = ShapeCropManager.getInstance();
        // The manager is a singleton, so these fields must be set before the screen starts;
        // cropConfig lets the shape screens reach saveSessionToken and openSignUpActivity here.
        manager.tag = stickerPath;
        manager.cropConfig = this;
        manager.showGrid = PremiumManager.getInstance().isPremium();
        // Started with this fragment, so the result comes back to this onActivityResult.
        manager.startCropActivity(getLifecycleActivity(), this, REQUEST_SHAPE_CROP);
    }

    /**
     * Starts the eraser on the sticker's image from the editor fragment, so its result reaches the
     * editor's onActivityResult.
     */
    public void openEraser() {
        if (stickerPath == null || stickerPath.isEmpty() || callback == null || !ActivityUtils.isActivityAlive(getLifecycleActivity())) {
            return;
        }
        Intent intent = new Intent(getLifecycleActivity(), com.ui.eraser.EraserActivity.class);
        // The eraser reads the image from the img_path extra.
        intent.putExtra("img_path", stickerPath);
        ((EditorFragment) callback).startActivityForResult(intent, REQUEST_ERASER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the shape list's own result code with data counts; a cancelled crop changes
        // nothing.
        if (requestCode == REQUEST_SHAPE_CROP && resultCode == RESULT_SHAPE_CROP && data != null) {
            String path = data.getStringExtra("CSHAPE_PATH");
            if (path != null && !path.isEmpty() && callback != null) {
                EditorFragment editor = (EditorFragment) callback;
                if (editor.stickerView != null) {
                    // Swaps the image in place, keeping the sticker's position and size.
                    editor.applyImageToSticker(path, editor.stickerView);
                    // Both the local and the shared AppConstants path follow the new file, so a
                    // later shape crop or erase works on the cropped image.
                    stickerPath = path;
                    AppConstants.stickerPath = path;
                }
            }
        }
    }

    @Override
    public void saveSessionToken(String sessionToken) {
        // Called by the shape screens through cropConfig; the token goes to PremiumManager.
        PremiumManager.getInstance().setSessionToken(sessionToken);
    }

    @Override
    public void openSignUpActivity() {
        // Sign-up is routed to the editor; nothing happens once callback is cleared.
        if (callback != null) {
            ((EditorFragment) callback).openSignupActivity();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing listeners and dropping references lets the old views be freed while the
        // fragment object lives on.
        if (cropButton != null) {
            cropButton.setOnClickListener(null);
            cropButton = null;
        }
        if (shapeButton != null) {
            shapeButton.setOnClickListener(null);
            shapeButton = null;
        }
        if (eraseButton != null) {
            eraseButton.setOnClickListener(null);
            eraseButton = null;
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The shape screens must not call back into a detached tool.
        if (ShapeCropManager.getInstance().cropConfig == this) {
            // Only this fragment's own registration is removed, so one set by another instance
            // survives.
            ShapeCropManager.getInstance().cropConfig = null;
        }
        // With callback cleared, a late click or result no longer reaches the editor.
        callback = null;
    }
}

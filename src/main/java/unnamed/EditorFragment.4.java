package unnamed;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.gifmaker.videobanner.animated.R;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.ui.BusinessCardApplication;
import com.ui.fragment.background.new_ui.BackgroundActivityLandscape;
import com.ui.fragment.background.new_ui.BackgroundActivityPortrait;
import com.ui.fragment.my_art.MyArtActivityLandscape;
import com.ui.fragment.my_art.MyArtActivityPortrait;
import com.ui.fragment.sticker.new_ui.StickerActivityLandscape;
import com.ui.fragment.sticker.new_ui.StickerActivityPortrait;
import com.ui.videotrim.features.trim.VideoTrimmerActivity;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditorFragment extends BaseFragment2 implements View.OnClickListener, IpTextDialog.Callback,
        EditListener, MyCardViewNew.Listener, AdManager.AdListener2,
        ChangeListener, VideoFrameMetadataListener, FrameMetadataCallback {
    public StickerView imageStickerView;
    public StickerView textStickerView;
    public SaveBitmapTask exportTask;
    public StickerView stickerView;
    public MyCardViewNew cardContainer;
    public int mediaType;
    public FrameLayout canvasContainer;
    public LinearLayout watermarkLayout;
    public LinearLayoutCompat bottomLayout;
    public float durationSec;
    public LinearLayoutCompat backgroundButton;
    public Handler uiHandler;
    public LinearLayoutCompat actionLayout;
    public ImageView audioButton;
    public LinearLayoutCompat toolbarLayout2;
    public String exportPath;
    public LinearLayoutCompat toolLayout;
    public ProjectData projectData;
    public Activity activity;
    public AlertDialog progressDialog;
    public CanvasSize canvasSize;
    public ImageView undoButton;
    public ImageView redoButton;
    public ImageView filterIcon;
    public ImageView playPauseButton;
    public ImageView fontIcon;
    public TextView saveButton;
    public ImageView doneIcon;
    public int actionMode = 1;
    public int orientation = ApiConstants.ORIENTATION_PORTRAIT;
    //media
    public String videoPath = "";
    public boolean isVideoSelected = false;
    public boolean hasChanges = false;
    public BaseSticker selectedItem = null;
    public int currentTab = -1;
    public int graphicsType = 1;
    public boolean playWhenReady = true;
    public String audioPath = "";
    public String audioFileName = "";
    public boolean isPaused = false;
    public int exportState = 1;
    public int defaultState = 0;
    public Bitmap backgroundBitmap = null;
    public Bitmap exportBitmap = null;
    public boolean isExporting = false;
    public int cropMode = 0;
    public float imageRatioWidth = 0f;
    public float imageRatioHeight = 0f;
    public boolean isFirstLaunch = true;

    /**
     * Shows the four export choices. Each one sets exportPath before calling the matching export,
     * and the HD choices are gated on premium.
     */
    public final void showExportOptionsDialog(String videoPathPar) {
        ArrayList options = new ArrayList<>();
        options.add("Normal Video");

        if (PremiumManager.getInstance().isPremium()) {
            options.add("HD Video");
        } else {
            options.add(ActivityUtils.getProLabel("HD Video    PRO  ", activity));
        }

        options.add("Normal GIF");
        if (PremiumManager.getInstance().isPremium()) {
            options.add("HD GIF");
        } else {
            options.add(ActivityUtils.getProLabel("HD GIF    PRO  ", activity));
        }

        ExportOptionsDialog dialog = new ExportOptionsDialog();
        Bundle data = new Bundle();
        data.putSerializable("stockOptions", options);
        data.putSerializable("title", "Select Export Options:");
        data.putSerializable("cancelable", false);
        dialog.setArguments(data);
        dialog.listener = (dialog1, pos, data1) -> {

            // The file name is save_video plus the current millisecond time, so two exports
            // started within the same millisecond would share a name.
            String fileName = getString(R.string.save_video) + System.currentTimeMillis();

            // The positions must match the order of the options list above: 0 is Normal Video, 1
            // is HD Video, 2 is Normal GIF and 3 is HD GIF. The GIF entries only change the file
            // extension and the Pictures folder; the same exportVideo720 and exportVideo1080 calls
            // are used for both formats.
            switch (pos) {
                case 0:
                    // From Android Q on, output goes to the app's output folder. Below Q it goes
                    // to a public Movies or Pictures subfolder, which is why write permission is
                    // requested only below Q.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                        File destinationOutputPixer = new File(FileUtils.getOutputFolder(BusinessCardApplication.n, activity));
                        exportPath = destinationOutputPixer.getAbsolutePath() + File.separator + fileName;
                        exportPath = exportPath + ".mp4";

                    } else {

                        String folderName = FileUtils.getPublicFolder(EditorFragment.this.activity, Environment.DIRECTORY_MOVIES + File.separator + BusinessCardApplication.b, "", "");
                        exportPath = folderName + File.separator + fileName + ".mp4";
                    }
                    exportVideo720(this, videoPathPar);
                    break;
                case 1:
                    // The premium check runs again on selection, not only when the labels are
                    // built. A non-premium tap on an HD entry opens signup and leaves exportPath
                    // unchanged.
                    if (PremiumManager.getInstance().isPremium()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                            File destinationOutputPixer = new File(FileUtils.getOutputFolder(BusinessCardApplication.n, activity));
                            exportPath = destinationOutputPixer.getAbsolutePath() + File.separator + fileName;
                            exportPath = exportPath + ".mp4";

                        } else {

                            String folderName = FileUtils.getPublicFolder(EditorFragment.this.activity, Environment.DIRECTORY_MOVIES + File.separator + BusinessCardApplication.b, "", "");
                            exportPath = folderName + File.separator + fileName + ".mp4";
                        }
                        exportVideo1080(this, videoPathPar);
                    } else {
                        openSignupActivity();
                    }
                    break;
                case 2:

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                        File destinationOutputPixer = new File(FileUtils.getOutputFolder(BusinessCardApplication.n, activity));
                        exportPath = destinationOutputPixer.getAbsolutePath() + File.separator + fileName;
                        exportPath = exportPath + ".gif";

                    } else {

                        String folderName = FileUtils.getPublicFolder(EditorFragment.this.activity, Environment.DIRECTORY_PICTURES + File.separator + BusinessCardApplication.b, "", "");
                        exportPath = folderName + File.separator + fileName + ".gif";
                    }
                    exportVideo720(this,videoPathPar);
                    break;

                case 3:
                    if (PremiumManager.getInstance().isPremium()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                            File destinationOutputPixer = new File(FileUtils.getOutputFolder(BusinessCardApplication.n, activity));
                            exportPath = destinationOutputPixer.getAbsolutePath() + File.separator + fileName;
                            exportPath = exportPath + ".gif";

                        } else {

                            String folderName = FileUtils.getPublicFolder(EditorFragment.this.activity, Environment.DIRECTORY_PICTURES + File.separator + BusinessCardApplication.b, "", "");
                            exportPath = folderName + File.separator + fileName + ".gif";
                        }
                        exportVideo1080(this, videoPathPar);
                    } else {
                        openSignupActivity();
                    }
                    break;
                // Cancelling deletes the input at videoPathPar, so that file must be a temporary
                // intermediate owned by this export flow. The cancel branch also restores the
                // controls and resumes playback.
                case DialogInterface.BUTTON_NEGATIVE:
                    updateControlVisibility(false, isExporting);
                    FileUtils.deleteFile(videoPathPar);
                    isPaused = false;
                    resumeVideo();
                    break;
            }
        };
        if (ActivityUtils.isValid(activity) && isAdded()) {
            Dialog dialogSc = dialog.createDialog(activity);
            if (dialogSc != null) {
                dialogSc.show();
            }
        }
    }

    public void cancelPendingCallback() {
        if (uiHandler != null) {
            if (progressUpdater != null) {
                uiHandler.removeCallbacks(progressUpdater);
            }
        }
    }

    public final void showSnackbar(String message) {
        if (saveButton != null) {
            if (ActivityUtils.isValid(activity)) {
                Snackbar.make(saveButton, message, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    public final void playShakeAnimation() {
        try {
            YoYo.with(Techniques.Shake)
                    .duration(700)
                    .repeat(2)
                    .playOn(textStickerView);

            YoYo.with(Techniques.Shake)
                    .duration(700)
                    .repeat(2)
                    .playOn(stickerView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Tabs 2, 3 and 6 are created only once while selected; choosing tab 3 or 6 again updates the
     * existing fragment's arguments instead. Tabs 4, 5 and 8 launch activities on every tap, and
     * tab 9 always adds a new preview.
     */
    public void openToolFragment(int buttonId, Bundle bundle) {
        switch (buttonId) {
            case 2:
                if (currentTab != 2) {
                    currentTab = 2;
                    EditOptionsFragment editOptionsFragment = new EditOptionsFragment();
                    editOptionsFragment.listener = this;
                    editOptionsFragment.setArguments(bundle);
                    showFragment(editOptionsFragment);
                }
                break;

            case 3:
                if (currentTab != 3) {
                    currentTab = 3;
                    TextEditorFragment textEditorFragment = new TextEditorFragment();
                    textEditorFragment.listener = this;
                    textEditorFragment.isFirstLaunch = isFirstLaunch;
                    textEditorFragment.setArguments(bundle);
                    showFragment(textEditorFragment);
                } else {
                    mc activity = getLifecycleActivity();
                    if (ActivityUtils.isValid(activity) && isAdded()) {

                        rc fragmentManager = activity.getSupportFragmentManager();
                        if (fragmentManager != null) {
                            TextEditorFragment textEditorFragment = (TextEditorFragment) fragmentManager.b(TextEditorFragment.class.getName());
                            if (textEditorFragment != null) {
                                textEditorFragment.updateArguments(bundle);
                            }
                        }
                    }
                }
                break;

            case 6:
                if (currentTab != 6) {
                    currentTab = 6;
                    EffectToolFragment effectToolFragment = new EffectToolFragment();
                    effectToolFragment.listener = this;
                    effectToolFragment.setArguments(bundle);
                    showFragment(effectToolFragment);
                } else {
                    mc activity = getLifecycleActivity();
                    if (ActivityUtils.isValid(activity) && isAdded()) {

                        rc fragmentManager = getLifecycleActivity().getSupportFragmentManager();
                        if (fragmentManager != null) {
                            EffectToolFragment effectToolFragment = (EffectToolFragment) fragmentManager.b(EffectToolFragment.class.getName());
                            if (effectToolFragment != null) {
                                effectToolFragment.updateArguments(bundle);
                            }
                        }
                    }
                }
                break;
            case 4:
                currentTab = 4;
                if (ActivityUtils.isValid(activity) && isAdded()) {
                    if (orientation == ApiConstants.ORIENTATION_PORTRAIT) {
                        Intent intent = new Intent(activity, StickerActivityPortrait.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("orientation", orientation);
                        bundle1.putInt("logo_sticker_type", graphicsType);
                        intent.putExtra("bundle", bundle1);
                        // The sticker and MyArt screens share request code 1712, so the result
                        // handler cannot tell them apart by code alone.
                        startActivityForResult(intent, 1712);
                    } else {
                        Intent intent = new Intent(activity, StickerActivityLandscape.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("orientation", orientation);
                        bundle1.putInt("logo_sticker_type", graphicsType);
                        intent.putExtra("bundle", bundle1);
                        startActivityForResult(intent, 1712);
                    }

                }

                break;
            case 8:
                currentTab = 8;
                if (ActivityUtils.isValid(activity) && isAdded()) {
                    if (orientation == ApiConstants.ORIENTATION_PORTRAIT) {
                        Intent intent = new Intent(activity, MyArtActivityPortrait.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("orientation", orientation);
                        bundle1.putInt("logo_sticker_type", graphicsType);
                        intent.putExtra("bundle", bundle1);
                        startActivityForResult(intent, 1712);
                    } else {
                        Intent intent = new Intent(activity, MyArtActivityLandscape.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("orientation", orientation);
                        bundle1.putInt("logo_sticker_type", graphicsType);
                        intent.putExtra("bundle", bundle1);
                        startActivityForResult(intent, 1712);
                    }

                }
                break;
            case 5:
                currentTab = 5;
                if (ActivityUtils.isValid(activity) && isAdded()) {
                    if (orientation == ApiConstants.ORIENTATION_PORTRAIT) {
                        Intent intent = new Intent(activity, BackgroundActivityPortrait.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putFloat("image_ratio_width", imageRatioWidth);
                        bundle1.putFloat("image_ratio_height", imageRatioHeight);
                        bundle1.putInt("orientation", orientation);
                        intent.putExtra("bundle", bundle1);
                        startActivityForResult(intent, 3112);
                    } else {
                        Intent intent = new Intent(activity, BackgroundActivityLandscape.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("orientation", orientation);
                        bundle1.putFloat("image_ratio_width", imageRatioWidth);
                        bundle1.putFloat("image_ratio_height", imageRatioHeight);
                        intent.putExtra("bundle", bundle1);
                        startActivityForResult(intent, 3112);
                    }
                }

                break;
            case 9:
                currentTab = 9;
                PreviewFragment previewFragment = new PreviewFragment();
                previewFragment.listener = this;
                previewFragment.setArguments(bundle);
                showFragment(previewFragment);
                break;

        }
    }


    /**
     * Premium users never see the font icon or the watermark. For everyone else, exporting hides
     * both, while audio mode hides only the font icon.
     */
    public final void updateControlVisibility(boolean isAudio, boolean isExporting) {
        if (!PremiumManager.getInstance().isPremium()) {
            if (isExporting) {
                fontIcon.setVisibility(View.GONE);
                watermarkLayout.setVisibility(View.GONE);
            } else if (isAudio) {
                fontIcon.setVisibility(View.GONE);
                watermarkLayout.setVisibility(View.VISIBLE);
            } else {
                fontIcon.setVisibility(View.VISIBLE);
                watermarkLayout.setVisibility(View.VISIBLE);
            }
        } else {
            fontIcon.setVisibility(View.GONE);
            watermarkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Pops one back-stack entry, if there is one, before adding the new tool fragment, so at most
     * one tool panel is stacked in R.id.layoutTextFragment. The class name is used both as the
     * back-stack name and as the tag that openToolFragment later looks up.
     */
    public final void showFragment(Fragment fragment) {
        try {
            String fragmentClassName = fragment.getClass().getName();
            if (ActivityUtils.isValid(getLifecycleActivity()) && isAdded()) {
                try {

                    rc fragmentManager = getFragmentManager();
                    if (fragmentManager != null && fragmentManager.c() > 0) {
                        fragmentManager.h();
                    } else {
                        getChildFragmentManager().c();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                rc fragmentManager = getLifecycleActivity().getSupportFragmentManager();
                if (fragmentManager != null) {
                    bd transaction = fragmentManager.a();
                    transaction.k(R.anim.bottom_to_top_enter_anim, R.anim.bottom_to_top_exit_anim);
                    transaction.c(fragment.getClass().getName());
                    transaction.j(R.id.layoutTextFragment, fragment, fragment.getClass().getName());
                    transaction.e();
                    try {
                        // The canvas container is revealed with an orientation-matched animation
                        // only when it is hidden, so repeated tool switches do not replay it.
                        if (canvasContainer.getVisibility() != View.VISIBLE) {
                            Animation animation;
                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                animation = AnimationUtils.loadAnimation(activity, R.anim.bottom_to_top_enter_anim);
                            } else {
                                animation = AnimationUtils.loadAnimation(activity, R.anim.right_to_left_enter_anim);
                            }
                            canvasContainer.setVisibility(View.VISIBLE);
                            canvasContainer.startAnimation(animation);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    cancelPendingCallback();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the permission list for the current actionMode and runs the matching action only when
     * every permission is granted.
     */
    public final void requestMediaPermissions() {
        if (ActivityUtils.isValid(baseActivity) && isAdded()) {
            ArrayList<String> perm = new ArrayList<>();
            perm.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            // Camera is requested only for actionMode 2 and 4, the modes that offer capture. Modes
            // 1 and 3 only read and save.
            if (actionMode != 1 && actionMode != 3) {
                perm.add(Manifest.permission.CAMERA);

            }
            // Write permission is added only below Android Q; from Q on, output goes to the app's
            // own folder, as in showExportOptionsDialog.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                perm.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            }
            Dexter
                    .withContext(baseActivity)
                    .withPermissions(perm)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                                       PermissionToken token) {
                            // The request continues with no rationale shown to the user; permanent
                            // denial is handled afterwards in onPermissionsChecked.
                            token.continuePermissionRequest();

                        }

                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // actionMode selects what happens once every permission is granted: 4
                            // picks a video source, 2 picks an image source, 3 captures the card
                            // as a still, and 1 pauses before the export path. Any other value
                            // does nothing.
                            if (report.areAllPermissionsGranted()) {
                                switch (actionMode) {
                                    case 4:
                                        try {
                                            ArrayList<String> items = new ArrayList<>();
                                            items.add("Capture Video");
                                            items.add("Gallery");
                                            ListBottomSheet listBottomSheet = ListBottomSheet.newInstance(items,
                                                    "Select option", false);
                                            listBottomSheet.listener = new VideoSourceListener(EditorFragment.this);
                                            if (ActivityUtils.isValid(activity) && isAdded()) {
                                                Dialog dialogSc = listBottomSheet.createDialog(activity);
                                                if (dialogSc != null) {
                                                    dialogSc.show();
                                                }
                                            }
                                        } catch (Throwable ex) {
                                            ex.printStackTrace();
                                        }

                                        break;

                                    case 2:
                                        ArrayList<String> items2 = new ArrayList<>();
                                        items2.add("Capture Image");
                                        items2.add("Choose Image");
                                        ListBottomSheet listBottomSheet2 = ListBottomSheet.newInstance(items2,
                                                "Camera Options:", false);
                                        listBottomSheet2.listener = new ImageSourceListener(EditorFragment.this);
                                        if (ActivityUtils.isValid(activity) && isAdded()) {
                                            Dialog dialogSc = listBottomSheet2.createDialog(activity);
                                            if (dialogSc != null) {
                                                dialogSc.show();
                                            }
                                        }
                                        break;

                                    case 3:
                                        // Every sticker layer is locked before the card is drawn,
                                        // so the captured frame cannot change while it is being
                                        // rendered.
                                        prepareForCapture();
                                        imageStickerView.setLocked(true);
                                        stickerView.setLocked(true);
                                        textStickerView.setLocked(true);
                                        try {
                                            cardContainer.setDrawingCacheEnabled(true);
                                            cardContainer.buildDrawingCache(true);
                                            // The drawing cache is used only as a check that the
                                            // card can be rendered. Drawing happens from view.draw
                                            // into the separate exportBitmap, and the cache is
                                            // destroyed only on the success path.
                                            if (cardContainer.getDrawingCache() != null
                                                    && !cardContainer.getDrawingCache().isRecycled()) {
                                                // Render the card at twice the canvas size and save it in the background
                                                View view = cardContainer;
                                                Canvas canvas = new Canvas();
                                                // The export bitmap is twice the canvas size on each
                                                // axis, so a 540x960 canvas gives a 1080x1920
                                                // ARGB_8888 bitmap of about 8.3 MB. The (int) cast
                                                // applies to getWidth() before the doubling.
                                                exportBitmap = Bitmap.createBitmap((int) canvasSize.getWidth() * 2,
                                                        (int) canvasSize.getHeight() * 2, Bitmap.Config.ARGB_8888);
                                                canvas.setBitmap(exportBitmap);
                                                // The scale maps the view's on-screen pixels to
                                                // canvas units, and the factor of 2 then doubles the
                                                // result. For example, a 540-unit canvas drawn in a
                                                // 270 px view gives a scale of 2 × 2 = 4. This
                                                // assumes getWidth() returns a float, otherwise the
                                                // division would truncate; a zero view width would
                                                // make the scale infinite.
                                                float widthScale = canvasSize.getWidth() / view.getWidth();
                                                float factor = 2;
                                                canvas.scale(widthScale * factor,
                                                        canvasSize.getHeight() / view.getHeight() * factor);
                                                view.draw(canvas);
                                                exportTask = new SaveBitmapTask();
                                                exportTask.execute(new Bitmap[]{exportBitmap});
                                                cardContainer.destroyDrawingCache();
                                            }
                                        } catch (Throwable ex) {
                                            ex.printStackTrace();
                                        }
                                        break;

                                    case 1:
                                        // The current exportState is copied into defaultState
                                        // before pausing, presumably so that DelayedPauseTask has
                                        // a saved value to compare against.
                                        defaultState = exportState;

                                        if (textStickerView != null && imageStickerView != null && stickerView != null) {
                                            fontIcon.setVisibility(View.GONE);
                                            pauseVideo();
                                            // The pause work is posted to the looper of the
                                            // current thread rather than run inline, so it runs
                                            // after the current callback and the pauseVideo call
                                            // have finished. Because the request uses
                                            // onSameThread, this looper belongs to the calling
                                            // thread.
                                            Handler handler = new Handler();
                                            handler.post(new DelayedPauseTask(EditorFragment.this));

                                        }


                                        break;
                                }
                            }
                            // check for permanent denial of any permission
                            if (report.isAnyPermissionPermanentlyDenied()) {

                                if (ActivityUtils.isValid(baseActivity)) {
                                    ConfirmDialog confirmDialog = ConfirmDialog.newInstance("Need Permissions !",
                                            "This app needs permission to use this feature. You can grant them in app settings.",
                                            "GOTO SETTINGS", "Cancel", "");
                                    confirmDialog.listener = new SettingsRedirectListener(EditorFragment.this);
                                    if (ActivityUtils.isValid(activity) && isAdded()) {
                                        Dialog dialogSc = confirmDialog.createDialog(activity);
                                        if (dialogSc != null) {
                                            dialogSc.show();
                                        }
                                    }
                                }

                            }
                        }
                    })
                    .withErrorListener(new PermissionRequestErrorListener() {
                        @Override
                        public void onError(DexterError error) {
                        }
                    })
                    .onSameThread()
                    .check();
        }
    }

    /**
     * Entry point for a chosen video path. It either loads the file straight into the editor or
     * sends it to the trimmer, and does nothing unless the activity is valid and the fragment is
     * attached.
     */
    public final void onVideoSelected(String mVideo) {
        if (ActivityUtils.isValid(activity) && isAdded()) {
            // An empty path means nothing was picked and returns silently. mVideo must not be
            // null, since isEmpty() is called on it directly.
            if (mVideo.isEmpty()) {
                return;
            }

            // The mp4 check comes before duration and size are read, so other formats never reach
            // FileUtils.getDuration. The Snackbar is anchored to saveButton, so that view must
            // already be bound here.
            if (!FileUtils.isMp4(mVideo)) {
                Snackbar.make(saveButton, "Please select mp4 video.", Snackbar.LENGTH_LONG).show();
                return;
            }

            // This check is always true, because an empty path already returned above, so the
            // Toast branch below never runs.
            if (!mVideo.isEmpty()) {
                File file = new File(mVideo);
                long fileDurInSeconds = FileUtils.getDuration(activity, file);
                long fileInKb = file.length() / 1024;

                // Videos at or above either limit go to the trimmer (request 777) and are not
                // loaded directly; the units of the value from FileUtils.getDuration are not fixed
                // by this method, so the 4000 limit only holds against that helper's scale.
                if (fileDurInSeconds < 4000 && fileInKb < 50) {
                    // A zero duration or a size under 1 KB is treated as an unreadable file, and
                    // the method returns without loading and without any message. file.length() /
                    // 1024 truncates, so a 900-byte file gives fileInKb 0 and is dropped here.
                    if (fileDurInSeconds == 0 || fileInKb == 0) {
                        return;
                    }
                    isVideoSelected = true;
                    videoPath = FileUtils.resolvePath(mVideo);
                    loadVideo(videoPath, true);

                } else {
                    Intent intent = new Intent(activity, VideoTrimmerActivity.class);
                    intent.putExtra("selected_video", mVideo);
                    startActivityForResult(intent, 777);
                }
            } else {
                Toast.makeText(activity, getString(R.string.toast_cannot_retrieve_selected_video), Toast.LENGTH_SHORT).show();
            }
        }
    }

}

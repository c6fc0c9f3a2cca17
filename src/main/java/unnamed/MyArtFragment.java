/*
 * Lists image files from two folders named my_art, one under the app cache and one under the
 * FileManager root, in a RecyclerView, and hands a chosen path back to the calling activity.
 * onAttach takes the host activity, onCreate builds the FileManager and folder paths from it, and
 * onViewCreated wires buttons, ads and the adapter over the imageFiles list. The empty view and
 * add button send users without the ad-free purchase to sign-up and others to a storage permission
 * request. Picker results arrive through onActivityResult and go to loadCallback, which copies
 * images in and refreshes the list; openEditor returns selectedImagePath after an interstitial
 * closes or is skipped.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.gifmaker.videobanner.animated.R;
import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.Dexter;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.EditorActivity;
import com.ui.activity.LandScapEditorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows the saved art images and lets the user pick one to open in the editor.
 */
public class MyArtFragment extends BaseFragment2
        implements View.OnClickListener, AdMobInterstitialHandler.InterstitialListener {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Copied from baseActivity in onAttach and null before that; onCreate needs it to build the
     * FileManager.
     */
    public Activity activity;
    /**
     * Read from the "catalog_id" argument; Bundle.getInt yields 0 when the key is absent.
     */
    public int catalogId;
    public RecyclerView recyclerView;
    public ImageView cancelButton, moreAppButton;
    private YoYo.YoYoString moreAppAnimation;
    public Button addLogoButton;
    public RelativeLayout emptyView;
    public FileManager fileStore;
    public TextStore imagePicker;
    /**
     * Path that onAdClosed and notLoadedYetGoAhead pass to openEditor; while it is empty,
     * openEditor does nothing.
     */
    public String selectedImagePath = "";
    /**
     * Handed to the adapter at construction and refreshed in place by clearing and refilling, then
     * notifying the adapter; whenever it has been filled, index 0 is a null slot, so one image
     * gives size 2.
     */
    public List<File> imageFiles = new ArrayList<>();
    /**
     * A value of 1 sends openEditor to EditorActivity, any other to LandScapEditorActivity; an
     * argument bundle without "orientation" sets it to 0.
     */
    public int orientation = 1;
    /**
     * Both paths stay empty until onCreate derives them from the FileManager.
     */
    public String cachePath = "";
    public String artDirectory = "";
    public ImageListAdapter adapter;
    public FrameLayout bannerContainer;
    public TextView proLabel;
    public ProgressDialog progressDialog;

    /** Receives the picked images and copies them into the art directory. */
    public ImagePickCallback loadCallback = new ImagePickCallback() {
        @Override
        public void onImagesPicked(List<PickedImage> images) {
            try {
                images.size();
                // Stops before any UI work if the host activity is gone or the fragment is
                // detached.
                if (!ActivityUtils.isActivityAlive(activity) || !isAdded()) return;
                // Copying and adapter updates run on the UI thread, since the Snackbar and
                // notifyDataSetChanged touch views.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // fileStore is null after releaseResources, so a late callback ends here
                        // with a failure message instead of copying.
                        if (images == null || images.size() <= 0 || fileStore == null) {
                            hideProgressBar();
                            Snackbar.make(recyclerView, "Failed to choose image", Snackbar.LENGTH_LONG).show();
                            return;
                        }
                        // The art directory is created and prepared before any copy so each target
                        // path has a parent.
                        fileStore.createDirectory(artDirectory);
                        fileStore.prepareDirectory(artDirectory);
                        for (PickedImage item : images) {
                            if (item.path != null && !item.path.isEmpty()) {
                                String imageType = FileUtils.getFileType(item.path);
                                // Only files whose reported type matches one of five names,
                                // ignoring case, are copied; for example a type of "png" passes
                                // and any other type is skipped without notice.
                                boolean isImage =
                                        imageType.equalsIgnoreCase("JPEG") || imageType.equalsIgnoreCase("TIFF") ||
                                        imageType.equalsIgnoreCase("GIF") ||
                                        imageType.equalsIgnoreCase("PNG") || imageType.equalsIgnoreCase("JPG");
                                if (isImage) {
                                    // Copy the picked image into the art directory.
                                    fileStore.copyFile(item.path, artDirectory + "/" + item.name);
                                }
                            }
                        }
                        hideProgressBar();
                        // Both folders are listed again so the new copies appear alongside older
                        // files.
                        List<File> files = collectImageFiles();
                        // When nothing is found, imageFiles keeps its previous contents.
                        if (files.size() > 0) {
                            files.size();
                            Collections.reverse(files);
                            imageFiles.clear();
                            imageFiles.add(null); // placeholder slot at position 0
                            imageFiles.addAll(files);
                            // The adapter is nulled together with recyclerView in onDestroyView,
                            // so this check also keeps runLayoutAnimation from touching a missing
                            // view.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                                updateEmptyView();
                                runLayoutAnimation();
                            }
                        }
                    }
                });
            } catch (Throwable throwable) {
                // Any failure inside the callback is logged and swallowed; a failure inside the
                // posted runnable is not covered by this catch.
                throwable.printStackTrace();
            }
        }

        @Override
        public void onImagePickError(String message) {
        }
    };

    /**
     * Called from both onDestroy and onDetach; dropping fileStore and imagePicker makes later
     * callbacks take their null branches.
     */
    public final void releaseResources() {
        if (fileStore != null) {
            fileStore = null;
        }
        if (imagePicker != null) {
            imagePicker = null;
        }
        if (imageFiles != null) {
            imageFiles.clear();
        }
    }

    /**
     * Returns cache files first, then art-directory files, or only art files when the cache folder
     * is empty; for example 2 cache files and 3 art files give 5, and after the callers' reverse
     * the art files come first. fileStore must be non-null.
     */
    public final List<File> collectImageFiles() {
        List<File> files = new ArrayList<>();
        List<File> cacheArtFiles = fileStore.getFiles(cachePath);
        if (cacheArtFiles != null && cacheArtFiles.size() > 0) {
            files.addAll(cacheArtFiles);
            if (files.size() > 0) {
                List<File> localArts = new ArrayList<>();
                List<File> cacheArts = fileStore.getFiles(artDirectory);
                if (cacheArts != null && cacheArts.size() > 0) {
                    localArts.addAll(cacheArts);
                    files.addAll(localArts);
                }
            }
        } else {
            List<File> localArts = new ArrayList<>();
            List<File> cacheArts = fileStore.getFiles(artDirectory);
            if (cacheArts != null && cacheArts.size() > 0) {
                localArts.addAll(cacheArts);
                files.addAll(localArts);
            }
        }
        return files;
    }

    /**
     * Static and given the fragment explicitly; Dexter reports results to
     * PermissionGrantedListener and errors to PermissionErrorHandler.
     */
    public static void requestStoragePermission(final MyArtFragment fragment) {
        if (!ActivityUtils.isActivityAlive(fragment.baseActivity) || !fragment.isAdded()) return;
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        // WRITE_EXTERNAL_STORAGE is added only below Android 10 (Q); READ_EXTERNAL_STORAGE is
        // always requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        Dexter.withContext(fragment.baseActivity)
                .withPermissions(permissions)
                .withListener(new PermissionGrantedListener(fragment))
                .withErrorListener(new PermissionErrorHandler(fragment))
                .onSameThread()
                .check();
    }

    /**
     * Starts BaseFragmentActivity with an empty "bundle" extra and the EXTRA_FRAGMENT_SIGNUP flag
     * set to 4.
     */
    public static void launchSignupFragment(final MyArtFragment fragment) {
        Intent intent = new Intent(fragment.activity, BaseFragmentActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("bundle", bundle);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 4);
        fragment.startActivity(intent);
    }

    /**
     * Does not start an editor itself: it sets a result intent naming the editor class, with the
     * path and orientation, using -1 (Activity.RESULT_OK), then finishes the host so the caller
     * receives it; a null or blank path does nothing.
     */
    public final void openEditor(String path) {
        if (!ActivityUtils.isActivityAlive(activity)) return;
        if (path != null && !path.trim().isEmpty()) {
            if (orientation == 1) {
                Intent intent = new Intent(activity, EditorActivity.class);
                intent.putExtra("img_path", path);
                intent.putExtra("orientation", orientation);
                activity.setResult(-1, intent);
                activity.finish();
            } else {
                Intent intent = new Intent(activity, LandScapEditorActivity.class);
                intent.putExtra("img_path", path);
                intent.putExtra("orientation", orientation);
                activity.setResult(-1, intent);
                activity.finish();
            }
        }
    }

    /**
     * Requires a non-null recyclerView; the layout animation plays on the next layout pass.
     */
    public final void runLayoutAnimation() {
        Context context = recyclerView.getContext();
        LayoutAnimationController layoutAnimctr = AnimationUtils.loadLayoutAnimation(context, R.anim.grid_layout_animation_from_bottom);
        recyclerView.setLayoutAnimation(layoutAnimctr);
        recyclerView.scheduleLayoutAnimation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are passed to super only.
        if (requestCode == 3111) {
            // A cancelled pick or a missing intent only hides the progress bar.
            if (resultCode != Activity.RESULT_OK || data == null) {
                hideProgressBar();
            } else {
                // The picker is created lazily here because releaseResources may have cleared it.
                if (imagePicker == null && ActivityUtils.isActivityAlive(activity)) {
                    imagePicker = new TextStore(activity);
                    imagePicker.listener = loadCallback;
                }
                if (imagePicker != null) {
                    imagePicker.handleResult(data);
                }
            }
        }
    }

    @Override
    public void onAdClosed() {
        // Both this and notLoadedYetGoAhead open the editor, so the user proceeds whether or not
        // the interstitial was shown.
        openEditor(selectedImagePath);
    }

    @Override
    public void onAdFailedToLoad() {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // baseActivity comes from BaseFragment2, which sets it during attach before this copy.
        activity = baseActivity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Cancel finishes the host only while it is alive; the more-app button opens the store;
        // other ids are ignored.
        if (id != R.id.btnCancel) {
            if (id == R.id.btnMoreApp) {
                AppPromotion.getInstance().openAppStore(activity);
            }
        } else if (ActivityUtils.isActivityAlive(activity)) {
            activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the FileManager needs activity, and both paths need the FileManager.
        fileStore = new FileManager(activity);
        cachePath = fileStore.context.getCacheDir().getAbsolutePath() + "/my_art";
        artDirectory = fileStore.getRootPath() + "/my_art";
        Bundle args = getArguments();
        if (args != null) {
            catalogId = args.getInt("catalog_id");
            orientation = args.getInt("orientation");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only looks up views; listeners, ads and the adapter are set up in onViewCreated.
        View v = inflater.inflate(R.layout.fragment_my_art, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.listAllBg);
        cancelButton = (ImageView) v.findViewById(R.id.btnCancel);
        moreAppButton = (ImageView) v.findViewById(R.id.btnMoreApp);
        addLogoButton = (Button) v.findViewById(R.id.btnAddLogo);
        emptyView = (RelativeLayout) v.findViewById(R.id.emptyView);
        bannerContainer = (FrameLayout) v.findViewById(R.id.bannerAdView);
        proLabel = (TextView) v.findViewById(R.id.proLable);
        return v;
    }

    @Override
    public void onDestroy() {
        // Cancels the shared ad timer that onPause and onResume pause and resume.
        super.onDestroy();
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().cancelTimer();
        }
        releaseResources();
    }

    @Override
    public void onDestroyView() {
        // Stops the endless pulse and detaches the adapter and click listeners, so nothing keeps
        // the destroyed view tree alive.
        super.onDestroyView();
        if (moreAppAnimation != null) {
            moreAppAnimation.stop();
            moreAppAnimation = null;
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (adapter != null) {
            adapter.helper = null;
            adapter.listener = null;
            adapter = null;
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }
        if (addLogoButton != null) {
            addLogoButton.setOnClickListener(null);
            addLogoButton = null;
        }
        if (emptyView != null) {
            emptyView = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        releaseResources();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().pauseTimer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (AdManager2.getInstance() != null) {
                AdManager2.getInstance().resumeTimer();
            }
            // After an ad-free purchase, ad-related views are hidden and the adapter redrawn so
            // its items can reflect the change.
            if (PremiumManager.getInstance().isPurchasedAdFree()) {
                if (proLabel != null) proLabel.setVisibility(View.INVISIBLE);
                if (bannerContainer != null) bannerContainer.setVisibility(View.GONE);
                if (moreAppButton != null) moreAppButton.setVisibility(View.INVISIBLE);
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Banner and interstitial ads are requested only for users without the ad-free purchase.
        if (!PremiumManager.getInstance().isPurchasedAdFree()) {
            if (bannerContainer != null) {
                AdManager2.getInstance().loadAdaptiveBannerAd(bannerContainer, activity, true, AdManager2.BannerPosition.TOP, null);
            }
            if (AdManager2.getInstance() != null) {
                AdManager2.getInstance().requestNewInterstitialAd(AdMobInterstitialHandler.InterstitialType.INSIDE_EDITOR);
            }
        }
        cancelButton.setOnClickListener(this);
        moreAppButton.setOnClickListener(this);
        try {
            int animDuration = 700;
            // A repeat of -1 makes the pulse run until the view is destroyed.
            moreAppAnimation = YoYo.with(Techniques.Pulse).duration(animDuration).repeat(-1).playOn(moreAppButton);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // The empty view and the add button share the same rule: sign-up without the purchase,
        // permission request with it.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PremiumManager.getInstance().isPurchasedAdFree()) {
                    launchSignupFragment(MyArtFragment.this);
                } else {
                    requestStoragePermission(MyArtFragment.this);
                }
            }
        });
        addLogoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PremiumManager.getInstance().isPurchasedAdFree()) {
                    launchSignupFragment(MyArtFragment.this);
                } else {
                    requestStoragePermission(MyArtFragment.this);
                }
            }
        });
        // Same fill as in loadCallback; with no files imageFiles stays empty, so updateEmptyView
        // shows the empty view.
        List<File> files = collectImageFiles();
        if (files.size() > 0) {
            files.size();
            Collections.reverse(files);
            imageFiles.clear();
            imageFiles.add(null); // placeholder slot at position 0
            imageFiles.addAll(files);
        }
        // The image loader gets the application context, not the activity.
        adapter = new ImageListAdapter(activity, new GlideImageLoader(activity.getApplicationContext()), imageFiles);
        adapter.listener = new ImageActionListener(this);
        recyclerView.setAdapter(adapter);
        runLayoutAnimation();
        updateEmptyView();
    }

    /**
     * Only an empty list shows the empty view; once the null slot is present, the size is at least
     * 1 and the view is hidden.
     */
    public final void updateEmptyView() {
        if (emptyView != null) {
            if (imageFiles == null || imageFiles.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void notLoadedYetGoAhead() {
        openEditor(selectedImagePath);
    }

    /**
     * Reuses one dialog: creates and shows it the first time, afterwards only updates the message,
     * and reshows it if hidden; it cannot be cancelled by the user and closes through
     * hideProgressDialog.
     */
    @Override
    public void showProgressDialog() {
        String message = getString(R.string.loading_ad);
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity, R.style.RoundedProgressDialog);
            progressDialog.setMessage(message);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else if (progressDialog.isShowing()) {
            progressDialog.setMessage(message);
        } else if (!progressDialog.isShowing()) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }
}

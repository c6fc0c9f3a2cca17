/*
 * Loads a photo into a sticker view and a shape drawable into a mask frame, lets the user choose a
 * background through bottom-sheet fragments and picker dialogs, then writes the shaped result as a
 * PNG and returns its location to the caller. A background is transparent, a solid color, a
 * gradient or a tiled image, and each choice is recorded both in this activity's fields
 * (backgroundType, lastColor) and in the static GradientSelection fields that the pickers and tabs
 * read back. Saving runs in order: an optional interstitial, then a storage permission check in
 * continuePostAdFlow, then a render of the views into a pooled bitmap, then SaveImageTask. The
 * task puts the saved path or URI under "crop_result" and finishes the activity.
 */
package com.talrono.obshapecrop.ui.activity;

import com.gifmaker.videobanner.animated.R;
import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.talrono.obshapecrop.ui.other.ObCShapeMaskableFrameLayout;
import com.talrono.obshapecrop.ui.view.sticker.ObCShapeStickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.ColorPickerSource;
import unnamed.ImageReadyTarget;
import unnamed.ShapeFragment;
import unnamed.CShapeSettingsListener;
import androidx.fragment.app.FragmentTransaction;
import unnamed.PermissionUtil;
import androidx.core.content.ContextCompat;
import unnamed.ViewIds;
import unnamed.ViewUtils;
import unnamed.GlideImageLoader;
import unnamed.GradientSelectListener;
import unnamed.ColorPickerView;
import unnamed.Cache;
import unnamed.ActivityUtils;
import androidx.exifinterface.media.ExifInterface;
import unnamed.GradientBuilder;
import unnamed.AdManager2;
import unnamed.ShapeCropManager;
import unnamed.MediaScanCallback;
import unnamed.ShapeFileStorage;
import unnamed.GradientColorPickerDialog;
import unnamed.AdMobInterstitialHandler;
import unnamed.GoToSettingsDialog;
import unnamed.BaseActivity;
import unnamed.SolidColorFragment;
import unnamed.GradientSelection;
import androidx.fragment.app.FragmentManager;
import unnamed.ColorSource;
import unnamed.GradientColorFragment;
import unnamed.BitmapUtils;
import unnamed.ColorPickerCallback;
import unnamed.ShapeCropCallback;
import unnamed.StringUtils;
import unnamed.ColorPickerResultListener;
import unnamed.CShapeResultListener;
import unnamed.AdjustmentFragment;
import unnamed.ColorPickerDialog;
import unnamed.StickerBitmapListener;
import unnamed.TabsFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;
import unnamed.ImageRequestManager;

public class ObCShapeMainActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, GradientSelectListener, AdMobInterstitialHandler.InterstitialListener {

    public static final String TAG = ObCShapeMainActivity.class.getName();
    /**
     * Request code checked in onActivityResult: a result carrying it re-runs continuePostAdFlow,
     * so the permission check and save are tried again.
     */
    private static final int REQUEST_GO_TO_SETTINGS = 123;
    public FrameLayout bannerAdContainer;
    public ImageView shapeImage;
    public ImageView backImage;
    /**
     * Shows the shape drawable tinted with the chosen solid color, or with the
     * transparent-background tint; in the transparent save path its drawing cache is the cut-out
     * mask.
     */
    public ImageView transShapeView;
    public ImageView cancelButton;
    public TextView saveText;
    public TextView titleText;
    public LinearLayout shapeButton;
    public LinearLayout backgroundButton;
    public LinearLayout adjustmentButton;
    /**
     * Also snapshotted for the eyedropper preview and, for non-transparent backgrounds, drawn
     * whole into the saved bitmap.
     */
    public FrameLayout hostFrame;// main canvas
    public RelativeLayout editorLayer;
    public ObCShapeStickerView stickerView;
    /**
     * Receives the shape drawable as its mask in loadShapeMask; visible only while a gradient or
     * image background is active.
     */
    public ObCShapeMaskableFrameLayout maskFrame;
    public ImageRequestManager imageLoader;
    public String imagePath = "";
    public ProgressDialog progressDialog;
    /**
     * -1 means no tool sheet is open; onClick compares against it so tapping the open tool's
     * button again does not stack a second fragment.
     */
    public int toolIndex = -1;// 2 shape, 3 adjustment, 4 background
    /**
     * 0 after clearBackground (transparent), 1 after any color, gradient or image choice;
     * continuePostAdFlow picks its render path from this value.
     */
    public int backgroundType = 0;
    public String shapeUrl;
    public Handler handler;
    public Runnable resetClickRunnable;
    public BitmapDrawable backgroundDrawable;
    /**
     * Set on each accepted save tap and cleared by resetClickRunnable 1000 ms later, so taps
     * within that second are ignored.
     */
    public boolean saveInProgress;
    /**
     * When true, the next background setter updates the views but leaves backgroundType and
     * GradientSelection unchanged; every setter resets it to false, so it affects exactly one
     * call.
     */
    public boolean suppressNextUpdate = false;
    /**
     * Last solid color applied; hideColorPicker writes it back into
     * GradientSelection.selectedColor. Gradient and image setters set it to null.
     */
    public Integer lastColor = null;
    /**
     * Non-null only while the eyedropper overlay is attached to hostFrame; onBackPressed and
     * hideColorPicker both test it.
     */
    public ColorPickerView colorPicker = null;
    /**
     * captureBitmap and maskBitmap come from Cache during a save and are returned to it in
     * SaveImageTask.onPostExecute; previewBitmap is returned in hideColorPicker.
     */
    public Bitmap captureBitmap = null;
    public Bitmap maskBitmap = null;
    public Bitmap shapeBitmap = null;
    public Bitmap previewBitmap = null;

    /**
     * Size of backImage, recorded once by the layout listener in onCreate; -1 until then. Used for
     * the radial gradient radius and passed to the gradient dialog.
     */
    public int viewWidth = -1;
    public int viewHeight = -1;

    /**
     * Finds the background tabs sheet by its class-name tag (the tag showFragment gives every
     * sheet) and tells whichever page is current to re-read the shared selection; does nothing if
     * the activity is invalid or another sheet is showing.
     */
    public static void refreshEditorFragment(ObCShapeMainActivity host) {
        if (!ActivityUtils.isValid(host)) {
            return;
        }
        FragmentManager fm = host.getSupportFragmentManager();
        Fragment visible = fm.findFragmentByTag(TabsFragment.class.getName());
        if (visible instanceof TabsFragment) {
            TabsFragment main = (TabsFragment) visible;
            if (main.adapter != null) {
                Fragment innerFrag = main.adapter.currentFragment;
                if (innerFrag instanceof SolidColorFragment) {
                    ((SolidColorFragment) innerFrag).syncSelectedColor();
                } else if (innerFrag instanceof GradientColorFragment) {
                    ((GradientColorFragment) innerFrag).syncSelectedGradient();
                }
            }
        }
    }

    /**
     * Maps the gradient type to a builder: 0 linear with angle, 1 radial, 2 sweep with angle; any
     * other type draws nothing, as does a null gradient or view.
     */
    public final void applyGradient(ColorSource gradient, ImageView preview) {
        if (gradient == null || preview == null) {
            return;
        }
        switch (gradient.getGradientType()) {
            case 0: {
                GradientBuilder builder = GradientBuilder.linear();
                builder.setColors(gradient.getColorArray());
                builder.setAngle(gradient.getAngle());
                builder.into(preview);
                break;
            }
            case 1: {
                // The radial radius is a percentage of the smaller side: with a 1080x720 view and
                // radius 50, radius = 50 * 720 / 100 = 360 pixels.
                float max = Math.min((float) viewWidth, (float) viewHeight);
                float radius = (gradient.getGradientRadius() * max) / 100.0f;

                GradientBuilder builder = GradientBuilder.radial(radius);
                builder.setColors(gradient.getColorArray());
                builder.into(preview);
                break;
            }
            case 2: {
                GradientBuilder builder = GradientBuilder.sweep();
                builder.setColors(gradient.getColorArray());
                builder.setAngle(gradient.getAngle());
                builder.into(preview);
                break;
            }
        }
    }

    /**
     * Creates one progress dialog on first use and reuses it afterwards, only changing its
     * message; resId 0 or an invalid activity shows nothing, and any Throwable is printed and
     * swallowed.
     */
    public final void showProgress(int resId) {
        try {
            if (!ActivityUtils.isValid(this) || resId == 0) {
                return;
            }
            if (progressDialog == null) {
                // The rounded style is used only when the manager's enabled flag is set.
                if (ShapeCropManager.getInstance().enabled) {
                    progressDialog = new ProgressDialog(this, R.style.ObCSRoundedProgressDialog);
                } else {
                    progressDialog = new ProgressDialog(this);
                }
                progressDialog.setMessage(getString(resId));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else {
                // Both branches replace the message; only a hidden dialog is shown again, so a
                // visible one is not re-shown.
                if (progressDialog.isShowing()) {
                    progressDialog.setMessage(getString(resId));
                } else if (!progressDialog.isShowing()) {
                    progressDialog.setMessage(getString(resId));
                    progressDialog.show();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Each tool sheet replaces the previous one in ViewIds.loadFragment after the whole back stack
     * is popped, so at most one sheet sits on the back stack and back closes it.
     */
    public final void showFragment(Fragment f) {
        try {
            // The class name is the fragment tag and back stack name; refreshEditorFragment
            // depends on this to find the tabs sheet.
            final String tag = f.getClass().getName();
            if (!ActivityUtils.isValid(this)) {
                return;
            }

            popAllFragments();

            FragmentManager fm = getSupportFragmentManager();
            if (fm != null) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.setCustomAnimations(R.anim.ob_cs_bottom_to_top_enter_anim, R.anim.ob_cs_top_to_bottom_exit_anim);
                ft.addToBackStack(tag);
                ft.replace(ViewIds.loadFragment, f, tag);
                ft.commit();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the gradient as the current selection (unless suppressed), then swaps the tinted
     * shape view for the mask frame so the gradient painted on backImage shows only through the
     * shape mask.
     */
    public void setGradientBackground(ColorSource g) {
        if (!suppressNextUpdate) {
            backgroundType = 1;
            lastColor = null;
            GradientSelection.selectedColor = null;
            GradientSelection.selectedGradient = g;
            GradientSelection.selectedImage = "";
        }
        // The suppress flag is consumed here whether or not it was set.
        suppressNextUpdate = false;
        try {
            transShapeView.setVisibility(View.GONE);
            maskFrame.setVisibility(View.VISIBLE);
            applyGradient(g, backImage);
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        }
    }

    /**
     * Records an image background and loads it through Glide as a bitmap at immediate priority; a
     * null or empty path still updates the selection but leaves the views unchanged.
     */
    public void setImageBackground(String imagePath) {
        if (!suppressNextUpdate) {
            backgroundType = 1;
            lastColor = null;
            GradientSelection.selectedColor = null;
            GradientSelection.selectedGradient = null;
            GradientSelection.selectedImage = imagePath;
        }
        suppressNextUpdate = false;
        if (imagePath != null && !imagePath.isEmpty()) {
            try {
                transShapeView.setVisibility(View.GONE);
                maskFrame.setVisibility(View.VISIBLE);
                ((GlideImageLoader) imageLoader).loadUrl(null, imagePath,
                        new RequestListener<Bitmap>() {
                            // Both listener methods return false, so Glide still delivers the
                            // bitmap to the SimpleTarget below and handles failures itself.
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @Nullable Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(@NonNull Bitmap resource, @Nullable Object model, @Nullable Target<Bitmap> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }, new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, Transition transition) {
                                // The bitmap repeats on both axes, so a small image tiles across
                                // the whole backImage.
                                backgroundDrawable = new BitmapDrawable(getResources(), resource);
                                backgroundDrawable.setTileModeX(Shader.TileMode.REPEAT);
                                backgroundDrawable.setTileModeY(Shader.TileMode.REPEAT);
                                backImage.setBackground(backgroundDrawable);
                            }
                        },
                        Priority.IMMEDIATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A solid color bypasses the mask frame: the shape view is shown and tinted directly.
     * lastColor is updated even when the selection update is suppressed.
     */
    public void setColorBackground(int color) {
        if (!suppressNextUpdate) {
            backgroundType = 1;
            GradientSelection.selectedColor = color;
            GradientSelection.selectedGradient = null;
            GradientSelection.selectedImage = "";
        }
        suppressNextUpdate = false;
        lastColor = color;
        maskFrame.setVisibility(View.GONE);
        transShapeView.setVisibility(View.VISIBLE);
        transShapeView.setColorFilter(color);
    }

    /**
     * Interstitial listener callback; only dismisses the shared progress dialog.
     */
    @Override
    public void hideProgressDialog() {
        dismissProgress();
    }

    /**
     * Dispatches background tool actions: -3 clears to transparent, 1 opens the eyedropper over
     * the canvas, 2 the solid color dialog, 3 the gradient dialog; other values do nothing. Option
     * 1 does nothing while a picker is already open.
     */
    public void onToolRequested(int which) {
        if (which == -3) {
            hideColorPicker();
            clearBackground();

        } else if (which == 1) {
            if (colorPicker == null) {
                try {
                    // The canvas's drawing cache is copied into a pooled ARGB_8888 bitmap of the
                    // same size, which the picker samples colors from; failures are printed and
                    // leave no picker.
                    hostFrame.setDrawingCacheEnabled(true);
                    hostFrame.buildDrawingCache(true);
                    previewBitmap = Cache.get(hostFrame.getWidth(), hostFrame.getHeight(), Bitmap.Config.ARGB_8888);
                    new Canvas(previewBitmap).drawBitmap(hostFrame.getDrawingCache(), 0, 0, null);
                    if (hostFrame.getDrawingCache() != null) {
                        hostFrame.destroyDrawingCache();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (hostFrame != null && previewBitmap != null && !previewBitmap.isRecycled()) {
                    // The picker is created only when ViewUtils reports the device supports it.
                    colorPicker = ViewUtils.isPickerSupported(this)
                            ? new ColorPickerView(this, previewBitmap)
                            : null;
                    if (colorPicker != null) {
                        hostFrame.addView(colorPicker);
                    }
                }

                // The selection is copied before picking so the callback receives the state as it
                // stood when the picker opened.
                Integer snapColor = GradientSelection.selectedColor;
                ColorSource snapGradient = GradientSelection.selectedGradient;
                String snapImage = GradientSelection.selectedImage;

                if (colorPicker != null && previewBitmap != null && !previewBitmap.isRecycled()) {
                    colorPicker.setOnColorPickerListener(new ColorPickerCallback(this, snapColor, snapGradient, snapImage));
                    colorPicker.setPreviewDrawable(ContextCompat.getDrawable(this, R.drawable.ob_canvas_color_picker_ic_circle));
                    colorPicker.setSelectorDrawableColor(ContextCompat.getColor(this, R.color.colorPrimary));
                    // The selector starts at the canvas center, e.g. (540, 960) on a 1080x1920
                    // frame.
                    colorPicker.pendingX = (int) (hostFrame.getWidth() / 2.0f);
                    colorPicker.pendingY = (int) (hostFrame.getHeight() / 2.0f);
                    colorPicker.setOnOutSideTouchListener(new ShapeCropCallback(this));
                }
            }
        } else if (which == 2) {
            hideColorPicker();
            if (ActivityUtils.isValid(this)) {
                // The manager's autoSave flag selects the light theme; otherwise the dark theme is
                // used.
                int themeMode = ShapeCropManager.getInstance().autoSave
                        ? ColorPickerDialog.LIGHT_THEME : ColorPickerDialog.DARK_THEME;

                // The dialog is built only when PermissionUtil reports the permission granted;
                // otherwise this option does nothing visible.
                ColorPickerDialog dialog = PermissionUtil.isGranted(this) ? new ColorPickerDialog(new ColorPickerSource(this, themeMode), themeMode) : null;
                if (dialog != null) {
                    dialog.colorSelectionListener = new ColorPickerResultListener(this);
                    dialog.setCancelable(false);
                    dialog.useHexWithoutAlpha = true;

                    // Opacity controls are hidden and the hex field without alpha is shown,
                    // matching useHexWithoutAlpha set just above.
                    if (dialog.opacityPicker != null) {
                        dialog.opacityPicker.setVisibility(View.GONE);
                    }
                    if (dialog.opacityLayout != null) {
                        dialog.opacityLayout.setVisibility(View.GONE);
                    }
                    if (dialog.hexEdit != null && dialog.hexWithoutAlphaEdit != null) {
                        dialog.hexEdit.setVisibility(View.GONE);
                        dialog.hexWithoutAlphaEdit.setVisibility(View.VISIBLE);
                    }
                    // Preselects the current solid color, if any, in the dialog.
                    if (GradientSelection.selectedColor != null) {
                        dialog.argbColor = GradientSelection.selectedColor;
                    }
                    dialog.show();
                }
            }
        } else if (which == 3) {
            hideColorPicker();
            // The gradient dialog opens only when showGrid is set; otherwise the crop config's
            // sign-up screen is opened, if a config exists.
            if (ShapeCropManager.getInstance().showGrid) {
                int themeMode = ShapeCropManager.getInstance().autoSave
                        ? GradientColorPickerDialog.lightTheme
                        : GradientColorPickerDialog.darkTheme;

                GradientColorPickerDialog dialog = PermissionUtil.isGranted(this)
                        ? new GradientColorPickerDialog(new ColorPickerSource(this, themeMode), themeMode, -1, -1)
                        : null;

                if (dialog != null) {
                    dialog.gradientListener = new CShapeResultListener(this);

                    // The dialog receives the measured view size, the same values applyGradient
                    // uses for the radial radius.
                    dialog.viewWidth = viewWidth;
                    dialog.viewHeight = viewHeight;
                    // switch the dialog to a limit of 10 and refresh its list
                    if (!dialog.limitFreeGradients || dialog.freeGradientCount != 10) {
                        // Reloading the presets changes the list contents, so an existing adapter
                        // is notified, or the list is built if none exists yet.
                        dialog.limitFreeGradients = true;
                        dialog.freeGradientCount = 10;
                        dialog.loadGradientPresets();
                        RecyclerView.Adapter adapter = dialog.gradientAdapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        } else {
                            dialog.initGradientList();
                        }
                    }
                    dialog.setCancelable(false);

                    ColorSource existing = GradientSelection.selectedGradient;
                    if (existing != null) {
                        // The colors are cloned so edits in the dialog cannot alter the array held
                        // by the stored gradient.
                        int[] copy = existing.getColorArray().clone();
                        dialog.setColors(copy, true);
                        // The dialog numbers gradient types one higher than ColorSource: 0 linear
                        // becomes 1, 1 radial becomes 2, 2 sweep becomes 3.
                        switch (GradientSelection.selectedGradient.getGradientType()) {
                            case 0:
                                dialog.gradientType = 1;
                                dialog.restoreTypeSelection();
                                break;
                            case 1:
                                dialog.gradientType = 2;
                                dialog.restoreTypeSelection();
                                break;
                            case 2:
                                dialog.gradientType = 3;
                                dialog.restoreTypeSelection();
                                break;
                        }
                    }
                    dialog.show();
                }
            } else {
                if (ShapeCropManager.getInstance().cropConfig != null) {
                    ShapeCropManager.getInstance().cropConfig.openSignUpActivity();
                }
            }
        }
    }

    /**
     * Returns to the transparent state: backgroundType 0 sends a save down the mask-cutting path,
     * the image background is removed and the shape view gets the transparent-background tint with
     * MULTIPLY.
     */
    public void clearBackground() {
        if (!suppressNextUpdate) {
            backgroundType = 0;
            lastColor = 9999;
            GradientSelection.selectedColor = 9999;
            GradientSelection.selectedGradient = null;
            GradientSelection.selectedImage = "";
        }
        suppressNextUpdate = false;
        maskFrame.setVisibility(View.GONE);
        backImage.setBackground(null);
        transShapeView.setVisibility(View.VISIBLE);
        transShapeView.setColorFilter(ContextCompat.getColor(this, R.color.obCShapeTransBGColor), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * popBackStack with a null name and POP_BACK_STACK_INCLUSIVE removes every entry; failures are
     * printed and ignored.
     */
    public final void popAllFragments() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            if (fm != null) {
                int count = fm.getBackStackEntryCount();
                if (count > 0) {
                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Interstitial callback when no ad was ready; the save continues at once.
     */
    @Override
    public void notLoadedYetGoAhead() {
        continuePostAdFlow();
    }

    /** Closes the open tool sheet (e.g. the background tabs' cancel button). */
    public void closeSubFragment() {
        resetTool();
    }

    /** The picked photo has been loaded (or failed to load): the editing surface is redrawn. */
    public void onStickerLoadFinished() {
        if (stickerView != null) {
            stickerView.setVisibility(View.VISIBLE);
            stickerView.invalidate();
        }
    }

    /**
     * Also clears toolIndex, so the next tap on any tool button opens its sheet again.
     */
    public void resetTool() {
        hideColorPicker();
        toolIndex = -1;
    }

    /**
     * Only the settings request code is acted on; it restarts the save so permissions are checked
     * again after the user returns.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GO_TO_SETTINGS) {
            continuePostAdFlow();
        }
    }

    /**
     * Interstitial callback after the ad is dismissed; the save continues from the permission
     * check.
     */
    @Override
    public void onAdClosed() {
        continuePostAdFlow();
    }

    /**
     * A back press first only closes an open eyedropper; without one it pops the tool sheet or
     * leaves, and clears toolIndex.
     */
    @Override
    public void onBackPressed() {
        if (colorPicker != null && hostFrame != null) {
            hideColorPicker();
        } else {
            super.onBackPressed();
            toolIndex = -1;
        }
    }

    /**
     * Routes each toolbar and canvas tap by view id; tapping the canvas layer only closes the
     * eyedropper, and cancel finishes without setting a result here.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.save) {
            if (!saveInProgress) {
                hideColorPicker();
                if (shouldShowAds()) {
                    if (!shouldShowAds()) {
                        continuePostAdFlow();
                    } else {
                        if (ActivityUtils.isValid(this)) {
                            // The save pauses while the interstitial runs; this activity's
                            // onAdClosed and notLoadedYetGoAhead callbacks both resume it through
                            // continuePostAdFlow.
                            AdManager2.getInstance().showInterstitialAd(this, this, AdMobInterstitialHandler.InterstitialType.INSIDE_EDITOR, false);
                        }
                    }
                } else {
                    continuePostAdFlow();
                }

                // Set after starting the flow and cleared by the delayed runnable, which debounces
                // repeated save taps.
                saveInProgress = true;
                if (handler != null && resetClickRunnable != null) {
                    handler.postDelayed(resetClickRunnable, 1000L);
                }
            }
        } else if (id == ViewIds.btnShape) {
            if (toolIndex != 2) {
                toolIndex = 2;
                ShapeFragment shapeFragment = new ShapeFragment();
                shapeFragment.listener = this;
                // The sheets receive their inputs through public fields (listener, shapeUrl), so
                // their arguments bundle is null.
                Bundle bundle = null;
                shapeFragment.shapeUrl = shapeUrl;
                shapeFragment.setArguments(bundle);
                showFragment(shapeFragment);
            }
        } else if (id == ViewIds.btnCancel) {
            hideColorPicker();
            finish();
        } else if (id == ViewIds.btnAdjustment) {
            if (toolIndex != 3) {
                toolIndex = 3;
                AdjustmentFragment adjustmentFragment = new AdjustmentFragment();
                adjustmentFragment.listener = this;
                Bundle bundle = null;
                adjustmentFragment.setArguments(bundle);
                showFragment(adjustmentFragment);
            }
        } else if (id == ViewIds.btnBackground) {
            if (toolIndex != 4) {
                toolIndex = 4;
                TabsFragment tabsFragment = new TabsFragment();
                tabsFragment.listener = this;
                Bundle bundle = null;
                tabsFragment.setArguments(bundle);
                showFragment(tabsFragment);
            }
        } else if (id == ViewIds.editorLayer) {
            hideColorPicker();
        }
    }

    /**
     * Wires the views, resets the shared selection to the transparent state, reads the shape URL
     * and photo path, and starts loading both.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ob_cs_activity_main);
        if (ShapeCropManager.getInstance().cropConfig == null) {
            finish();
        }
        // Clears any tool sheets restored from a previous instance.
        popAllFragments();

        handler = new Handler();
        resetClickRunnable = new Runnable() {
            @Override
            public void run() {
                saveInProgress = false;
            }
        };
        editorLayer = findViewById(ViewIds.editorLayer);
        // The same transparent-state values clearBackground writes, so the pickers start from "no
        // background".
        lastColor = 9999;
        GradientSelection.selectedColor = 9999;
        GradientSelection.selectedGradient = null;
        GradientSelection.selectedImage = "";
        // Get intent data
        Bundle extras = getIntent().getBundleExtra("bundle");
        if (extras != null) {
            shapeUrl = (String) extras.get("shapeUrl");
        }
        imagePath = ShapeCropManager.getInstance().tag;

        imageLoader = new GlideImageLoader(this);

        shapeImage = findViewById(ViewIds.ImageShape);
        backImage = findViewById(ViewIds.backImage);
        cancelButton = findViewById(ViewIds.btnCancel);
        transShapeView = findViewById(ViewIds.transShape);
        stickerView = findViewById(ViewIds.ImageSrc);
        maskFrame = findViewById(ViewIds.frm_mask_animated);
        bannerAdContainer = findViewById(ViewIds.bannerAdView);
        shapeButton = findViewById(ViewIds.btnShape);
        backgroundButton = findViewById(ViewIds.btnBackground);
        adjustmentButton = findViewById(ViewIds.btnAdjustment);

        saveText = findViewById(ViewIds.save);
        titleText = findViewById(ViewIds.txtAppTitle);

        hostFrame = findViewById(ViewIds.layoutFHostFront);
        imagePath = ShapeCropManager.getInstance().tag;// get image path
        // Records backImage's size on the first layout pass, then removes the listener so later
        // layouts do not change it.
        backImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (viewWidth == -1 || viewHeight == -1) {
                    if (backImage != null) {
                        viewWidth = backImage.getWidth();
                        viewHeight = backImage.getHeight();
                        backImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });

        editorLayer.setOnClickListener(this);
        saveText.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        shapeButton.setOnClickListener(this);
        adjustmentButton.setOnClickListener(this);
        backgroundButton.setOnClickListener(this);

        saveText.setTextColor(ContextCompat.getColor(this, R.color.obCShapeToolbarTitleColor));
        titleText.setTextColor(ContextCompat.getColor(this, R.color.obCShapeToolbarTitleColor));

        // The banner is loaded only when showGrid is off; onResume hides the container when it is
        // on.
        if (!ShapeCropManager.getInstance().showGrid) {
            if (AdManager2.getInstance() != null && bannerAdContainer != null) {
                AdManager2.getInstance().loadAdaptiveBannerAd(bannerAdContainer, ObCShapeMainActivity.this, true, AdManager2.BannerPosition.BOTH, null);
            }
        }

        // The interstitial is preloaded so it can show at save time.
        if (shouldShowAds()) {
            if (AdManager2.getInstance() != null) {
                AdManager2.getInstance().requestNewInterstitialAd(AdMobInterstitialHandler.InterstitialType.INSIDE_EDITOR);
            }
        }

        // load image into view
        if (imagePath != null && !imagePath.isEmpty()) {
            showProgress(R.string.ob_cs_please_wait);
            // The shape mask loads alongside the photo; both requests run at immediate priority.
            loadShapeMask();
            GlideImageLoader glideLoader = (GlideImageLoader) imageLoader;
            String path = imagePath;
            StickerBitmapListener stickerListener = new StickerBitmapListener(this);
            ImageReadyTarget placeholder = new ImageReadyTarget(ObCShapeMainActivity.this);
            // Requested size comes from the file's EXIF width and length, each capped at 1920, or
            // 0 when they cannot be read.
            int widthOfImageView = getCappedDimension(path, false);
            int heightOfImageView = getCappedDimension(imagePath, true);
            Priority imgLoadPriority = Priority.IMMEDIATE;

            // plain names are loaded as assets, content uris as uris
            Uri uri;
            if (path != null) {
                if (!path.startsWith("file://") && !path.startsWith("http://") && !path.startsWith("https://")) {
                    if (path.startsWith("content://")) {
                        uri = Uri.parse(path);
                        path = null;
                    } else {
                        Log.e("GlideImageLoader", "Img from Assets");
                        path = "file:///android_asset/" + path;
                        uri = null;
                    }
                } else {
                    uri = null;
                }
            } else {
                path = null;
                uri = null;
            }
            // Nothing loads unless the loader reports its context valid; the result goes to the
            // ImageReadyTarget and the listener.
            if (glideLoader.isContextValid()) {
                if (path != null) {
                    RequestBuilder<Bitmap> request = Glide.with(glideLoader.context).asBitmap()
                            .override(widthOfImageView, heightOfImageView).load(path)
                            .placeholder(R.drawable.ob_glide_app_img_loader)
                            .listener(stickerListener)
                            .priority(imgLoadPriority);
                    request.into(placeholder);
                } else if (uri != null) {
                    RequestBuilder<Bitmap> request = Glide.with(glideLoader.context).asBitmap()
                            .override(widthOfImageView, heightOfImageView).load(uri)
                            .placeholder(R.drawable.ob_glide_app_img_loader)
                            .listener(stickerListener)
                            .priority(imgLoadPriority);
                    request.into(placeholder);
                }
            }
            shapeImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cancels the ad timer, drops view and loader references, removes a pending save-reset
     * runnable and clears the shared bitmap pool.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().cancelTimer();
        }
        shapeImage = null;
        transShapeView = null;
        backImage = null;
        cancelButton = null;
        stickerView = null;

        if (saveText != null) {
            saveText.setOnClickListener(this);
            saveText = null;
        }
        titleText = null;
        if (shapeButton != null) {
            shapeButton.setOnClickListener(null);
            shapeButton = null;
        }
        if (adjustmentButton != null) {
            adjustmentButton.setOnClickListener(null);
            adjustmentButton = null;
        }
        if (backgroundButton != null) {
            backgroundButton.setOnClickListener(null);
            backgroundButton = null;
        }
        hostFrame = null;
        maskFrame = null;
        if (editorLayer != null) {
            editorLayer.setOnClickListener(null);
            editorLayer.removeAllViews();
            editorLayer = null;
        }
        dismissProgress();
        imageLoader = null;
        progressDialog = null;
        bannerAdContainer = null;
        shapeUrl = null;
        backgroundDrawable = null;
        if (handler != null && resetClickRunnable != null) {
            handler.removeCallbacks(resetClickRunnable);
            handler = null;
            resetClickRunnable = null;
        }
        Cache.getInstance().pool.clear();
    }

    /**
     * Pauses the ad timer and hides any progress dialog so it does not outlive the visible
     * activity.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().pauseTimer();
        }

        dismissProgress();
    }

    /**
     * Resumes the ad timer and keeps the banner hidden when showGrid is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().resumeTimer();
        }
        if (ShapeCropManager.getInstance().showGrid && bannerAdContainer != null) {
            bannerAdContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdFailedToLoad() {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Only acts while a picker is attached: removes it, puts lastColor back as the selected color
     * and clears gradient and image. For example, after a gradient choice lastColor is null, so
     * all three end empty. The preview snapshot goes back to Cache.
     */
    public final void hideColorPicker() {
        if (colorPicker != null && hostFrame != null) {
            hostFrame.removeView(colorPicker);
            colorPicker.reset();
            colorPicker = null;
            GradientSelection.selectedColor = lastColor;
            GradientSelection.selectedGradient = null;
            GradientSelection.selectedImage = "";
            if (previewBitmap != null && !previewBitmap.isRecycled()) {
                Cache.put(previewBitmap);
            }
        }
    }

    /**
     * Reads EXIF ImageWidth and ImageLength after stripping "file:/", returning 0 when a tag is
     * missing or the file cannot be read. Each side is capped separately, so a 4000x3000 image
     * gives 1920 for both, while 1080 stays 1080.
     */
    public final int getCappedDimension(String path, boolean needHeight) {
        int outWidth = 0;
        int outHeight = 0;
        try {

            File imageFile = new File(path);
            ExifInterface exif = new ExifInterface(imageFile
                    .getAbsolutePath().replace("file:/", ""));
            outWidth = exif.getAttributeInt("ImageWidth", 0);
            outHeight = new ExifInterface(imageFile.getAbsolutePath()
                    .replace("file:/", ""))
                    .getAttributeInt("ImageLength", 0);


        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }

        return (needHeight ? outHeight > 1920 ? 1920 : outHeight
                : outWidth > 1920 ? 1920 : outWidth);
    }

    /**
     * The dialog is only dismissed, never cleared, so showProgress can reuse it.
     */
    public final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Interstitial callback while an ad loads; shows the ad-loading message in the shared dialog.
     */
    @Override
    public void showProgressDialog() {
        showProgress(R.string.ob_cs_loading_ad);
    }

    /*Check for the display the ad or not
     */
    public final boolean shouldShowAds() {
        // Ads are shown exactly when showGrid is off.
        boolean result;
        if (!ShapeCropManager.getInstance().showGrid) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Writes the first bitmap passed to execute as a PNG off the main thread and returns its
     * location, or null when nothing was written; onPostExecute then returns the pooled bitmaps
     * and finishes the activity with that result.
     */
    public class SaveImageTask extends AsyncTask<Bitmap, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showProgress(R.string.ob_cs_please_wait);
        }

        @Override
        public String doInBackground(Bitmap... maskedImages) {

            // The file name is the time in day-month-year_hour-minute-second form, so two saves in
            // one second share a name; the file-path branches delete an existing file of that name
            // first.
            String shapedImageURL = null;
            Locale locale = Locale.getDefault();
            String date = (new SimpleDateFormat("ddMMyyyy_HHmmss", locale))
                    .format(new Date());
            // With a save folder set, Android Q and later write through MediaStore under Pictures,
            // and older versions write under the external storage directory; without one, the crop
            // directory is used.
            if (ShapeCropManager.getInstance().saveDir != null && !ShapeCropManager.getInstance().saveDir.isEmpty()) {
                Context context = ObCShapeMainActivity.this;
                Bitmap bitmap = maskedImages[0];
                String folderName = ShapeCropManager.getInstance().saveDir;
                Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    String separator = File.separator;
                    // only the last path segment is used as the folder name
                    if (folderName.contains(separator)) {
                        // For example "albums/Crops" becomes "Crops"; a name ending in the
                        // separator is kept whole because nothing follows it.
                        int start = folderName.lastIndexOf(separator) + 1;
                        if (folderName.length() - start > 0) {
                            folderName = folderName.substring(start);
                        }
                    }
                    // The keys are MediaStore column names: display name, relative path, MIME
                    // type, size, width, height and the pending flag.
                    ContentValues values = new ContentValues();
                    values.put("_display_name", date + ".png");
                    values.put("relative_path",
                            StringUtils.concat(new StringBuilder(), Environment.DIRECTORY_PICTURES, separator, folderName));
                    values.put("mime_type", "image/png");
                    values.put("_size", bitmap.getByteCount());
                    values.put("width", bitmap.getWidth());
                    values.put("height", bitmap.getHeight());
                    // The row starts pending so other apps do not see a half-written image; the
                    // flag is cleared to 0 once the stream is closed.
                    values.put("is_pending", 1);
                    ContentResolver contentResolver = context.getContentResolver();
                    // The insert targets the primary external volume; a null resolver or URI
                    // leaves the result null.
                    Uri contentUri = MediaStore.Images.Media.getContentUri("external_primary");
                    Uri uri;
                    if (contentResolver != null && contentUri != null) {
                        uri = contentResolver.insert(contentUri, values);
                        if (uri != null) {
                            try {
                                OutputStream stream = contentResolver.openOutputStream(uri);
                                if (stream != null) {
                                    // PNG is lossless, so the quality argument of 100 has no
                                    // effect on the output.
                                    bitmap.compress(format, 100, stream);
                                    stream.flush();
                                    stream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            values.clear();
                            values.put("is_pending", 0);
                            contentResolver.update(uri, values, null, null);
                        }
                    } else {
                        uri = null;
                    }
                    if (uri != null) {
                        // On Q and later the result is the content URI string, not a file path.
                        shapedImageURL = uri.toString();
                    }
                } else {
                    // Below Q the folder is created if missing and the image is written as a plain
                    // file.
                    File folder = new File(StringUtils.concat(new StringBuilder(), ShapeFileStorage.externalStorageDir, "/", folderName));
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    File imageFile = new File(StringUtils.concat(new StringBuilder().append(folder.getAbsolutePath()),
                            File.separator, date, ".png"));
                    if (imageFile.exists()) {
                        imageFile.delete();
                    }
                    try {
                        FileOutputStream stream = new FileOutputStream(imageFile);
                        bitmap.compress(format, 100, stream);
                        stream.flush();
                        stream.close();
                        String[] paths = {imageFile.getAbsolutePath()};
                        // The media scan makes the new file visible in galleries; the absolute
                        // path is returned only if the write completed.
                        MediaScannerConnection.scanFile(context, paths, null, new MediaScanCallback());
                        shapedImageURL = imageFile.getAbsolutePath();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Context context = ObCShapeMainActivity.this;
                Bitmap bitmap = maskedImages[0];
                Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                // Fallback when no save folder is configured: the manager's crop directory.
                File folder = new File(ShapeCropManager.cropDirectory);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                File imageFile = new File(StringUtils.concat(new StringBuilder().append(folder.getAbsolutePath()),
                        File.separator, date, ".png"));
                if (imageFile.exists()) {
                    imageFile.delete();
                }
                try {
                    FileOutputStream stream = new FileOutputStream(imageFile);
                    bitmap.compress(format, 100, stream);
                    stream.flush();
                    stream.close();
                    Uri uri = Uri.fromFile(imageFile);
                    // This branch announces the file with the media scanner broadcast instead of
                    // MediaScannerConnection.
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    intent.setData(uri);
                    context.sendBroadcast(intent);
                    shapedImageURL = imageFile.getAbsolutePath();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            return shapedImageURL;
        }

        /**
         * The pooled bitmaps go back to Cache, the pool is cleared and trimmed, and the activity
         * finishes with RESULT_OK and "crop_result", even when the save produced null.
         */
        @Override
        public void onPostExecute(String msg) {
            super.onPostExecute(msg);
            if (captureBitmap != null && !captureBitmap.isRecycled()) {
                Cache.put(captureBitmap);
            }
            if (maskBitmap != null && !maskBitmap.isRecycled()) {
                Cache.put(maskBitmap);
            }
            Cache.getInstance().pool.clear();
            Cache.getInstance().pool.trimMemory(80);
            dismissProgress();
            Intent intent = new Intent();
            intent.putExtra("crop_result", msg);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Shows the result in shapeImage, draws that view back onto the same bitmap, then hands it to
     * SaveImageTask; hostFrame gets the transparent-pattern background back and shapeImage is
     * cleared.
     */
    public void saveCroppedImage(Bitmap resultBitmap) {
        shapeImage.setImageBitmap(resultBitmap);
        hostFrame.setBackground(getResources().getDrawable(R.drawable.ob_cs_bg_trans));
        shapeImage.setDrawingCacheEnabled(true);
        shapeImage.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.scale(1, 1);
        shapeImage.draw(canvas);

        new SaveImageTask().execute(resultBitmap);

        shapeImage.setImageBitmap(null);
        hostFrame.destroyDrawingCache();
        transShapeView.destroyDrawingCache();
    }

    /**
     * On load, the same shape drawable becomes the mask of maskFrame and the image of
     * transShapeView; no request is made for a null or empty URL.
     */
    public final void loadShapeMask() {
        if (shapeUrl != null && !shapeUrl.isEmpty()) {
            ((GlideImageLoader) imageLoader).loadPreview(shapeUrl,
                    new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @Nullable Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(@NonNull Drawable resource, @Nullable Object model, @Nullable Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide also deliver the drawable to the
                            // SimpleTarget, whose callback is empty.
                            maskFrame.setMask(resource);
                            transShapeView.setImageDrawable(resource);

                            return false;
                        }
                    }, new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, Transition transition) {

                        }
                    },
                    false,
                    Priority.IMMEDIATE
            );
        }
    }

    /**
     * Requests read storage always and write storage below Q, then renders and saves once all are
     * granted and a photo path is set; if any permission is permanently denied, a dialog offering
     * the app settings is shown.
     */
    public final void continuePostAdFlow() {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // onSameThread makes Dexter deliver these callbacks on the thread that called check.
        Dexter.withContext(this)
                .withPermissions(permissions)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                        if (report.areAllPermissionsGranted()) {
                            if (imagePath != null && !imagePath.isEmpty()) {
                                showProgress(R.string.ob_cs_please_wait);
                                // Any non-transparent background captures the whole canvas,
                                // background included.
                                if (backgroundType != 0) {
                                    try {
                                        // The canvas's own background is removed before drawing so
                                        // the transparent pattern is not saved, and restored
                                        // afterwards.
                                        hostFrame.setBackground(null);
                                        hostFrame.setDrawingCacheEnabled(true);
                                        hostFrame.buildDrawingCache(true);

                                        FrameLayout hostLayer = hostFrame;
                                        hostLayer.setDrawingCacheEnabled(true);
                                        hostLayer.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                                        Canvas cropView = new Canvas();
                                        int captureWidth = hostLayer.getWidth();
                                        int captureHeight = hostLayer.getHeight();
                                        // The capture bitmap comes from the pool at the canvas
                                        // size and is returned in onPostExecute.
                                        captureBitmap = Cache.get(captureWidth, captureHeight, Bitmap.Config.ARGB_8888);
                                        cropView.setBitmap(captureBitmap);
                                        cropView.scale(1, 1);
                                        hostLayer.draw(cropView);

                                        // The task runs asynchronously; the progress dialog stays
                                        // up until it finishes, and a failure here only hides the
                                        // dialog.
                                        new SaveImageTask().execute(captureBitmap);

                                        shapeImage.setImageBitmap(null);
                                        hostFrame.destroyDrawingCache();
                                        hostFrame.setBackground(getResources().getDrawable(R.drawable.ob_cs_bg_trans));
                                    } catch (Throwable e) {
                                        if (ActivityUtils.isValid(ObCShapeMainActivity.this)) {
                                            dismissProgress();
                                        }
                                        e.printStackTrace();
                                    }

                                } else {
                                    // The shape view is tinted black so its drawing cache is
                                    // opaque wherever the shape drawable is opaque; this tint is
                                    // reset to the transparent-background tint after either
                                    // outcome.
                                    transShapeView.setColorFilter(Color.BLACK);
                                    try {
                                        hostFrame.setBackground(null);
                                        transShapeView.buildDrawingCache();
                                        ObCShapeStickerView stickerView1 = stickerView;
                                        int maskBitmapWidth = stickerView1.getWidth();
                                        int maskBitmapHeight = stickerView.getHeight();
                                        Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
                                        Bitmap stickerBitmap;
                                        try {
                                            // The sticker view, holding the photo, is drawn into a
                                            // pooled bitmap of its own size; a failure here leaves
                                            // the bitmap null.
                                            stickerBitmap = Cache.get(maskBitmapWidth, maskBitmapHeight, bitmapConfig);
                                            Canvas canvas = new Canvas(stickerBitmap);
                                            stickerView1.layout(0, 0, stickerView1.getWidth(), stickerView1.getHeight());
                                            stickerView1.draw(canvas);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                            stickerBitmap = null;
                                        }
                                        maskBitmap = stickerBitmap;
                                        // This canvas draws straight into the sticker bitmap,
                                        // which becomes the saved image.
                                        Canvas cropView = new Canvas(maskBitmap);
                                        Bitmap shapeBitmapBitmapBitmap = transShapeView.getDrawingCache();
                                        // The mask is scaled to the sticker size so its pixels
                                        // line up with the photo.
                                        shapeBitmap = Bitmap.createScaledBitmap(shapeBitmapBitmapBitmap, stickerView.getWidth(), stickerView.getHeight(), true);

                                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                        // DST_OUT keeps destination pixels scaled by one minus the
                                        // source alpha, so photo pixels under opaque mask pixels
                                        // are erased and pixels under transparent ones are kept.
                                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                                        if (!maskBitmap.isRecycled()) {
                                            cropView.drawBitmap(maskBitmap, 0, 0, null);
                                        }
                                        if (!shapeBitmap.isRecycled()) {
                                            cropView.drawBitmap(shapeBitmap, 0, 0, paint);
                                        }
                                        paint.setXfermode(null);
                                        if (shapeBitmapBitmapBitmap != null) {
                                            // The drawing cache bitmap is recycled and the scaled
                                            // mask goes back to the pool, since only the sticker
                                            // bitmap is saved.
                                            shapeBitmapBitmapBitmap.recycle();
                                        }
                                        if (shapeBitmap != null && !shapeBitmap.isRecycled()) {
                                            Cache.put(shapeBitmap);
                                        }
                                        saveCroppedImage(maskBitmap);
                                    } catch (Throwable e) {
                                        if (ActivityUtils.isValid(ObCShapeMainActivity.this)) {
                                            dismissProgress();
                                        }
                                        e.printStackTrace();
                                    }
                                    transShapeView.setColorFilter(ContextCompat.getColor(ObCShapeMainActivity.this, R.color.obCShapeTransBGColor), PorterDuff.Mode.MULTIPLY);
                                }
                            }
                        }
                        // Runs whether or not the save above ran; the dialog text and buttons are
                        // passed as its arguments.
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            GoToSettingsDialog goToSettingsDialog = new GoToSettingsDialog();
                            Bundle bundle = new Bundle();
                            bundle.putString("TITLE", "Need Permissions");
                            bundle.putString("MSG", "This app needs permission to use this feature. You can grant them in app settings.");
                            bundle.putString("OK", "GOTO SETTINGS");
                            bundle.putString("CANCEL", "Cancel");
                            bundle.putString("NEUTRAL", "");
                            goToSettingsDialog.setArguments(bundle);
                            goToSettingsDialog.listener = new CShapeSettingsListener(ObCShapeMainActivity.this);
                            if (ActivityUtils.isValid(ObCShapeMainActivity.this)) {
                                Dialog settingsDialog = goToSettingsDialog.createDialog(ObCShapeMainActivity.this);
                                if (settingsDialog != null) {
                                    settingsDialog.show();
                                }
                            }
                        }
                    }

                    // The request continues without a custom rationale, so the system prompt
                    // appears directly.
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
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

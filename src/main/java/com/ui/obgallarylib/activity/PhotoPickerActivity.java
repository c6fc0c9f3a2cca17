/*
 * Shows a grid of device photos to pick from, above a live preview of a template card, and hands
 * the picked paths back to the caller. onCreate reads the launch extras and wires the grid adapter
 * and its selection callback into the shared PickerState, which also serves as the callbacks for
 * the album loader. It then builds the preview from the ProjectData it was given: frame and
 * background images, photo-slot stickers, logo stickers and text stickers, each kind in its own
 * StickerView. Every selection change writes the picked paths into the photo slots and redraws
 * that layer through applyStickers. Next and system back both end through finishWithResult, which
 * first asks the optional interceptor.
 */
package com.ui.obgallarylib.activity;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.ui.view.MyCardView;
import com.ui.view.sticker.StickerView;

import java.util.ArrayList;

import unnamed.AdManager2;
import unnamed.AlbumItem;
import unnamed.ActivityUtils;
import unnamed.ApiConstants;
import unnamed.BackNavigationListener;
import unnamed.BaseActivity;
import unnamed.BaseSticker;
import unnamed.BitmapUtils;
import androidx.core.content.ContextCompat;
import unnamed.DelayedStartRunnable;
import unnamed.FileChooseInterceptor;
import unnamed.FileImageStickerCallback;
import unnamed.FileImageStickerErrorCallback;
import unnamed.FileStickerCallback;
import unnamed.FileStickerErrorCallback;
import unnamed.FileUtils;
import unnamed.GridSpacingDecoration;
import unnamed.PhotoItem;
import unnamed.FileChooseCallback;
import unnamed.ImageRequestManager;
import unnamed.ImageStickerCallback;
import unnamed.ImageStickerData;
import unnamed.ImageStickerErrorCallback;
import unnamed.PhotoAdapter;
import unnamed.PickerState;
import unnamed.PremiumManager;
import unnamed.ProjectData;
import unnamed.StickerCallback;
import unnamed.StickerErrorCallback;
import unnamed.StickerItem;
import unnamed.StickerItem2;
import unnamed.StickerMatrix;
import unnamed.TextSticker;
import unnamed.ToolbarStyle;
import unnamed.ToolbarStyleProvider;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;
import unnamed.GlideImageLoader;

/**
 * Serves as its own click listener for the Next and Back buttons, and as the FileChooseCallback
 * given to the interceptor in finishWithResult.
 */
public class PhotoPickerActivity extends BaseActivity implements FileChooseCallback, View.OnClickListener {

    public LinearLayout         emptyView;
    public RecyclerView         recyclerView;
    public GridLayoutManager    gridLayoutManager;
    public Toolbar              toolbar;
    public Button               backButton;
    public TextView             nextButton;
    /**
     * Read from PARAM_MODE (1 when absent) and passed unchanged to the PhotoAdapter constructor.
     */
    public int                  mode;
    /**
     * Read from PARAM_MAX_COUNT (1 when absent) and copied to the adapter's maxCount.
     */
    public int                  maxCount;
    /**
     * Read from PARAM_ROW_COUNT (4 when absent). It is used as the grid's span count and also
     * passed to the adapter.
     */
    public int                  rowCount;
    /**
     * Read from PARAM_MIN_COUNT; it stays -1 when the extra is absent.
     */
    public int                  minCount       = -1;
    /**
     * When true, onCreate builds no adapter and leaves pickerState unwired. loaderManager then
     * stays null, so no album loader is started or destroyed.
     */
    public boolean              showCamera     = false;
    /**
     * Taken from PARAM_FILE_CHOOSE_INTERCEPTOR. When it is set, finishWithResult sets a result and
     * closes only if interceptFileChoose returns true.
     */
    public FileChooseInterceptor fileChooseInterceptor;
    /**
     * Shared between this activity, the adapter and the loader. It is passed to initLoader as the
     * loader callbacks, and getSelectedPaths reads the current selection from it.
     */
    public final PickerState pickerState    = new PickerState();
    /**
     * The template's photo slots. onCreate replaces this list with the one from
     * selectedJsonObj.getImageStickerJson(), and the selection callback writes picked paths into
     * its entries by index.
     */
    public ArrayList<ImageStickerData> imageStickers = new ArrayList<>();
    /**
     * Read from re_edit_id. Only the default -1 lets image and logo stickers be placed, and places
     * text by x, y and angle. Any other value skips the image and logo stickers and restores text
     * from saved matrices.
     */
    public int reEditId = -1;
    /**
     * Installed on pickerState and on the adapter in onCreate, so the adapter reports every change
     * in selection here.
     */
    public final PhotoAdapter.SelectionCallback selectionCallback = new PhotoAdapter.SelectionCallback() {
        /**
         * The chosen photos fill the card's photo slots in the order they were picked (the slots
         * go back with the card as bg_image_res); a slot with no photo gets its template image
         * back from copiedJson. The preview is then redrawn.
         */
        @Override
        public void onSelectionChanged(int selectedCount) {
            ArrayList<String> paths = pickerState.getSelectedPaths();
            // Slot index and selection order match. With three slots and two picked paths, slots 0
            // and 1 get the paths, and slot 2 is reset only if a photo had been put in it earlier.
            for (int i = 0; i < imageStickers.size(); i++) {
                ImageStickerData slot = imageStickers.get(i);
                if (slot == null) {
                    continue;
                }
                if (i < paths.size()) {
                    slot.setImageStickerImage(FileUtils.normalizePath(paths.get(i)));
                    slot.setModified(true);
                } else if (slot.isModified()) {
                    // copiedJson is a separate deep copy made in onCreate, so it still holds the
                    // template's own image names after the live slots have been overwritten. Every
                    // bound is checked, so a missing copy or a short list gives null.
                    ImageStickerData original = copiedJson != null && copiedJson.getImageStickerJson() != null
                            && i < copiedJson.getImageStickerJson().size() ? copiedJson.getImageStickerJson().get(i) : null;
                    // With no original image the slot gets "", which applyStickers skips because
                    // it only places slots with a non-empty image.
                    slot.setImageStickerImage(original != null && original.getImageStickerImage() != null ? original.getImageStickerImage() : "");
                    slot.setModified(false);
                }
            }
            // Redraws only the photo-slot layer; the logo and text layers built in onCreate stay
            // as they are.
            applyStickers(selectedJsonObj);
        }
    };

    /**
     * The preview card. onCreate sets its aspect ratio from the template size, and every error
     * Snackbar in this class is anchored to it.
     */
    public MyCardView cardLayout;

    /**
     * Holds the photo-slot stickers, the only layer applyStickers clears and rebuilds.
     */
    public StickerView stickerContainer;
    /**
     * Holds the text stickers built from the template's text entries.
     */
    public StickerView textContainer;
    /**
     * Holds the template's logo stickers when they come from assets.
     */
    public StickerView logoContainer;

    public ImageView bgImageView;
    public ImageView frameImageView;

    /**
     * Always created as a GlideImageLoader in onCreate, which is why each use casts it back to
     * that type.
     */
    public ImageRequestManager imageLoader;
    public AssetManager assetManager;
    /**
     * The template being filled, read from the selected_json_obj extra. It is sent back with the
     * result and may be null when the extra is missing.
     */
    public ProjectData selectedJsonObj;
    /**
     * Deep copy of selectedJsonObj used to restore slot images. It is null when the source is null
     * or the copy fails.
     */
    public ProjectData copiedJson;

    public FrameLayout bannerAdContainer;
    /**
     * Display density from the default display. It is passed to addImageSticker and used to turn
     * saved text sizes into pixel sizes.
     */
    public float density;


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.gifmaker.videobanner.animated.R.id.btnNext) {
            // Next sends back the paths selected at this moment, with RESULT_OK.
            final ArrayList<String> selectedPhotos = pickerState.getSelectedPaths();
            selectedPhotos.size();
            finishWithResult(selectedPhotos, false, Activity.RESULT_OK);
        } else if (id == com.gifmaker.videobanner.animated.R.id.btnBack) {
            // The Back button finishes without calling setResult here, so the caller gets whatever
            // result was set before, by default RESULT_CANCELED with no data.
            finish();
        }
    }

    /**
     * The layout that onCreate inflates; all the findViewById calls there expect its ids.
     */
    public int getLayoutId() {
        return com.gifmaker.videobanner.animated.R.layout.obgallerylib_activity_photo_picker;
    }

    /**
     * Builds a TextSticker from one saved text entry: text, colour, shadow, opacity, alignment,
     * font and size. It then gives the sticker a transparent background sized to the laid-out
     * text.
     */
    public final TextSticker createTextSticker(StickerMatrix stickerMatrix) {
        TextSticker textSticker = new TextSticker(this);
        textSticker.text = stickerMatrix.getText();
        try {
            // The colour, shadow and opacity steps share one try. A colour that fails to parse
            // skips the remaining steps in the block, but the sticker is still built with the
            // other attributes.
            textSticker.setColor(Color.parseColor(ActivityUtils.toColorString(stickerMatrix.getColor())));
            textSticker.setShadow(stickerMatrix.getShadowDistance(), Color.parseColor(ActivityUtils.toColorString(stickerMatrix.getShadowColor())));
            textSticker.setOpacity(stickerMatrix.getOpacity());
        } catch (Throwable th) {
            stickerMatrix.getColor();
            th.printStackTrace();
        }
        // A missing alignment falls back to 2.
        textSticker.setTextAlignment(stickerMatrix.getTextAlign() != null ? stickerMatrix.getTextAlign().intValue() : 2);
        if (stickerMatrix.getFontName() != null && stickerMatrix.getFontName().length() > 0) {
            try {
                String fontName = stickerMatrix.getFontName();
                // The font is loaded from app assets by its saved name, with uppercase extensions
                // lowercased, so "Title.TTF" is opened as "Title.ttf". If loading fails, the paint
                // keeps its default typeface and fontName is left unset.
                Typeface createFromAsset = Typeface.createFromAsset(assetManager, stickerMatrix.getFontName().replace("TTF", "ttf").replace("OTF", "otf"));
                textSticker.textPaint.setTypeface(createFromAsset);
                textSticker.fontName = fontName;
            } catch (Throwable th2) {
                stickerMatrix.getFontName();
                th2.printStackTrace();
            }
        }
        // The saved size is divided by density and multiplied by scaledDensity. With size 48,
        // density 3 and scaledDensity 3 the paint gets 48 px; with a 1.3 font scale (scaledDensity
        // 3.9) it gets 62.4 px. textSize keeps the raw saved 48.
        float size = stickerMatrix.getSize() / this.density * getResources().getDisplayMetrics().scaledDensity;
        stickerMatrix.getSize();
        textSticker.textPaint.setTextSize(size);
        textSticker.textSize = stickerMatrix.getSize();
        // The layout is built before the background is made, so getWidth and getHeight already
        // reflect the text.
        textSticker.buildLayout();
        textSticker.getWidth();
        textSticker.getHeight();
        // Colour 0 is fully transparent, so the rectangle only gives the sticker intrinsic bounds
        // equal to the text's size.
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
        shapeDrawable.setIntrinsicWidth(textSticker.getWidth());
        shapeDrawable.setIntrinsicHeight(textSticker.getHeight());
        shapeDrawable.getPaint().setColor(0);
        textSticker.setBackground(shapeDrawable);
        // Built again after the background is attached, so the final layout includes it.
        textSticker.buildLayout();
        textSticker.getWidth();
        textSticker.getHeight();
        return textSticker;
    }

    /**
     * Clears the photo-slot layer, then adds back each slot that has a non-empty image, choosing
     * the loading path from the image string. A null projectData only clears the layer.
     */
    public final void applyStickers(ProjectData projectData) {
        this.stickerContainer.clearStickers();

        if (projectData != null) {
            try {
                float width = projectData.getWidth();
                float height = projectData.getHeight();

                // A template with zero width or height shows the error Snackbar and leaves the
                // layer empty.
                if (width == 0.0f || height == 0.0f) {
                    Snackbar.make(cardLayout, com.gifmaker.videobanner.animated.R.string.err_process_img, Snackbar.LENGTH_LONG).show();
                } else {
                    imageStickers.toString();
                    for (ImageStickerData imageStickerData : imageStickers) {
                        if (imageStickerData != null && imageStickerData.getImageStickerImage() != null && imageStickerData.getImageStickerImage().length() > 0) {
                            float width2 = imageStickerData.getWidth();
                            float height2 = imageStickerData.getHeight();

                            // With any reEditId other than -1, no slot is added here.
                            if (reEditId == -1) {
                                float xPos = imageStickerData.getXPos();
                                float yPos = imageStickerData.getYPos();
                                double angle = imageStickerData.getAngle();

                                if (imageStickerData.getImageStickerImage().startsWith("file://")) {
                                    String filePath = imageStickerData.getImageStickerImage().replace("file://", "");
                                    Bitmap scaleBitmap = BitmapUtils.scaleBitmap(
                                            BitmapFactory.decodeFile(filePath),
                                            width2, height2);
                                    // When scaleBitmap returns null the slot is simply not placed.
                                    if (scaleBitmap != null) {
                                        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), scaleBitmap);
                                        StickerItem stickerItem = new StickerItem(bitmapDrawable);
                                        // Receives the slot's saved position and angle, the
                                        // template width and height, and density. This call passes
                                        // false as the last argument, while asset slots pass true.
                                        this.stickerContainer.addImageSticker(stickerItem, 0, xPos, yPos, width, height, this.density, angle, false);
                                    }
                                } else if (projectData.getIsOffline() == 0) {
                                    ((GlideImageLoader) this.imageLoader).loadIntoTarget(
                                            null,
                                            ApiConstants.baseUrl + imageStickerData.getImageStickerImage(),
                                            new RequestListener() {
                                                @Override
                                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                                    Drawable drawable = (Drawable) resource;
                                                    try {
                                                        StickerItem stickerItem = new StickerItem(drawable, width2, height2);
                                                        PhotoPickerActivity photoPickerActivity = PhotoPickerActivity.this;
                                                        photoPickerActivity.stickerContainer.addImageSticker(stickerItem, 0, xPos, yPos, width, height, photoPickerActivity.density, angle, false);
                                                    } catch (Throwable th) {
                                                        th.printStackTrace();
                                                    }
                                                    // Returning false leaves Glide's own delivery to the
                                                    // target in place.
                                                    return false;
                                                }

                                                @Override
                                                public boolean onLoadFailed(GlideException loadException, Object model, Target target, boolean isFirstResource) {
                                                    // A failed download leaves the slot unplaced, with
                                                    // no message shown.
                                                    return false;
                                                }
                                            },
                                            new SimpleTarget() {
                                                @Override
                                                public void onResourceReady(Object drawable, Transition callback) {
                                                    Drawable drawable2 = (Drawable) drawable;
                                                }
                                            },
                                            Priority.IMMEDIATE);

                                } else {
                                    // Offline templates open the image from app assets by name, on
                                    // this thread.
                                    StickerItem stickerItem2 = new StickerItem(
                                            Drawable.createFromStream(getAssets().open(imageStickerData.getImageStickerImage()), null),
                                            width2,
                                            height2);
                                    this.stickerContainer.addImageSticker(stickerItem2, 0, xPos, yPos, width, height, this.density, angle, true);

                                }
                            }
                        }
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
                Snackbar.make(cardLayout, com.gifmaker.videobanner.animated.R.string.err_process_img, Snackbar.LENGTH_LONG).show();
            }
        }
    }



    /**
     * Does nothing for a null or empty source. Otherwise the image is loaded through Glide into
     * the view.
     */
    public final void loadImageInto(ImageView imageView, String str) {
        if (str != null && str.length() != 0) {
            ((GlideImageLoader) this.imageLoader).loadIntoView(imageView, str, new RequestListener() {
                // Both listener methods return false, so Glide handles success and failure in its
                // usual way.
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean flag) {
                    Drawable drawable = (Drawable) resource;
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException loadException, Object model, Target target, boolean flag) {
                    return false;
                }
            });
        }
    }

    /**
     * Sends back the selection, the template in selectedJsonObj and the z flag, then closes. Both
     * callers in this class pass false for z. If the interceptor returns false, nothing is set and
     * the activity stays open.
     */
    public final void finishWithResult(ArrayList<String> arrayList, boolean z, int i) {
        FileChooseInterceptor fileChooseInterceptor = this.fileChooseInterceptor;
        if (fileChooseInterceptor == null || fileChooseInterceptor.interceptFileChoose(this, arrayList, z, i, this)) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("EXTRA_RESULT_SELECTION", arrayList);
            intent.putExtra("bg_image_res", this.selectedJsonObj);
            intent.putExtra("EXTRA_RESULT_ORIGINAL", z);
            setResult(i, intent);
            // On API 21 and above the activity closes through finishAfterTransition, so any
            // shared-element exit transition can play.
            if (Build.VERSION.SDK_INT >= 21) {
                finishAfterTransition();
            } else {
                finish();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Each launch extra has a default, so a bare intent still gives mode 1, one photo and four
        // columns.
        this.mode = getIntent().getIntExtra("PARAM_MODE", 1);
        this.minCount = getIntent().getIntExtra("PARAM_MIN_COUNT", -1);
        this.maxCount = getIntent().getIntExtra("PARAM_MAX_COUNT", 1);
        this.rowCount = getIntent().getIntExtra("PARAM_ROW_COUNT", 4);
        this.showCamera = getIntent().getBooleanExtra("PARAM_SHOW_CAMERA", false);
        // May be null. In that case copiedJson is null too, and the preview building below is
        // skipped.
        this.selectedJsonObj = (ProjectData) getIntent().getSerializableExtra("selected_json_obj");
        this.reEditId = getIntent().getIntExtra("re_edit_id", -1);
        this.imageLoader = new GlideImageLoader(getApplicationContext());
        this.assetManager = getApplicationContext().getAssets();
        // The metrics come from the window's default display.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity activity = this;
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        this.density = displayMetrics.density;
        this.toolbar = findViewById(com.gifmaker.videobanner.animated.R.id.toolbar);
        // A style field left at 0 keeps the toolbar's own value. If reading the style throws, the
        // toolbar falls back to a white title and a white back icon.
        try {
            if (ToolbarStyleProvider.get() != null) {
                ToolbarStyle toolbarStyle = ToolbarStyleProvider.get();
                if (toolbarStyle.textColor != 0) {
                    this.toolbar.setTitleTextColor(toolbarStyle.textColor);
                }
                if (toolbarStyle.iconRes != 0) {
                    this.toolbar.setNavigationIcon(toolbarStyle.iconRes);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            this.toolbar.setTitleTextColor(ContextCompat.getColor(this, com.gifmaker.videobanner.animated.R.color.white));
            this.toolbar.setNavigationIcon(com.gifmaker.videobanner.animated.R.drawable.ic_editor_back_white);
        }
        this.toolbar.setNavigationOnClickListener(new BackNavigationListener(this));
        this.emptyView = (LinearLayout) findViewById(com.gifmaker.videobanner.animated.R.id.emptyView);
        this.backButton = findViewById(com.gifmaker.videobanner.animated.R.id.btnBack);
        this.nextButton = findViewById(com.gifmaker.videobanner.animated.R.id.btnNext);
        this.recyclerView = findViewById(com.gifmaker.videobanner.animated.R.id.recycler_view);
        this.cardLayout = findViewById(com.gifmaker.videobanner.animated.R.id.layoutFHostFront);
        this.stickerContainer = findViewById(com.gifmaker.videobanner.animated.R.id.stickerContainer);
        this.logoContainer = findViewById(com.gifmaker.videobanner.animated.R.id.logoContainer);
        this.textContainer = findViewById(com.gifmaker.videobanner.animated.R.id.textContainer);
        this.bgImageView = findViewById(com.gifmaker.videobanner.animated.R.id.bgImageView);
        this.frameImageView = findViewById(com.gifmaker.videobanner.animated.R.id.frameImageView);
        this.nextButton.setVisibility(View.VISIBLE);
        this.nextButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        // The grid uses rowCount as its span count, so PARAM_ROW_COUNT sets the number of columns.
        this.gridLayoutManager = new GridLayoutManager(this, this.rowCount);
        this.recyclerView.setLayoutManager(this.gridLayoutManager);
        this.recyclerView.addItemDecoration(new GridSpacingDecoration());
        // pickerState, the adapter and the shared callback are wired only when the camera is not
        // shown. Every later use of loaderManager checks it for null.
        if (!this.showCamera) {
            this.pickerState.activity = this;
            this.pickerState.loaderManager = getLoaderManager();
            this.pickerState.selectionCallback = this.selectionCallback;
            PhotoAdapter photoAdapter = new PhotoAdapter(this, null, this.mode, this.rowCount);
            this.pickerState.adapter = photoAdapter;
            photoAdapter.selectionCallback = this.pickerState.selectionCallback;
            photoAdapter.maxCount = this.maxCount;
            this.recyclerView.setAdapter(photoAdapter);
        }
        // Describes the "recent" album with id -1. It is passed under ARGS_ALBUM to loader id 1,
        // whose callbacks are pickerState.
        AlbumItem album = new AlbumItem(
                AlbumItem.TYPE_DEFAULT,
                -1L,
                getString(com.gifmaker.videobanner.animated.R.string.obgallerylib_album_recent),
                0L,
                ""
        );
        Bundle albumArgs = new Bundle();
        albumArgs.putParcelable("ARGS_ALBUM", album);
        // The loader starts only when the wiring above ran; onDestroy destroys the same id 1.
        if (this.pickerState.loaderManager != null) {
            this.pickerState.loaderManager.initLoader(1, albumArgs, this.pickerState);
        }
        this.fileChooseInterceptor = getIntent().getParcelableExtra("PARAM_FILE_CHOOSE_INTERCEPTOR");
        // Preselected paths from PARAM_SELECTED replace the adapter's current selection, and the
        // grid is redrawn to show them.
        ArrayList<String> stringArrayListExtra = getIntent().getStringArrayListExtra("PARAM_SELECTED");
        if (stringArrayListExtra != null && stringArrayListExtra.size() > 0) {
            stringArrayListExtra.size();
            PhotoAdapter selectedAdapter = pickerState.adapter;
            selectedAdapter.selectedItems.clear();
            for (String path : stringArrayListExtra) {
                selectedAdapter.selectedItems.add(new PhotoItem(path, 1));
            }
            selectedAdapter.notifyDataSetChanged();
        }
        // The empty view is hidden right away, before the loader has returned any photos.
        this.emptyView.setVisibility(View.GONE);
        ProjectData projectData = this.selectedJsonObj;
        try {
            // A Gson round trip to JSON and back builds new objects, so later writes to
            // selectedJsonObj's slots do not reach copiedJson. A null selectedJsonObj serialises
            // to "null" and parses back to null.
            copiedJson = new Gson().fromJson(new Gson().toJson(projectData), ProjectData.class);
        } catch (Throwable th5) {
            th5.printStackTrace();
            this.copiedJson = null;
        }
        // Each of the three layers goes through the same steps before any item is added: reset,
        // constrained, locked and cleared. textContainer is also given a transparent background.
        this.logoContainer.reset();
        StickerView stickerView = this.logoContainer;
        stickerView.constrained = true;
        stickerView.postInvalidate();
        stickerView = this.logoContainer;
        stickerView.locked = true;
        stickerView.invalidate();
        this.logoContainer.clearStickers();
        this.stickerContainer.reset();
        stickerView = this.stickerContainer;
        stickerView.constrained = true;
        stickerView.postInvalidate();
        stickerView = this.stickerContainer;
        stickerView.locked = true;
        stickerView.invalidate();
        this.stickerContainer.clearStickers();
        this.textContainer.reset();
        this.textContainer.setBackgroundColor(0);
        stickerView = this.textContainer;
        stickerView.constrained = true;
        stickerView.postInvalidate();
        stickerView = this.textContainer;
        stickerView.locked = true;
        stickerView.invalidate();
        this.textContainer.clearStickers();


        // A template without a size skips the preview animation and the delayed start
        boolean sizeInvalid = false;
        if (selectedJsonObj != null) {
            try {
                if (selectedJsonObj.getFrameJson() != null &&
                        selectedJsonObj.getFrameJson().getFrameImage() != null &&
                        selectedJsonObj.getFrameJson().getFrameImage().length() > 0) {
                    // isOffline 0 means the template's images are names relative to
                    // ApiConstants.baseUrl. Any other value passes the stored string to the loader
                    // unchanged.
                    if (selectedJsonObj.getIsOffline() == 0)
                        loadImageInto(frameImageView, ApiConstants.baseUrl + selectedJsonObj.getFrameJson().getFrameImage());
                    else loadImageInto(frameImageView, selectedJsonObj.getFrameJson().getFrameImage());
                }

                if (selectedJsonObj.getBackgroundJson() != null && selectedJsonObj.getBackgroundJson().getBackgroundImage() != null &&
                        selectedJsonObj.getBackgroundJson().getBackgroundImage().length() > 0) {
                    if (selectedJsonObj.getIsOffline() == 0)
                        loadImageInto(bgImageView, ApiConstants.baseUrl + selectedJsonObj.getBackgroundJson().getBackgroundImage());
                    else loadImageInto(bgImageView, selectedJsonObj.getBackgroundJson().getBackgroundImage());
                }

                float width = selectedJsonObj.getWidth();
                float height = selectedJsonObj.getHeight();

                // A zero width or height shows the error, sets sizeInvalid, and places nothing in
                // any layer.
                if (width == 0.0f || height == 0.0f) {
                    Snackbar.make(cardLayout, com.gifmaker.videobanner.animated.R.string.err_process_img, Snackbar.LENGTH_LONG).show();
                    sizeInvalid = true;
                } else {
                    // All three layers get the template size before anything is added to them.
                    stickerContainer.templateWidth = width;
                    stickerContainer.templateHeight = height;

                    logoContainer.templateWidth = width;
                    logoContainer.templateHeight = height;

                    textContainer.templateWidth = width;
                    textContainer.templateHeight = height;

                    // The card's ratio is width over height, so a 1080 by 1920 template gives
                    // 0.5625.
                    cardLayout.setAspectRatio(width / height, width, height);

                    // The field is emptied, then pointed at the template's own slot list, which
                    // the selection callback later fills by index.
                    imageStickers.clear();
                    if (selectedJsonObj.getImageStickerJson() != null) {
                        imageStickers = selectedJsonObj.getImageStickerJson();
                        if (imageStickers != null && imageStickers.size() > 0) {
                            imageStickers.toString();
                            for (ImageStickerData imageStickerData : imageStickers) {
                                if (imageStickerData != null && imageStickerData.getImageStickerImage() != null && imageStickerData.getImageStickerImage().length() > 0) {
                                    float width2 = imageStickerData.getWidth();
                                    float height2 = imageStickerData.getHeight();

                                    if (reEditId == -1) {
                                        float xPos = imageStickerData.getXPos();
                                        float yPos = imageStickerData.getYPos();
                                        double angle = imageStickerData.getAngle();

                                        // File-based slots are loaded by Glide at the slot's size,
                                        // truncated to int, and placed by
                                        // FileImageStickerCallback. Unlike applyStickers, which
                                        // decodes them directly, this path is asynchronous.
                                        if (imageStickerData.getImageStickerImage().startsWith("file://")) {

                                            ((GlideImageLoader) this.imageLoader).loadScaledIntoTarget(null, FileUtils.toFilePath(imageStickerData.getImageStickerImage()),
                                                    (int) width2, (int) height2,
                                                    new FileImageStickerCallback(this, width2, height2, xPos, yPos, width, height, angle),
                                                    new FileImageStickerErrorCallback(this),
                                                    Priority.IMMEDIATE
                                            );
                                        } else if (selectedJsonObj.getIsOffline() == 0) {

                                            ((GlideImageLoader) this.imageLoader).loadIntoTarget(null, ApiConstants.baseUrl + imageStickerData.getImageStickerImage(),
                                                    new ImageStickerCallback(this, width2, height2, xPos, yPos, width, height, angle),
                                                    new ImageStickerErrorCallback(this),
                                                    Priority.IMMEDIATE);

                                        } else {
                                            // Offline slots are read from assets on this thread
                                            // and added at once, with true as the last argument.
                                            StickerItem stickerItem2 = new StickerItem(Drawable.createFromStream(
                                                    getAssets().open(imageStickerData.getImageStickerImage()), null), width2, height2);
                                            StickerView stickerView2 = this.stickerContainer;
                                            stickerView2.addImageSticker(stickerItem2, 0, xPos, yPos, width, height, this.density, angle, true);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    //Stickers
                    if (selectedJsonObj.getStickerJson() != null) {
                        // Logo stickers follow the same three paths as the photo slots. Asset ones
                        // are added straight into logoContainer; file and online ones go through
                        // their own callback classes.
                        ArrayList<StickerItem2> stickerItem2s = selectedJsonObj.getStickerJson();
                        if (stickerItem2s != null && stickerItem2s.size() > 0) {
                            stickerItem2s.toString();
                            for (StickerItem2 stickerItem : stickerItem2s) {
                                if (stickerItem != null && stickerItem.getStickerImage() != null && stickerItem.getStickerImage().length() > 0) {
                                    float width2 = stickerItem.getWidth();
                                    float height2 = stickerItem.getHeight();
                                    if (reEditId == -1) {
                                        float xPos = stickerItem.getXPos();
                                        float yPos = stickerItem.getYPos();
                                        double angle = stickerItem.getAngle();
                                        if (stickerItem.getStickerImage().startsWith("file://")) {
                                            ((GlideImageLoader) this.imageLoader).loadScaledIntoTarget(
                                                    null,
                                                    FileUtils.toFilePath(stickerItem.getStickerImage()),
                                                    (int) width2, (int) height2,
                                                    new FileStickerCallback(this, width2, height2, xPos, yPos, width, height, angle),
                                                    new FileStickerErrorCallback(this),
                                                    Priority.IMMEDIATE);
                                        } else if (selectedJsonObj.getIsOffline() == 0) {

                                            ((GlideImageLoader) this.imageLoader).loadIntoTarget(null, ApiConstants.baseUrl + stickerItem.getStickerImage(),
                                                    new StickerCallback(this, width2, height2, xPos, yPos, width, height, angle),
                                                    new StickerErrorCallback(this), Priority.IMMEDIATE);

                                        } else {
                                            StickerItem stickerItem3 = new StickerItem(Drawable.createFromStream(
                                                    getAssets().open(stickerItem.getStickerImage()), null), width2, height2);
                                            StickerView stickerView2 = this.logoContainer;
                                            stickerView2.addImageSticker(stickerItem3, 0, xPos, yPos, width, height, this.density, angle, true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Text entries with non-empty text become TextStickers. With reEditId -1 each
                    // is placed by x, y and angle in template units; otherwise its saved matrix
                    // values are copied into the sticker's matrix and it is added as is.
                    if (this.selectedJsonObj.getTextJson() != null) {
                        for (StickerMatrix stickerMatrix : this.selectedJsonObj.getTextJson()) {
                            if (stickerMatrix != null && stickerMatrix.getText() != null && stickerMatrix.getText().length() > 0) {
                                if (this.reEditId == -1) {
                                    stickerMatrix.toString();
                                    TextSticker createTextSticker = createTextSticker(stickerMatrix);
                                    float xPos2 = stickerMatrix.getXPos();
                                    float yPos2 = stickerMatrix.getYPos();
                                    double angle2 = stickerMatrix.getAngle();
                                    this.textContainer.addTextSticker(createTextSticker, 0, xPos2, yPos2, width, height, angle2);
                                } else {
                                    BaseSticker createTextSticker2 = createTextSticker(stickerMatrix);
                                    Matrix matrix = new Matrix();
                                    matrix.setValues(stickerMatrix.getValues());
                                    createTextSticker2.matrix.set(matrix);
                                    this.textContainer.addSticker(createTextSticker2, 0);
                                    matrix.toString();
                                }
                            }
                        }
                    }
                }
            } catch (Throwable th3) {
                th3.printStackTrace();
                Snackbar.make(this.cardLayout, com.gifmaker.videobanner.animated.R.string.err_process_img, Snackbar.LENGTH_LONG).show();
            }
            if (!sizeInvalid) {
                try {
                    // The flash runs only when a template was given and its size is valid.
                    YoYo.with(Techniques.Flash).duration(700).repeat(2).playOn(this.stickerContainer);
                } catch (Throwable th6) {
                    th6.printStackTrace();
                }
            }
        }
        if (!sizeInvalid) {
            // DelayedStartRunnable is posted 1400 ms after creation whenever the size check did
            // not fail, including when no template was given.
            final Handler handler = new Handler();
            handler.postDelayed(new DelayedStartRunnable(this), 1400);
        }
        // A banner is requested only when the layout contains the bannerAdView container.
        this.bannerAdContainer = findViewById(com.gifmaker.videobanner.animated.R.id.bannerAdView);
        if (bannerAdContainer != null) {
            AdManager2.getInstance().loadAdaptiveBannerAd(bannerAdContainer, this, true, AdManager2.BannerPosition.TOP,
                    null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so a user who became premium while away has the banner hidden
        // when they return.
        if (PremiumManager.getInstance().isPremium()) {
            if (bannerAdContainer != null) {
                bannerAdContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Destroys loader 1, started in onCreate; when the wiring was skipped, loaderManager is
        // null and there is nothing to destroy.
        LoaderManager loaderManager = pickerState.loaderManager;
        if (loaderManager != null) {
            loaderManager.destroyLoader(1);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // System back still sends back the current selection and the template, but with
        // RESULT_CANCELED, and the interceptor may keep the activity open.
        final ArrayList<String> selectedPhotos = pickerState.getSelectedPaths();
        finishWithResult(selectedPhotos, false, Activity.RESULT_CANCELED);
    }
}

/*
 * Implements an image eraser screen: it loads a picture, fits it to the screen, lets the user
 * erase, restore, lasso-crop or flood-clear regions by touch, and then saves the result as a PNG.
 * Each touch is mapped from screen to bitmap coordinates and drawn live onto editBitmap, which the
 * TouchImageView shows. On release the stroke is appended to parallel history lists (paths, modes,
 * widths, pointHistory), and redrawAll replays those lists over workBitmap. patternBitmap keeps
 * the fitted original and is the restore brush's shader and the source for undoing a flood fill.
 * Saving runs MaskTask and then SaveImageTask, and a result that arrives while the fragment is
 * paused is delivered later from onResume.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader.TileMode;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.gifmaker.videobanner.animated.R;
import com.google.android.material.snackbar.Snackbar;
import com.ui.BusinessCardApplication;
import com.ui.eraser.EraserActivity;
import com.ui.eraser.view.BrushView;
import com.ui.eraser.view.TouchImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Vector;
import com.bumptech.glide.Priority;

/**
 * Acts as the touch listener of the image view and as both the editor and the options target of
 * EraserMenuFragment2, which loadImage installs with this fragment in both roles.
 */
public class EraserFragment extends Fragment implements View.OnTouchListener, EditorCallback2, EraserCallback, EditListener {
    /**
     * SaveImageTask invalidates the options menu only while this static flag is false and then
     * sets it; MaskTask sets it without checking.
     */
    public static boolean sMenuInvalidated;
    public static boolean sReady;
    /**
     * Number of move events after which a stroke counts as established; onViewCreated sets it to
     * 20, and once moveCount reaches it a second finger no longer cancels the stroke.
     */
    public int moveLimit;
    /**
     * Per-channel colour tolerance used by isSimilarColor for the wand; it starts from the stored
     * setting and changes through setBrushValue in mode 4.
     */
    public int threshold = PremiumManager.getInstance().getEraserThreshold();
    /**
     * Screen pixels subtracted from the touch y, so strokes land above the finger instead of under
     * it.
     */
    public int brushOffset = PremiumManager.getInstance().getEraserOffset();
    /**
     * Bitmap coordinates of the last wand tap, kept so a threshold change can rerun the fill from
     * the same pixel.
     */
    public int seedX;
    public int seedY;
    public EraserActivity activity;
    public BrushView brushView;
    /**
     * Stroke being drawn, in editBitmap pixel coordinates; commitStroke hands it to the history
     * and starts a new Path.
     */
    public Path currentPath;
    /**
     * Pixels cleared by the running flood fill; commitStroke moves this vector into pointHistory
     * and replaces it.
     */
    public Vector<Point> currentPoints;
    public RelativeLayout containerView;
    /**
     * Move events seen in the current stroke, capped at moveLimit; a value of 0 on release means
     * the stroke was a tap.
     */
    public int moveCount;
    public boolean moveLimitReached;
    public float touchX;
    public float touchY;
    public TouchImageView imageView;
    public ImageView backgroundImageView;
    public ArrayList<Path> paths;
    /**
     * 1 while a stroke started by ACTION_DOWN is active and 0 otherwise; both release and
     * multi-touch reset it.
     */
    public int touchState;
    /**
     * When true, every event takes the multi-touch branch, so the image view only pans and zooms.
     */
    public boolean touchDisabled;
    /**
     * Entry i gives the kind of stroke i and stays aligned with paths, widths and pointHistory: 1
     * erase, 2 restore, 6 flood fill, 7 lasso.
     */
    public Vector<Integer> modes;
    public Vector<Integer> widths;
    /**
     * Cursor diameter in screen pixels: the stored slider value plus 20.
     */
    public float brushSize = PremiumManager.getInstance().getEraserSize() + 20.0f;
    /**
     * Active tool: 1 erase, 2 restore, 4 wand, 7 lasso; mode 3 is ignored on release and by
     * setBrushValue. onViewCreated starts in mode 1.
     */
    public int brushMode;
    /**
     * Stroke width in bitmap pixels, fixed at ACTION_DOWN from brushSize divided by the zoom, so
     * it matches the on-screen cursor.
     */
    public int brushWidth;
    /**
     * Set when a wand tap lands inside the bitmap, and cleared again if the seed pixel is
     * transparent. It lets a threshold change refill the area and lets FloodFillTask commit its
     * result.
     */
    public boolean wandActive;
    /**
     * Per-stroke lists of cleared pixels, aligned with paths; only flood fills add points, so
     * drawn strokes store empty vectors.
     */
    public ArrayList<Vector<Point>> pointHistory;
    /**
     * Redo-side lists; this class only clears them, in clearRedo and clearAll, and reports
     * undonePaths.size() to the activity.
     */
    public ArrayList<Vector<Point>> redoPointHistory;
    public ArrayList<Path> undonePaths;
    public Vector<Integer> undoSizes;
    public Vector<Integer> redoWidths;
    /**
     * The fitted original image. This class never draws onto it, so it can serve as the restore
     * brush's shader and as the pixel source when a refill puts erased pixels back.
     */
    public Bitmap patternBitmap = null;

    /**
     * Mutable copy of patternBitmap that redrawAll starts from; strokes pushed out of the
     * 150-entry history are baked into it.
     */
    public Bitmap workBitmap = null;

    /**
     * Bitmap shown by the image view and drawn on live; redrawAll rebuilds it from workBitmap plus
     * the history.
     */
    public Bitmap editBitmap = null;
    /**
     * Canvas bound to editBitmap; loadImage recreates the two together.
     */
    public Canvas editCanvas = null;
    /**
     * Final output built by MaskTask and handed to SaveImageTask.
     */
    public Bitmap maskBitmap;

    public ProgressBar loadingBar;
    public String imagePath;
    /**
     * Set by setBrushValue so the next FloodFillTask first undoes the previous fill; a new wand
     * tap clears it.
     */
    public boolean refillRequested;
    /**
     * Becomes true once a mapped stroke point falls inside the bitmap; strokes that never do are
     * not committed.
     */
    public boolean insideImage = false;
    public Point screenSize = null;
    /**
     * Full-resolution decoded image; MaskTask reads it to rebuild the output at original size when
     * the working copy was downscaled.
     */
    public Bitmap sourceBitmap = null;
    public String backgroundImage;

    /**
     * True only when createFittedBitmap produced a smaller copy, which tells MaskTask to map the
     * edit back onto sourceBitmap.
     */
    public boolean sourceResized = false;
    public ImageRequestManager imageLoader;
    /**
     * Fitting bounds for createFittedBitmap: landscape images use screenWidth and all others use
     * availableHeight.
     */
    public int screenWidth = 0;
    public int availableHeight = 0;

    /**
     * Single spinner dialog reused by showProgressBarWithoutHide and dismissed by
     * dismissProgressDialog and onDestroy.
     */
    public ProgressDialog progressDialog;

    // used for state restore of async stuff
    public boolean needsReload = false;
    /**
     * Set by SaveImageTask so that onSaveResult can deliver a save that finished while paused once
     * onResume runs.
     */
    public boolean saveRequested = false;
    public String savedPath = "";
    /**
     * Cleared in onPause and set in onResume; onSaveResult and reloadIfNeeded act only while it is
     * true.
     */
    public boolean visible = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host is an EraserActivity; any other host activity throws ClassCastException
        // here.
        activity = (EraserActivity) getActivity();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onAttach runs before onCreate, so activity is already set when the loader is built.
        imageLoader = new GlideImageLoader(activity);

        Bundle intent = getArguments();
        String message = "bundle: " + intent;
        if (intent != null) {
            // img_path names the image to edit and bg_image an optional background shown behind
            // it; both stay null when no arguments were given.
            imagePath = intent.getString("img_path");
            backgroundImage = intent.getString("bg_image");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_eraser, container, false);

        return view;
    }


    public void onDestroy() {
        // Dismissed here so the dialog does not outlive the fragment.
        if(progressDialog != null){
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Replays the history without invalidating the view, then frees the bitmaps; redrawAll
        // catches any failure itself.
        redrawAll(true);
        recycleBitmaps();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A second call is harmless, because recycleBitmaps nulls each field after recycling and
        // skips null fields.
        recycleBitmaps();

    }

    @Override
    public void onPause() {
        super.onPause();
        // While false, save results and reloads are held back until onResume.
        visible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
        // Delivers, 250 ms after resuming, a save result or reload that was held back while
        // visible was false; both calls return at once unless their flags are set.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                onSaveResult(EraserFragment.this, savedPath);
                reloadIfNeeded(EraserFragment.this);
            }
        }, 250L);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout must provide all five views; later code uses brushView and imageView without
        // null checks.
        containerView = (RelativeLayout) view.findViewById(R.id.container_view);
        brushView = (BrushView) view.findViewById(R.id.imgBrush);
        imageView = (TouchImageView) view.findViewById(R.id.imgTouchView);
        loadingBar = (ProgressBar) view.findViewById(R.id.progressBar);
        backgroundImageView = (ImageView) view.findViewById(R.id.bgImageView);

        // get screen width
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Width in pixels that landscape images are fitted to.
        screenWidth = metrics.widthPixels;

        this.currentPath = new Path();
        this.currentPoints = new Vector<Point>();
        this.touchDisabled = false;
        // Stroke history and brush state start empty here, so each new view begins with no undo or
        // redo entries.
        this.moveLimit = 20;
        this.paths = new ArrayList<Path>();
        this.modes = new Vector<Integer>();
        this.widths = new Vector<Integer>();
        this.touchState = 0;
        this.brushMode = 1;

        // Re-reads the stored size: a saved value of 40 gives brushSize 60 and a cursor radius of
        // 30.
        this.brushSize = PremiumManager.getInstance().getEraserSize() + 20;
        this.brushOffset = PremiumManager.getInstance().getEraserOffset();
        this.touchX = 0;
        this.touchY = 0;
        this.pointHistory = new ArrayList<Vector<Point>>();
        this.redoPointHistory = new ArrayList<Vector<Point>>();
        this.undonePaths = new ArrayList<Path>();
        this.undoSizes = new Vector<Integer>();
        this.redoWidths = new Vector<Integer>();

        Display display = activity.getWindowManager().getDefaultDisplay();
        // get screen size
        this.screenSize = new Point();
        float pixelScale = getResources().getDisplayMetrics().density;
        display.getSize(this.screenSize);

        // get action bar height
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        // Action bar height stays 0 when the theme has no actionBarSize. The height left for the
        // image is the screen height minus both footers and this bar, e.g. 1920 - 150 - 60 - 168 =
        // 1542 pixels.
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        // get available height
        availableHeight = screenSize.y
                - BitmapUtils.getDimensionPx(activity, R.dimen.main_footer_height)
                - BitmapUtils.getDimensionPx(activity, R.dimen.sbmain_footer_height)
                - actionBarHeight;
        this.needsReload = false;
        String imgPath = this.imagePath;
        // Shows the blocking dialog, then starts loading imagePath through GlideImageLoader at
        // IMMEDIATE priority, giving SourceLoadListener and SourceLoadTarget this fragment to
        // receive the result.
        showProgressBarWithoutHide();
        // start loading image
        if (imageLoader == null) {
            imageLoader = new GlideImageLoader(activity);
        }
        ((GlideImageLoader) imageLoader).loadBitmap(null, imgPath, new SourceLoadListener(this), new SourceLoadTarget(this), Priority.IMMEDIATE);
    }


    /**
     * Returns true for nearly all events, so the rest of the gesture keeps arriving. Only a
     * single-touch event that is not down, move, ACTION_UP or ACTION_POINTER_UP returns false.
     */
    public boolean onTouch(View v, MotionEvent event) {
        this.touchX = event.getX();
        this.touchY = event.getY();

        int action = event.getAction();
        // Single-finger events drive the brush; once moveLimitReached is set, an extra pointer no
        // longer diverts the stroke to zooming.
        if (!this.touchDisabled && (event.getPointerCount() == 1 || this.moveLimitReached)) {
            // Action 0 is ACTION_DOWN; it resets the per-stroke state.
            if (action == 0) {
                this.insideImage = false;
                // The down event is also forwarded, so the image view receives the start of the
                // gesture.
                imageView.onTouchEvent(event);
                this.touchState = 1;
                this.moveCount = 0;
                this.moveLimitReached = false;
                int i;
                // Erase, restore and lasso begin a new path at the mapped finger point.
                if (this.brushMode == 1 || this.brushMode == 2 || this.brushMode == 7) {
                    float touchX = event.getX();
                    float touchY = event.getY();
                    try {
                        // Maps the finger into bitmap pixels: x = (touchX - offset.x) / zoom, and
                        // y likewise after lifting it by brushOffset; e.g. touchX 300, offset 60
                        // and zoom 2 give x 120.
                        float zoom = getImageZoom();
                        touchY -= (float) this.brushOffset;
                        // Starting a new stroke discards the redo stack.
                        if (this.undonePaths.size() > 0) {
                            clearRedo();
                        }
                        PointF imageOffset = getImageOffset();
                        double d = (double) (touchX - imageOffset.x);
                        double d2 = (double) zoom;
                        Double.isNaN(d);
                        Double.isNaN(d2);
                        Double.isNaN(d);
                        Double.isNaN(d2);
                        Double.isNaN(d);
                        Double.isNaN(d2);
                        i = (int) (((float) (d / d2)) + 0.0f);
                        double d3 = (double) (touchY - imageOffset.y);
                        Double.isNaN(d3);
                        Double.isNaN(d2);
                        Double.isNaN(d3);
                        Double.isNaN(d2);
                        Double.isNaN(d3);
                        Double.isNaN(d2);
                        int i2 = (int) (((float) (d3 / d2)) + 0.0f);
                        this.currentPath.moveTo((float) i, (float) i2);
                        // E.g. brushSize 60 at zoom 2 gives a 30-pixel stroke in the bitmap, which
                        // is the same 60 pixels on screen.
                        this.brushWidth = (int) (this.brushSize / zoom);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                // The lasso outline is kept separately in brushView, in screen coordinates, lifted
                // by the cursor offset.
                if (this.brushMode == 7) {
                    this.brushView.path.reset();
                    this.brushView.path.moveTo(event.getX(), event.getY() - this.brushView.offset);
                }
                // Moves the round cursor to the finger.
                updateBrushCursor(event.getX(), event.getY());
                return true;
            } else if (action != 2) {

                // 6 is ACTION_POINTER_UP and 1 is ACTION_UP; either one ends a stroke begun by
                // ACTION_DOWN.
                if (action == 6 || action == 1) {
                    if (this.touchState == 1) {
                        Bitmap source;
                        // The wand acts on release, at the release position.
                        if (this.brushMode == 4) {
                            float touchX = event.getX();
                            float touchY = event.getY();

                            if (this.editBitmap != null) {
                                // Maps with brushView.offset; setBrushOffset and updateBrushCursor
                                // keep it equal to brushOffset.
                                this.wandActive = false;
                                float zoom = getImageZoom();
                                PointF imageOffset = getImageOffset();
                                double d = (double) (touchX - imageOffset.x);
                                double d2 = (double) zoom;
                                Double.isNaN(d);
                                Double.isNaN(d2);
                                Double.isNaN(d);
                                Double.isNaN(d2);
                                Double.isNaN(d);
                                Double.isNaN(d2);
                                int i = (int) (((float) (d / d2)) + 0.0f);
                                double d3 = (double) ((touchY - ((float) this.brushView.offset)) - imageOffset.y);
                                Double.isNaN(d3);
                                Double.isNaN(d2);
                                Double.isNaN(d3);
                                Double.isNaN(d2);
                                Double.isNaN(d3);
                                Double.isNaN(d2);
                                int i2 = (int) (((float) (d3 / d2)) + 0.0f);
                                // Only taps inside the bitmap start a fill; the seed is stored so
                                // that a later refill can reuse it.
                                if (i >= 0 && i < this.editBitmap.getWidth() && i2 >= 0 && i2 < this.editBitmap.getHeight()) {
                                    this.wandActive = true;
                                    this.seedX = i;
                                    this.seedY = i2;
                                    // A fresh tap keeps the previous fill in history instead of
                                    // replacing it.
                                    this.refillRequested = false;
                                    startFloodFill();
                                }
                            }
                        } else if (this.brushMode == 3) {

                        } else if ((this.brushMode == 1 || this.brushMode == 2 || this.brushMode == 7) && this.moveCount > 0) {

                            // Drawn strokes commit only if the finger moved, so a plain tap leaves
                            // the history untouched.
                            if (this.brushMode == 7) {
                                this.brushView.path.reset();
                                this.brushView.invalidate();
                                if (this.insideImage) {
                                    source = this.editBitmap;
                                    if (source != null) {
                                        try {
                                            // Lasso release: the current image is copied and
                                            // editBitmap is cleared. The closed path is filled
                                            // opaque, and the copy is drawn back with SRC_IN, so
                                            // only pixels inside the lasso survive.
                                            Bitmap copy = this.editBitmap.copy(source.getConfig(), true);
                                            new Canvas(copy).drawBitmap(this.editBitmap, 0.0f, 0.0f, null);
                                            this.editCanvas.drawColor(0, Mode.CLEAR);
                                            Paint paint = new Paint();
                                            paint.setAntiAlias(true);
                                            this.editCanvas.drawPath(this.currentPath, paint);
                                            paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
                                            this.editCanvas.drawBitmap(copy, 0.0f, 0.0f, paint);
                                            this.imageView.invalidate();
                                        } catch (Throwable e2) {
                                            e2.printStackTrace();
                                        }
                                    }
                                }
                            }
                            // Strokes that never entered the bitmap are not added to the history.
                            if (this.insideImage) {
                                commitStroke();
                            }
                        }
                    }
                    // Resets the stroke state for the next gesture, whatever the mode.
                    this.moveLimitReached = false;
                    this.moveCount = 0;
                    this.touchState = 0;
                    return true;
                }
                return false;

            } else if (this.touchState == 1) {
                // Move event during an active stroke.
                this.touchX = event.getX();
                this.touchY = event.getY();
                // Extends the on-screen lasso outline with the same offset used at ACTION_DOWN.
                if (this.brushMode == 7) {
                    BrushView brushView = this.brushView;
                    float x = event.getX();
                    float y = event.getY();
                    brushView.path.lineTo(x, y - brushView.offset);
                }

                updateBrushCursor(this.touchX, this.touchY);

                // The wand ignores moves; it acts only on release.
                if (this.brushMode != 4) {
                    if (this.editBitmap != null) {
                        float touchX = this.touchX;
                        float touchY = this.touchY;
                        // moveCount stops at moveLimit; on the 20th move moveLimitReached turns on
                        // and stays on until release.
                        int i = this.moveCount;
                        if (i < this.moveLimit) {
                            this.moveCount = i + 1;
                            if (this.moveCount == this.moveLimit) {
                                this.moveLimitReached = true;
                            }
                        }

                        float zoom = getImageZoom();
                        float brushOffset = (float) this.brushOffset;
                        touchY -= brushOffset;
                        PointF imageOffset = getImageOffset();
                        // Same mapping as at ACTION_DOWN; e.g. a touch at y 500 with offset 100,
                        // image top 40 and zoom 2 maps to (500 - 100 - 40) / 2 = 180.
                        int i2 = (int) ((touchX - imageOffset.x) / zoom);
                        int i3 = (int) ((touchY - imageOffset.y) / zoom);
                        // Needs strictly positive coordinates, so a stroke touching only row 0 or
                        // column 0 does not count as inside.
                        if (!this.insideImage && i2 > 0 && i2 < this.editBitmap.getWidth() && i3 > 0 && i3 < this.editBitmap.getHeight()) {
                            this.insideImage = true;
                        }

                        this.currentPath.lineTo((float) i2, (float) i3);
                    }
                    // Erase and restore redraw the whole path so far on each move; the lasso draws
                    // nothing on the bitmap until release.
                    if (this.brushMode != 7) {
                        try {
                            Paint paint2 = new Paint();
                            int i4 = this.brushMode;
                            // A transparent colour with the SRC transfer mode writes alpha 0 along
                            // the stroke, erasing pixels instead of blending over them.
                            if (i4 == 1) {
                                paint2.setStrokeWidth((float) this.brushWidth);
                                paint2.setColor(0);
                                paint2.setStyle(Style.STROKE);
                                paint2.setAntiAlias(true);
                                paint2.setStrokeJoin(Join.ROUND);
                                paint2.setStrokeCap(Cap.ROUND);
                                paint2.setXfermode(new PorterDuffXfermode(Mode.SRC));
                            } else if (i4 == 2) {
                                paint2.setStrokeWidth((float) this.brushWidth);
                                paint2.setStyle(Style.STROKE);
                                paint2.setAntiAlias(true);
                                paint2.setStrokeJoin(Join.ROUND);
                                paint2.setStrokeCap(Cap.ROUND);
                                BitmapShader bitmapShader = new BitmapShader(this.patternBitmap, TileMode.REPEAT, TileMode.REPEAT);
                                paint2.setColor(Color.RED);
                                paint2.setShader(bitmapShader);
                            }
                            this.editCanvas.drawPath(this.currentPath, paint2);
                            imageView.invalidate();
                        } catch (Throwable e4) {
                            e4.printStackTrace();
                        }
                    }

                }
            } else {
                return true;
            }


        } else {
            // multi-touch: drop the unfinished stroke and let the image view zoom/pan
            if (this.moveCount > 0) {
                int i5 = this.brushMode;
                if (i5 == 1 || i5 == 2) {
                    redrawAll(false);
                    this.currentPath.reset();
                } else if (i5 == 7) {
                    this.brushView.path.reset();
                    this.brushView.invalidate();
                    this.currentPath.reset();
                }
                this.moveCount = 0;
            }
            // The image view then handles the pinch or pan itself.
            imageView.onTouchEvent(event);
            this.touchState = 0;
        }

        return true;
    }


    /**
     * In wand mode the value is a colour threshold, in mode 3 it is ignored, and otherwise it is a
     * brush size. updateSettings persists it through the settings editor.
     */
    public void setBrushValue(int newValue, boolean updateSettings) {
        if (this.brushMode == 4) {
            this.threshold = newValue;
            if (updateSettings) {
                PremiumManager settings = PremiumManager.getInstance();
                settings.editor.putInt("eraser_auto_last_threshold", this.threshold);
                settings.editor.commit();
            }
            // Changing the threshold after a fill reruns the fill from the same seed;
            // refillRequested makes FloodFillTask first restore the previous fill's pixels.
            if (this.wandActive) {
                this.refillRequested = true;
                startFloodFill();
            }
        } else if (this.brushMode != 3) {
            float size = (float) newValue;
            // The raw value is stored and 20 is added on use: 40 gives brushSize 60 and a cursor
            // radius of 30.
            this.brushSize = size + 20.0f;
            if (updateSettings) {
                PremiumManager settings = PremiumManager.getInstance();
                settings.editor.putFloat("eraser_last_size", size);
                settings.editor.commit();
            }
            BrushView brushView2 = this.brushView;
            brushView2.radius = this.brushSize / 2.0f;
            brushView2.invalidate();
        }
    }

    /**
     * Sets how far strokes are lifted above the finger, persists it when asked, and moves the
     * cursor by the same amount.
     */
    public void setBrushOffset(int offset, boolean updateSettings) {
        this.brushOffset = offset;
        if (updateSettings) {
            PremiumManager settings = PremiumManager.getInstance();
            settings.editor.putInt("eraser_last_offset", this.brushOffset);
            settings.editor.commit();
        }
        BrushView brushView = this.brushView;
        brushView.offset = this.brushOffset;
        brushView.invalidate();
    }

    /**
     * Static helper used by the tasks to hide the shared spinner once their work ends.
     */
    public static void dismissProgressDialog(EraserFragment fragment) {
        if(fragment.progressDialog != null){
            fragment.progressDialog.dismiss();
        }
    }

    /**
     * Frees every bitmap held by the fragment and nulls each field, so repeated calls skip what is
     * already freed.
     */
    public final void recycleBitmaps() {
        if (this.workBitmap != null) {
            this.workBitmap.recycle();
            this.workBitmap = null;
        }
        if (this.sourceBitmap != null) {
            this.sourceBitmap.recycle();
            this.sourceBitmap = null;
        }
        if (this.patternBitmap != null) {
            this.patternBitmap.recycle();
            this.patternBitmap = null;
        }
        if (this.editBitmap != null) {
            this.editBitmap.recycle();
            this.editBitmap = null;
        }
        if (this.maskBitmap != null) {
            this.maskBitmap.recycle();
            this.maskBitmap = null;
        }
    }

    /**
     * Rebuilds editBitmap from scratch: it clears it, draws workBitmap, then replays each history
     * entry i using modes[i], widths[i] and pointHistory[i]. skipDrawing leaves out the
     * restore-mode overlay and the view refresh.
     */
    public void redrawAll(boolean skipDrawing) {
        try {
            this.editCanvas.drawColor(0, Mode.CLEAR);
            this.editCanvas.drawBitmap(this.workBitmap, 0.0f, 0.0f, null);
            for (int i = 0; i < this.paths.size(); i++) {
                int intValue = this.widths.get(i).intValue();
                int intValue2 = this.modes.get(i).intValue();
                Paint paint = new Paint();
                if (intValue2 == 1) {
                    paint.setColor(0);
                    paint.setStyle(Style.STROKE);
                    paint.setAntiAlias(true);
                    paint.setStrokeJoin(Join.ROUND);
                    paint.setStrokeCap(Cap.ROUND);
                    paint.setXfermode(new PorterDuffXfermode(Mode.SRC));
                    paint.setStrokeWidth((float) intValue);
                    this.editCanvas.drawPath(this.paths.get(i), paint);
                } else if (intValue2 == 2) {
                    paint.setStrokeWidth((float) intValue);
                    paint.setStyle(Style.STROKE);
                    paint.setAntiAlias(true);
                    paint.setStrokeJoin(Join.ROUND);
                    paint.setStrokeCap(Cap.ROUND);
                    BitmapShader bitmapShader = new BitmapShader(this.patternBitmap, TileMode.REPEAT, TileMode.REPEAT);
                    paint.setColor(-1);
                    paint.setShader(bitmapShader);
                    this.editCanvas.drawPath(this.paths.get(i), paint);
                } else if (intValue2 == 7) {
                    Bitmap bitmap = this.editBitmap;
                    if (bitmap != null) {
                        Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
                        Canvas canvas = new Canvas(copy);
                        canvas.drawBitmap(this.editBitmap, 0.0f, 0.0f, null);
                        Canvas canvas2 = new Canvas(this.editBitmap);
                        canvas2.drawColor(0, Mode.CLEAR);
                        Paint paint2 = new Paint();
                        canvas2.drawPath(this.paths.get(i), paint2);
                        paint2.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
                        canvas2.drawBitmap(copy, 0.0f, 0.0f, paint2);
                    }
                } else if (intValue2 == 6) {
                    if (this.editBitmap != null) {
                        Vector vector = (Vector) this.pointHistory.get(i);
                        for (int i2 = 0; i2 < vector.size(); i2++) {
                            Point point = (Point) vector.get(i2);
                            this.editBitmap.setPixel(point.x, point.y, 0);
                        }
                    }
                }
            }
            if (!skipDrawing) {
                // In restore mode the shown bitmap becomes a preview: the original is drawn,
                // tinted with translucent green (alpha 150), and the edited image is laid on top,
                // so erased areas show as tinted original.
                if (this.brushMode == 2 && this.editBitmap != null && this.patternBitmap != null) {
                    Bitmap copy2 = this.editBitmap.copy(this.editBitmap.getConfig(), false);
                    this.editCanvas.drawBitmap(this.patternBitmap, 0.0f, 0.0f, null);
                    this.editCanvas.drawColor(Color.argb(150, 0, 255, 20));
                    this.editCanvas.drawBitmap(copy2, 0.0f, 0.0f, null);
                }
                imageView.invalidate();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A pixel of exactly 0 never matches, so cleared pixels stop the fill. Otherwise each RGB
     * channel must differ by at most threshold, and alpha is not compared. E.g. with threshold 30,
     * 0xFFC86432 and 0xFFD26E3C differ by 10 per channel and match.
     */
    public boolean isSimilarColor(int color1, int color2) {
        if (color1 == 0 || color2 == 0) {
            return false;
        }
        if (color1 == color2) {
            return true;
        }
        if (Math.abs(Color.red(color1) - Color.red(color2)) <= this.threshold && Math.abs(Color.green(color1) - Color.green(color2)) <= this.threshold && Math.abs(Color.blue(color1) - Color.blue(color2)) <= this.threshold) {
            return true;
        }
        return false;
    }

    /**
     * Current zoom of the touch image view, the factor between screen pixels and bitmap pixels; it
     * returns 0 if the call throws.
     */
    public float getImageZoom() {
        try {
            return imageView.getCurrentZoom();
        } catch (Throwable th) {
            th.printStackTrace();
            return 0;
        }
    }

    /**
     * Screen position of the bitmap's origin as reported by the image view, or (0,0) if the call
     * throws.
     */
    public PointF getImageOffset() {
        PointF pointF = new PointF();
        try {
            return this.imageView.getTransForm();
        } catch (Throwable th) {
            th.printStackTrace();
            pointF.set(0, 0);
            return pointF;
        }

    }

    /**
     * Positions and sizes the round cursor; its radius is half of brushSize and its offset matches
     * the stroke lift.
     */
    public void updateBrushCursor(float x, float y) {
        try {
            BrushView brushView = this.brushView;
            brushView.offset = this.brushOffset;
            brushView.centerX = x;
            brushView.centerY = y;
            brushView.radius = this.brushSize / 2.0f;
            brushView.invalidate();
        } catch (Throwable th) {
            th.printStackTrace();
        }

    }

    /**
     * Empties the undo and redo history, dims both buttons to half alpha, and reports zero counts
     * to the activity.
     */
    public void clearAll() {
        this.pointHistory.clear();
        this.redoPointHistory.clear();
        this.paths.clear();
        this.widths.clear();
        this.modes.clear();
        this.undonePaths.clear();
        this.redoWidths.clear();
        this.undoSizes.clear();

        if (ActivityUtils.isActivityValid(activity) && isAdded())
        {
        activity.setUndoAlpha(0.5f);
        activity.setRedoAlpha(0.5f);
        activity.updateCounts(this.paths.size(), this.undonePaths.size());
    }

    }

    /**
     * Drops the redo side only and leaves the undo history intact; the redo button is dimmed.
     */
    public void clearRedo() {
        this.redoPointHistory.clear();
        this.undonePaths.clear();
        this.redoWidths.clear();
        this.undoSizes.clear();

        if (ActivityUtils.isActivityValid(activity) && isAdded())
        {
        activity.setRedoAlpha(0.5f);
        activity.updateCounts(this.paths.size(), this.undonePaths.size());
    }

    }

    /**
     * A fully transparent seed cancels the wand; otherwise FloodFillTask clears the matching
     * region in the background.
     */
    public final void startFloodFill() {
        try {
            int pixel = this.editBitmap.getPixel(this.seedX, this.seedY);
            String.format(getString(R.string.hex_color), new Object[]{Integer.valueOf(pixel & 0xFFFFFF)});
            if (pixel == 0) {
                this.wandActive = false;
                return;
            }
            new FloodFillTask().execute(new Void[0]);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends the current stroke to the parallel history lists and starts fresh path and point
     * containers. The stroke must already be drawn onto editBitmap, since only its record is
     * stored here.
     */
    public final void commitStroke() {
        int i;
        int intValue;
        this.paths.size();
        int count = 0;
        // once the history is full, the oldest stroke is baked into the work bitmap
        if (this.paths.size() >= 150) {
            // Only index 0 is baked in: the loop runs once and replays that entry onto workBitmap
            // by redrawAll's rules. Then all four lists drop it, so the history stays at 150
            // entries after the new stroke is added.
            try {
                Canvas canvas = new Canvas(this.workBitmap);
                for (int i2 = 0; i2 < 1; i2++) {
                    int intValue2 = ((Integer) this.widths.get(i2)).intValue();
                    int intValue3 = ((Integer) this.modes.get(i2)).intValue();
                    Paint paint = new Paint();
                    if (intValue3 == 1) {
                        paint.setColor(0);
                        paint.setStyle(Style.STROKE);
                        paint.setAntiAlias(true);
                        paint.setStrokeJoin(Join.ROUND);
                        paint.setStrokeCap(Cap.ROUND);
                        paint.setXfermode(new PorterDuffXfermode(Mode.SRC));
                        paint.setStrokeWidth((float) intValue2);
                        canvas.drawPath((Path) this.paths.get(i2), paint);
                    } else if (intValue3 == 2) {
                        paint.setStrokeWidth((float) intValue2);
                        paint.setStyle(Style.STROKE);
                        paint.setAntiAlias(true);
                        paint.setStrokeJoin(Join.ROUND);
                        paint.setStrokeCap(Cap.ROUND);
                        BitmapShader bitmapShader = new BitmapShader(this.patternBitmap, TileMode.REPEAT, TileMode.REPEAT);
                        paint.setColor(-1);
                        paint.setShader(bitmapShader);
                        canvas.drawPath((Path) this.paths.get(i2), paint);
                    } else if (intValue3 == 7) {
                        Bitmap bitmap = this.workBitmap;
                        Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
                        new Canvas(copy).drawBitmap(this.workBitmap, 0.0f, 0.0f, null);
                        Canvas canvas2 = new Canvas(this.workBitmap);
                        i = i2;
                        // count is 0 here, so this clears workBitmap to transparent before the
                        // saved copy is drawn back through the lasso path.
                        canvas2.drawColor(count, Mode.CLEAR);
                        Paint paint2 = new Paint();
                        paint2.setAntiAlias(true);
                        canvas2.drawPath((Path) this.paths.get(i2), paint2);
                        paint2.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
                        canvas2.drawBitmap(copy, 0.0f, 0.0f, paint2);
                    } else {
                        i = i2;
                        if (intValue3 == 6) {
                            Vector vector = (Vector) this.pointHistory.get(i);
                            for (intValue = 0; intValue < vector.size(); intValue++) {
                                Point point = (Point) vector.get(intValue);
                                this.workBitmap.setPixel(point.x, point.y, 0);
                            }
                        }
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
            this.pointHistory.remove(0);
            this.paths.remove(0);
            this.modes.remove(0);
            this.widths.remove(0);
        }
        // Checked before the new entry is added: the first stroke into an empty history makes the
        // undo control fully opaque and dims redo.
        if (this.paths.size() == 0 && ActivityUtils.isActivityValid(activity) && isAdded()) {
            this.activity.setUndoAlpha(1.0f);
            this.activity.setRedoAlpha(0.5f);
        }
        // Records the stroke kind: erase 1, restore 2, wand and mode 3 as 6, lasso 7.
        intValue = this.brushMode;
        if (intValue == 1) {
            this.modes.add(Integer.valueOf(1));
        }
        else if (intValue == 2) {
            this.modes.add(Integer.valueOf(2));
        }
        else if (intValue != 3 && intValue != 4) {
            if (intValue == 7) {
                this.modes.add(Integer.valueOf(7));
            }

        } else {
            this.modes.add(Integer.valueOf(6));
        }

        // The history takes over currentPath and currentPoints, and fresh objects replace them, so
        // later strokes cannot alter recorded ones.
        this.widths.add(Integer.valueOf(this.brushWidth));
        this.paths.add(this.currentPath);
        this.currentPath = new Path();
        this.pointHistory.add(this.currentPoints);
        this.currentPoints = new Vector();
        // Lets the activity update its undo and redo counters.
        if (ActivityUtils.isActivityValid(this.activity) && isAdded()) {
            this.activity.updateCounts(this.paths.size(), this.undonePaths.size());
        }
    }


    /**
     * Builds the editing bitmaps from sourceBitmap and installs the menu. Callers pass true when
     * sourceBitmap already holds the decoded image, as reloadIfNeeded does.
     */
    public final void loadImage(boolean skipImageReload) {
        if (!ActivityUtils.isActivityValid(this.activity)) {
            return;
        }
        // check/clear source
        if (!skipImageReload) {
            // When skipImageReload is false, the error snackbar is shown and sourceBitmap is
            // replaced by the app_img_loader drawable.
            try {
                showSnackbar(getString(R.string.err_process_img));
                // load loader resource
                this.sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_img_loader);
            } catch (Throwable t) {
                t.printStackTrace();
                this.sourceBitmap = null;
            }
        }
        // check if image is available
        if (this.sourceBitmap == null) {
            // Without a source bitmap there is nothing to edit, so the activity is closed.
            showSnackbar(getString(R.string.err_process_img));
            activity.finish();
            return;
        }

        // load background image
        String backUrl = this.backgroundImage;
        // With no background reference the spinner is hidden; otherwise it is shown while the
        // background loads into backgroundImageView with a ProgressHidingListener.
        if (backUrl == null || backUrl.length() == 0) {
            if (this.loadingBar != null) {
                this.loadingBar.setVisibility(View.GONE);
            }
        } else {
            if (this.loadingBar != null) {
                this.loadingBar.setVisibility(View.VISIBLE);
            }
            if (imageLoader != null && backgroundImageView != null) {
                if (backgroundImage != null && !backgroundImage.isEmpty()) {
                    ((GlideImageLoader) imageLoader).loadInto(backgroundImageView, backgroundImage, new ProgressHidingListener(this));
                }
            }
        }


        // show stuff to user
        if (ActivityUtils.isActivityValid(activity)) {
            try {

                // Old pattern and edit bitmaps are recycled before new ones are made; editCanvas
                // is nulled so it cannot draw into a recycled bitmap.
                this.sourceResized = false;
                if (this.patternBitmap != null) {
                    this.patternBitmap.recycle();
                    this.patternBitmap = null;
                }
                if (this.editBitmap != null) {
                    this.editBitmap.recycle();
                    this.editBitmap = null;
                }
                this.editCanvas = null;

                // patternBitmap is the fitted original, workBitmap is a mutable ARGB_8888 copy of
                // it, and editBitmap is a blank bitmap of the same size seeded with workBitmap and
                // shown in the view. All three share one coordinate space, which the restore
                // shader and refill rely on.
                this.patternBitmap = createFittedBitmap();
                this.workBitmap = this.patternBitmap.copy(Config.ARGB_8888, true);
                this.editBitmap = Bitmap.createBitmap(this.workBitmap.getWidth(), this.workBitmap.getHeight(), Config.ARGB_8888);
                this.editCanvas = new Canvas(this.editBitmap);
                this.editCanvas.drawBitmap(this.workBitmap, 0.0f, 0.0f, null);
                imageView.setImageBitmap(this.editBitmap);
            } catch (Throwable t) {
                // just exit
                t.printStackTrace();
                // If the bitmaps cannot be built, the user is told and the activity closes.
                Toast.makeText(activity, R.string.err_process_img, Toast.LENGTH_LONG).show();
                activity.finish();
            }
            // add touch listener
            imageView.setOnTouchListener(this);
            try {
                if (ActivityUtils.isActivityValid(activity) && isAdded()) {
                    // The menu goes into the child fragment manager's menu_footer container, with
                    // this fragment as both its editor and its options target.
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    EraserMenuFragment2 fragment = new EraserMenuFragment2();
                    fragment.editor = this;
                    fragment.options = this;
                    transaction.replace(R.id.menu_footer, fragment, null);
                    transaction.commit();                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // Old history refers to the previous bitmaps, so it is emptied along with the undo and
            // redo buttons.
            clearAll();
        }
        if (ActivityUtils.isActivityValid(activity) && isAdded()) {
            // Registers this fragment with the activity only while it is still attached.
            this.activity.editorFragment = this;
        }
        // Starts the cursor at the centre of the screen.
        updateBrushCursor((float) (this.screenSize.x / 2), (float) (this.screenSize.y / 2));
    }


    /**
     * Anchored on backgroundImageView; duration 0 is Snackbar.LENGTH_LONG. Nothing is shown if the
     * activity is invalid or the view is absent.
     */
    public final void showSnackbar(String msg) {
        if (ActivityUtils.isActivityValid(this.activity) && this.backgroundImageView != null) {
            try {
                Snackbar.make(this.backgroundImageView, (CharSequence) msg, 0).show();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Does nothing while paused or when no save is pending. The flag is cleared before acting, so
     * a later onResume does not repeat it. A non-empty path finishes the activity with RESULT_OK
     * and the path under img_path; a null or empty path shows the save error.
     */
    public static void onSaveResult(EraserFragment fragment, String savedPath) {
        if (fragment.visible && fragment.saveRequested) {
            boolean success;
            fragment.saveRequested = false;
            if (savedPath != null && savedPath.length() > 0) {
                success = true;
            } else {
                success = false;
            }
            if (success) {
                if (ActivityUtils.isActivityValid(fragment.activity) && fragment.isAdded()) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("img_path", savedPath);
                    intent.putExtras(bundle);
                    fragment.activity.setResult(Activity.RESULT_OK, intent);
                    fragment.activity.finish();
                }
            } else {
                fragment.showSnackbar(fragment.getString(R.string.err_save_img));
            }

        }
    }

    /**
     * Second stage of saving: it takes the final bitmap from MaskTask and writes it as PNG off the
     * main thread.
     */
    public class SaveImageTask extends AsyncTask {

        public SaveImageTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            boolean isMenuVisible = sReady;
            showProgressBarWithoutHide();
            // Invalidates the options menu only on the first save, while the static flag is still
            // false.
            if (!sMenuInvalidated) {
                sMenuInvalidated = true;
                if (ActivityUtils.isActivityValid(activity) && isAdded()) {
                    activity.supportInvalidateOptionsMenu();
                }
            }
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // imagePath gets a timestamp default when empty. The file is written under
            // BusinessCardApplication.saveImageName, using the name FileUtils.buildFileName
            // returns for eraser_image.
            SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault());
            String dateFormat = formatter.format(new Date());

            if (imagePath == null || imagePath.length() == 0) {
                imagePath = BusinessCardApplication.imagePrefix + "" + dateFormat;
            }

            // Expects the bitmap as the first element of a Bitmap array, which is how MaskTask
            // passes it.
            Bitmap bitmap = ((Bitmap[]) objects)[0];
            String dirPath = FileUtils.buildFileName("eraser_image");
            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
            return FileUtils.toPathString(FileUtils.saveBitmap(activity, bitmap, BusinessCardApplication.saveImageName, dirPath, format));
        }


        @Override
        public void onPostExecute(Object object) {
            // Dismisses the dialog and schedules a menu refresh after 500 ms. The result is stored
            // before onSaveResult runs, so it can still be delivered from onResume if the fragment
            // is paused now.
            String path = (String) object;
            super.onPostExecute(path);
            dismissProgressDialog(EraserFragment.this);
            new Handler().postDelayed(new InvalidateMenuTask(EraserFragment.this), 500L);

            saveRequested = true;
            savedPath = path;
            onSaveResult(EraserFragment.this, path);
        }
    }

    /**
     * First stage of saving: it builds the output image into maskBitmap in the background, then
     * starts SaveImageTask.
     */
    public class MaskTask extends AsyncTask {

        public MaskTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            sMenuInvalidated = true;
            if (ActivityUtils.isActivityValid(activity) && isAdded()) {
                activity.supportInvalidateOptionsMenu();
            }
        }

        @Override
        public Object doInBackground(Object[] objects) {
            if (editBitmap != null) {
                try {
                    // In restore mode the shown bitmap may carry the green preview.
                    // redrawAll(true) rebuilds it without the overlay, and the copy, pattern draw,
                    // clear and redraw that follow leave editBitmap equal to that copy.
                    if (brushMode == 2) {
                        redrawAll(true);
                        Bitmap tempBitmap = editBitmap.copy(editBitmap.getConfig(), false);
                        editCanvas.drawBitmap(patternBitmap, 0, 0, null);
                        editCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                        editCanvas.drawBitmap(tempBitmap, 0, 0, null);
                    }
                    // The downscaled edit is mapped back to full size. A white mask at source size
                    // loses alpha with DST_OUT wherever the stretched edit is opaque, and cutting
                    // that mask out of sourceBitmap scales each pixel by edit alpha. So edit alpha
                    // 255 keeps the source pixel and alpha 0 clears it.
                    if (sourceResized) {
                        try {
                            Bitmap inverseMaskBm = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
                            Canvas inverseMaskCanvas = new Canvas(inverseMaskBm);
                            Paint clearPaint = new Paint();
                            clearPaint.setColor(Color.argb(255, 255, 255, 255));
                            Rect editRect = new Rect(0, 0, editBitmap.getWidth(), editBitmap.getHeight());
                            Rect sourceRect = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
                            inverseMaskCanvas.drawRect(sourceRect, clearPaint);
                            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                            inverseMaskCanvas.drawBitmap(editBitmap, editRect, sourceRect, clearPaint);

                            maskBitmap = null;
                            maskBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
                            Canvas returnCanvas = new Canvas(maskBitmap);
                            returnCanvas.drawBitmap(sourceBitmap, 0, 0, null);
                            Paint cropPaint = new Paint();
                            cropPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                            returnCanvas.drawBitmap(inverseMaskBm, 0, 0, cropPaint);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else {
                        // With no downscaling, the edit already has the source's resolution and is
                        // copied as the output.
                        maskBitmap = null;
                        maskBitmap = editBitmap.copy(editBitmap.getConfig(), true);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }


            return null;
        }

        @Override
        public void onPostExecute(Object object) {
            super.onPostExecute(object);
            // Chains the save with the result; maskBitmap stays null if editBitmap was null.
            new SaveImageTask().execute(new Bitmap[]{maskBitmap});
        }
    }

    /**
     * Rebuilds the bitmaps with loadImage(true) once the fragment is visible and flagged, then
     * clears the flag.
     */
    public static void reloadIfNeeded(EraserFragment fragment) {
        if (fragment.visible && fragment.needsReload) {
            fragment.loadImage(true);
            fragment.needsReload = false;
        }
    }

    /**
     * Creates the non-cancelable spinner on first use and shows it again on later calls; in this
     * class it is hidden through dismissProgressDialog and onDestroy.
     */
    public final void showProgressBarWithoutHide() {
        try {
            if (ActivityUtils.isActivityValid(activity)) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(activity, R.style.RoundedProgressDialog);
                    progressDialog.setMessage(getString(R.string.please_wait));
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                } else if (progressDialog.isShowing()) {
                    progressDialog.setMessage(getString(R.string.please_wait));
                } else if (!progressDialog.isShowing()) {
                    progressDialog.setMessage(getString(R.string.please_wait));
                    progressDialog.show();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Scales sourceBitmap to fit, keeping its aspect ratio: landscape images to screenWidth and
     * others to availableHeight. E.g. 2000x1000 with screenWidth 1080 gives 1080x540, and
     * 1000x2000 with availableHeight 1500 gives 750x1500.
     */
    public final Bitmap createFittedBitmap() {
        float fwidth = (float) this.sourceBitmap.getWidth();
        float fheight = (float) this.sourceBitmap.getHeight();
        if (fwidth > fheight) {
            // LANDSCAPE
            fwidth = (float) screenWidth;
            fheight = ((float) screenWidth) * ((float) this.sourceBitmap.getHeight()) / ((float) this.sourceBitmap.getWidth());
        } else {
            // PORTRAIT
            fwidth = ((float) this.availableHeight) * ((float) this.sourceBitmap.getWidth()) / fheight;
            fheight = (float) this.availableHeight;
        }



        // If the target is larger than the source in either dimension, the source itself is
        // returned and sourceResized stays false, so images are never enlarged.
        if (fwidth > ((float) this.sourceBitmap.getWidth()) || fheight > ((float) this.sourceBitmap.getHeight())) {
            return this.sourceBitmap;
        }
        // we need to resize, ensure result size will be integers
        int width = (int) fwidth;
        int height = (int) fheight;
        try {
            Bitmap result = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            // preScale acts before the translation, so the source is scaled first and then shifted
            // down by half the gap between fheight and its scaled height; the gap is near zero
            // because fheight came from the same ratio.
            float scale = fwidth / ((float) this.sourceBitmap.getWidth());
            Matrix matrix = new Matrix();
            matrix.postTranslate(0, (fheight - (((float) this.sourceBitmap.getHeight()) * scale)) / 2.0f);
            matrix.preScale(scale, scale);
            Paint paint = new Paint();
            paint.setFilterBitmap(true);
            canvas.drawBitmap(this.sourceBitmap, matrix, paint);
            this.sourceResized = true;
            return result;
        } catch (OutOfMemoryError outOfMemoryError) {
            // return the source
            outOfMemoryError.printStackTrace();
            // Falling back to the source keeps sourceResized false, so MaskTask copies editBitmap
            // directly.
            return this.sourceBitmap;
        } catch (Throwable t) {
            t.printStackTrace();
            return this.sourceBitmap;
        }
    }

    /**
     * Scanline fill that makes transparent every pixel connected to the seed whose colour is
     * within threshold of the seed colour. Each cleared pixel is recorded in currentPoints for
     * commitStroke.
     */
    public class FloodFillTask extends AsyncTask<Void, Integer, Void> {
        public FloodFillTask() {
        }

        @Override
        public Void doInBackground(Void... voids) {
            Point pt = new Point(seedX, seedY);
            // Every comparison is against this seed colour, not against neighbours, so the fill
            // cannot spread along a gradual gradient.
            int alteredColor = editBitmap.getPixel(seedX, seedY);
            Bitmap target = editBitmap;
            // A transparent seed turns the wand off, and onPostExecute then commits nothing.
            if (alteredColor == 0) {
                wandActive = false;
            } else {
                LinkedList<Point> finishedPoints;

                try {
                    // Pending points are handled in FIFO order. Duplicates are harmless: a cleared
                    // pixel is 0 and fails isSimilarColor when its turn comes.
                    finishedPoints = new LinkedList<>();
                    finishedPoints.add(pt);
                    while (true) {
                        if (finishedPoints.size() <= 0) {
                            break;
                        }
                        Point point = (Point) finishedPoints.poll();
                        // Each polled point is checked again, since an earlier scan may already
                        // have cleared it.
                        if (isSimilarColor(target.getPixel(point.x, point.y), alteredColor)) {

                            // The right-hand scan starts one column over, because the left-hand
                            // scan covers the polled column itself.
                            Point point2 = new Point(point.x + 1, point.y);
                            // The leftward scan runs down to column 0 and the rightward scan up
                            // to the last column, so both edge columns are cleared too.
                            while (point.x >= 0 && isSimilarColor(target.getPixel(point.x, point.y), alteredColor)) {
                                target.setPixel(point.x, point.y, 0);
                                currentPoints.add(new Point(point.x, point.y));
                                // Matching pixels directly above and below each cleared pixel are
                                // queued as seeds for later scans.
                                if (point.y > 0 && isSimilarColor(target.getPixel(point.x, point.y - 1), alteredColor)) {
                                    finishedPoints.add(new Point(point.x, point.y - 1));
                                }
                                if (point.y < target.getHeight() - 1 && isSimilarColor(target.getPixel(point.x, point.y + 1), alteredColor)) {
                                    finishedPoints.add(new Point(point.x, point.y + 1));
                                }
                                point.x--;
                            }
                            // Mirrors the left-hand scan, moving right until a non-matching pixel
                            // or the bitmap edge.
                            while (point2.x < target.getWidth() && isSimilarColor(target.getPixel(point2.x, point2.y), alteredColor)) {
                                target.setPixel(point2.x, point2.y, 0);
                                currentPoints.add(new Point(point2.x, point2.y));
                                if (point2.y > 0 && isSimilarColor(target.getPixel(point2.x, point2.y - 1), alteredColor)) {
                                    finishedPoints.add(new Point(point2.x, point2.y - 1));
                                }
                                if (point2.y < target.getHeight() - 1 && isSimilarColor(target.getPixel(point2.x, point2.y + 1), alteredColor)) {
                                    finishedPoints.add(new Point(point2.x, point2.y + 1));
                                }
                                point2.x++;
                            }
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            return null;
        }



        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (wandActive) {
                commitStroke();
                clearRedo();
                if (ActivityUtils.isActivityValid(activity) && isAdded()) {
                    activity.setUndoAlpha(1.0f);
                    activity.setRedoAlpha(0.5f);
                }
            }
            dismissProgressDialog(EraserFragment.this);
        }

        @Override
        public void onCancelled(Void aVoid) {
            super.onCancelled(aVoid);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            int historyCount;
            showProgressBarWithoutHide();
            // a refill first restores the pixels erased by the previous fill
            if (refillRequested) {
                // The last history entry is expected to be the previous fill. Its pixels are
                // copied back from patternBitmap, which shares editBitmap's coordinates, and it is
                // removed from all four lists so the new fill replaces it. An entry of another
                // mode is left alone.
                historyCount = paths.size() - 1;
                if (modes.get(historyCount) == 6) {
                    int i;
                    Vector<Point> pts = pointHistory.get(historyCount);
                    for (i = 0; i < pts.size(); i++) {
                        Point pt = pts.get(i);
                        editBitmap.setPixel(pt.x, pt.y, patternBitmap.getPixel(pt.x, pt.y));
                    }
                    pointHistory.remove(historyCount);
                    paths.remove(historyCount);
                    modes.remove(historyCount);
                    widths.remove(historyCount);
                    if (ActivityUtils.isActivityValid(activity) && isAdded()) {
                        activity.updateCounts(paths.size(), undonePaths.size());
                    }
                }
            }
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }


    }

}

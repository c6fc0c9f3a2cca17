/*
 * Shows a dialog for building a linear, radial or sweep gradient from two to five colour stops,
 * starting from presets read from a JSON asset. The stops live in colorItems, whose order matches
 * the child views of gradientColorContainer; selectedItem marks the stop being edited through the
 * hue bar, the black-to-white slider and the RGB and hex fields. The gradient type, the angle from
 * the rotation knob or the angle list, and the radial seek bar feed updatePreview. Save builds a
 * GradientOutput and a ColorSource for the registered listener and then dismisses. Dismissing or
 * detaching runs unbindViews and releaseResources, which null most fields.
 */
package unnamed;

import com.gifmaker.videobanner.animated.R;

import androidx.core.content.ContextCompat;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrono.colorpicker.ui.view.ObColorPickerCompatHorizontalScrollView;
import com.talrono.colorpicker.ui.view.ObColorPickerCompatScrollView;
import com.talrono.colorpicker.ui.view.ObColorPickerGradientSeekBar;
import com.talrono.colorpicker.ui.view.ObColorPickerHuePicker;
import com.talrono.colorpicker.ui.view.ObColorPickerRootView;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A Dialog subclass that is its own click, checkbox, hue and editor-action listener, so onClick,
 * onCheckedChanged, onHueChanged and onEditorAction tell sources apart by view id. Nearly all
 * state is public and static helpers take the dialog as an argument, so listener classes built
 * with this dialog can read and change its fields directly.
 */
public class GradientColorPickerDialog extends Dialog implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, ObColorPickerHuePicker.OnHuePickedListener, TextView.OnEditorActionListener {

    @SuppressWarnings("unused")
    public static final String TAG = GradientColorPickerDialog.class.getSimpleName();
    /**
     * Style resources meant for the theme argument of the constructor; the theme's dark or light
     * look is later read from rootView.darkTheme.
     */
    public static final int lightTheme = R.style.ColorPicker_Light;
    public static final int darkTheme = R.style.ColorPicker_Dark;

    /**
     * Nulled by releaseResources, which is why so many methods check PermissionUtil.isContextValid
     * before touching resources.
     */
    @Nullable
    public Context context;

    /**
     * Filled by loadGradientPresets and handed to the adapter by reference, so clearing or
     * refilling this list changes what the preset list shows.
     */
    public ArrayList<GradientPreset> gradientPresets = new ArrayList<>();


    /**
     * rotationBitmap is drawn from the rotation drawable in the constructor; both bitmaps are
     * recycled and nulled in releaseResources.
     */
    public Bitmap cachedBitmap, rotationBitmap;
    /**
     * Accumulates every rotation applied to the knob image; applyRotation posts each delta onto it
     * instead of setting an absolute angle, so rotationOffset has to track the angle the matrix
     * already holds.
     */
    public Matrix rotationMatrix;
    /**
     * -1 means unknown; updatePreview passes these to GradientBuilder.setSize, and the save
     * handler uses them only when viewWidth or viewHeight is not positive.
     */
    public int centerX = -1;
    public int centerY = -1;
    public ObColorPickerHuePicker huePicker;
    public TextView saveButton;
    public ImageView closeButton;
    public ObColorPickerGradientSeekBar gradientSlider;
    public ObColorPickerRootView rootView;
    public OnGradientSelectedListener gradientListener;
    @Nullable
    public Drawable selectedBorderDrawable = null;
    public int[] gradientColors;
    public TextView dialogTitle, styleLabel, previewLabel, colorPickerLabel, presetLabel, linearLabel;
    public TextView radialLabel, sweepLabel, hexLabel, redLabel, greenLabel, blueLabel, xLabel, yLabel;
    public View toolbarShadow, styleShadow, previewShadow, pickerShadow;
    public TextView linearDegreeLabel, radialDegreeLabel;
    public TextView xTransactionLabel, yTransactionLabel;
    public AppCompatSeekBar xTransactionSeekBar, yTransactionSeekBar;
    public LinearLayout linearDegreeLayout, xTransactionLayout, yTransactionLayout, radialRadiusLayout;
    public RecyclerView gradientListView;

    // 콜백
    public interface OnGradientSelectedListener {
        /**
         * Receives the built gradient, its parameters (type 0 linear, 1 radial, 2 sweep) and
         * whether the chosen preset is free (1) or not (0).
         */
        void onGradientResult(GradientOutput output, ColorSource params, int isFree);
    }

    /**
     * Links one colour stop to its views: a RelativeLayout holding a rounded colour swatch and a
     * selection border on top of it.
     */
    public static class GradientColorItem {

        public ImageView selectionView;
        public ImageView colorView;
        public RelativeLayout gradientLayout;
        public int color;

        /**
         * The colour the hue bar and the RGB and hex fields write to. color keeps the value the
         * stop was created with, and getItemColors reads color, not this.
         */
        public int actualColor;
        /**
         * Slider position restored when the stop is selected again; new stops start at 50, the
         * same value the RGB and hex handlers reset the slider to.
         */
        public int blackWhitePosition = 50;
        /**
         * Equal to the id and tag of gradientLayout, which is how colorItemClickListener finds the
         * stop that was tapped.
         */
        public int id;

        @Override
        public String toString() {
            return "MultipleGradientColors{" +
                    "id=" + id +
                    ", gradientColorLayout=" + gradientLayout +
                    ", colorImageView=" + colorView +
                    ", selectionImageView=" + selectionView +
                    ", color=" + color +
                    ", actualColor=" + actualColor +
                    ", blackAndWhitePosition=" + blackWhitePosition +
                    '}';
        }
    }

    public EditText redEdit, greenEdit, blueEdit, hexEdit;
    /**
     * In applyEditorInput these supply the two channels that are not being edited when one RGB
     * field is applied.
     */
    public int redValue, greenValue, blueValue;
    public RelativeLayout linearButtonLayout, radialButtonLayout, sweepButtonLayout;
    public ImageView radialSelectedImage, linearSelectedImage, sweepSelectedImage;

    public ImageView previewImage;
    public LinearLayout rotationLayout;
    public CheckBox reverseCheck;
    public ImageView rotationImage;
    public ObColorPickerCompatScrollView scrollView, multipleScrollView;
    public ObColorPickerCompatHorizontalScrollView horizontalScrollView, multipleHorizontalScrollView;
    /**
     * Last knob angle in counter-clockwise degrees, so the next drag can rotate the matrix by only
     * the difference.
     */
    public int rotationOffset, rotationImageHeight, rotationImageWidth;
    public AppCompatSeekBar radialSeekBar;
    public LinearLayout gradientColorContainer;
    public ImageView addColorButton, removeColorButton;
    public Drawable addDefaultDrawable;
    public Drawable addSelectedDrawable;
    public ColorFilter addDefaultFilter, addSelectedFilter;
    /**
     * Set by a tap on add or remove and posted with actionRunnable for 500 ms; while it is true,
     * further add and remove taps do nothing.
     */
    public boolean isAddingColor;
    /**
     * Pixel sizes worked out once in the constructor and used for every swatch that addColorItem
     * creates.
     */
    public int itemWidth, itemHeight, itemMargin, strokeWidth, cornerRadius;
    public RelativeLayout colorItemLayout;
    public LinearLayout.LayoutParams itemLayoutParams;
    public ImageView colorImageView, selectionImageView;
    public GradientPresetAdapter gradientAdapter;

    public Handler actionHandler;
    public Runnable actionRunnable;

    /**
     * Order matches the children of gradientColorContainer index for index; insertion, removal and
     * reversal change both together so positions stay in step.
     */
    public List<GradientColorItem> colorItems = new ArrayList<>();
    /**
     * Increases with each stop and is never reset, so ids stay unique for the dialog's lifetime
     * even after setColors clears the list.
     */
    public int nextItemId = 0;
    /**
     * Holds the colour list in use; the add button cycles through it with colorIndex to choose the
     * colour of a new stop.
     */
    public GradientPreset defaultGradient = new GradientPreset();
    /**
     * Index into defaultGradient's colours for the next added stop; it starts at -1 because
     * onClick increments it before reading.
     */
    public int colorIndex = -1;

    /**
     * Bounds on the number of stops: adding stops at maxColors, removing stops at minColors, and
     * setColors pads up to minColors.
     */
    public int maxColors = 5, minColors = 2;
    public int orientation = -1;

    public String defaultHexColor = "#ffffffff";
    @Nullable
    public GradientColorItem selectedItem;

    /**
     * gradientType uses 1 linear, 2 radial, 3 sweep; angle is in degrees clockwise; radialProgress
     * is the seek bar value; selectedIndex is the preset position, -1 for none.
     */
    public int angle = 0, radialProgress = 19, gradientType = 1, selectedIndex = -1;
    /**
     * Radius passed to GradientBuilder.radial for the preview, and for save when the view size is
     * unknown; releaseResources resets it to 19.
     */
    public float radialPercentage = 19;
    @Nullable
    public GradientPreset selectedGradient;

    public ShapeDrawable roundRectDrawable;

    /**
     * When limitFreeGradients is true, loadGradientPresets marks only the first freeGradientCount
     * presets as free (isFree 1) and the rest as 0.
     */
    public boolean limitFreeGradients = true;
    public int freeGradientCount = 10;
    public int selectedColor = Color.WHITE;
    /**
     * Size of the target view from the constructor; -1 or 0 means unknown, and then save falls
     * back to centerX, centerY and radialPercentage.
     */
    public int viewWidth = -1, viewHeight = -1;
    /**
     * Both are read by scheduleTextApply and applyEditorInput; activeEditText is the field whose
     * text is pending.
     */
    public boolean isEditingText = false;
    public EditText activeEditText = null;
    public Handler textHandler;
    public Runnable textRunnable;

    /**
     * Builds the whole dialog at once: it measures sizes, sets up the window, inflates the layout,
     * binds views, attaches listeners, applies the theme, then loads presets and builds the first
     * set of stops.
     */
    public GradientColorPickerDialog(@NonNull Context context, int theme, int viewWidth, int viewHeight) {
        super(context, theme);
        this.context = context;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;

        // With a context that fails this check nothing below runs, so every view field stays null
        // and later methods fall through their null checks.
        if(PermissionUtil.isContextValid(context)) {

            // Converts dp to pixels with rounding; at density 2.0 the swatch is (int)(100 + 0.5) =
            // 100 px wide, 60 px high, with 10 px margins.
            float scale = context.getResources().getDisplayMetrics().density;
            itemWidth = (int) ((50 * scale) + 0.5f);
            itemHeight = (int) ((30 * scale) + 0.5f);
            itemMargin = (int) ((5 * scale) + 0.5f);

            strokeWidth = (int) context.getResources().getDimension(R.dimen.ob_color_picker_style_radius_width);
            int radius = (int) context.getResources().getDimension(R.dimen.ob_color_picker_common_radius);
            // The swatch corner radius includes the border stroke, so the colour fill reaches the
            // outer edge of the selection border drawn over it.
            cornerRadius = (radius + strokeWidth);

            orientation = context.getResources().getConfiguration().orientation;

            // Android requires requestFeature before setContentView, so FEATURE_NO_TITLE has to be
            // set here, ahead of the inflate below.
            final Window window = getWindow();
            if (window != null) {
                window.requestFeature(Window.FEATURE_NO_TITLE);
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                }
            }

            // Both handlers use the thread that builds the dialog; their runnables get this dialog
            // so they can reach its fields, and releaseResources removes any pending posts.
            actionHandler = new Handler();
            actionRunnable = new ActionRunnable(this);

            textHandler = new Handler();
            textRunnable = new TextRunnable(this);

            @SuppressLint("InflateParams")
            View view = LayoutInflater.from(context).inflate(R.layout.ob_gradient_color_picker_dialog_root, null);
            setContentView(view);

            // Draws the rotation drawable once at its intrinsic size into an ARGB_8888 bitmap.
            // Resources.getDrawable with a Theme argument exists only from API 21, so older
            // versions go through ResourcesCompat.
            if (rotationBitmap == null) {
                Drawable drawable;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ob_color_picker_rotation, context.getTheme());
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.ob_color_picker_rotation, context.getTheme());
                }
                if(drawable != null){
                    rotationBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(rotationBitmap);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    drawable.draw(canvas);
                }


            }

            // Starts from an identity matrix so the knob's angle begins at 0, which matches
            // rotationOffset starting at 0.
            if (rotationMatrix == null) {
                rotationMatrix = new Matrix();
            } else {
                rotationMatrix.reset();
            }

            huePicker = findViewById(R.id.hueBar);
            saveButton = findViewById(R.id.btnSave);
            closeButton = findViewById(R.id.btnClose);
            rootView = findViewById(R.id.colorPickerRoot);
            gradientSlider = findViewById(R.id.colorSlider);

            dialogTitle = findViewById(R.id.txtDialogTitle);
            styleLabel = findViewById(R.id.txtStyle);
            previewLabel = findViewById(R.id.txtPreview);
            colorPickerLabel = findViewById(R.id.txtColorPicker);
            presetLabel = findViewById(R.id.txtGradientPreset);
            linearLabel = findViewById(R.id.txtColorLinear);
            radialLabel = findViewById(R.id.txtColorRadial);
            sweepLabel = findViewById(R.id.txtColorSweep);
            hexLabel = findViewById(R.id.txtHex);
            redLabel = findViewById(R.id.txtRed);
            greenLabel = findViewById(R.id.txtGreen);
            blueLabel = findViewById(R.id.txtBlue);
            xLabel = findViewById(R.id.txtX);
            yLabel = findViewById(R.id.txtY);
            toolbarShadow = findViewById(R.id.toolbarShadowView);
            styleShadow = findViewById(R.id.styleShadowView);
            previewShadow = findViewById(R.id.previewShadowView);
            pickerShadow = findViewById(R.id.colorPickerShadowView);
            linearDegreeLabel = findViewById(R.id.txtLinearDegree);
            radialDegreeLabel = findViewById(R.id.txtRadialDegree);
            xTransactionLabel = findViewById(R.id.txtXTransaction);
            yTransactionLabel = findViewById(R.id.txtYTransaction);
            xTransactionSeekBar = findViewById(R.id.xTransactionControl);
            yTransactionSeekBar = findViewById(R.id.yTransactionControl);
            linearDegreeLayout = findViewById(R.id.layLinearDegree);
            xTransactionLayout = findViewById(R.id.layXTransaction);
            yTransactionLayout = findViewById(R.id.layYTransaction);
            radialRadiusLayout = findViewById(R.id.layRadialRadius);
            gradientListView = findViewById(R.id.listAllGradientColors);

            redEdit = findViewById(R.id.etColorRed);
            greenEdit = findViewById(R.id.etColorGreen);
            blueEdit = findViewById(R.id.etColorBlue);
            hexEdit = findViewById(R.id.etColorHexCode);

            linearButtonLayout = findViewById(R.id.btnLayLinearGradient);
            radialButtonLayout = findViewById(R.id.btnLayRadialGradient);
            sweepButtonLayout = findViewById(R.id.btnLaySweepGradient);

            radialSelectedImage = findViewById(R.id.imgSelectedRadialGradient);
            linearSelectedImage = findViewById(R.id.imgSelectedLinearGradient);
            sweepSelectedImage = findViewById(R.id.imgSelectedSweepGradient);
            previewImage = findViewById(R.id.imgPreviewGradient);
            // The layout listener receives this dialog, so it can act on the preview's size once
            // the preview has been laid out.
            previewImage.getViewTreeObserver().addOnGlobalLayoutListener( new PreviewLayoutListener(this));

            rotationLayout = findViewById(R.id.layRotationDegree);
            reverseCheck = findViewById(R.id.chkReverse);
            rotationImage = findViewById(R.id.btnLinearGradientRotation);

            Drawable buttonDrawable;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                buttonDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ob_color_picker_checkbox_selector, context.getTheme());
            } else {
                buttonDrawable = context.getResources().getDrawable(R.drawable.ob_color_picker_checkbox_selector, context.getTheme());
            }
            reverseCheck.setButtonDrawable(buttonDrawable);

            // The layout may hold a vertical or a horizontal scroll container under the same id,
            // so at most one field of each pair is set and the other stays null.
            final View scroller = findViewById(R.id.scrollView);
            if (scroller instanceof ObColorPickerCompatScrollView) {
                scrollView = (ObColorPickerCompatScrollView) scroller;
            } else if (scroller instanceof ObColorPickerCompatHorizontalScrollView) {
                horizontalScrollView = (ObColorPickerCompatHorizontalScrollView) scroller;
            }

            final View multipleScroller = findViewById(R.id.multipleColorScrollView);
            if (multipleScroller instanceof ObColorPickerCompatScrollView) {
                multipleScrollView = (ObColorPickerCompatScrollView) multipleScroller;
            } else if (multipleScroller instanceof ObColorPickerCompatHorizontalScrollView) {
                multipleHorizontalScrollView = (ObColorPickerCompatHorizontalScrollView) multipleScroller;
            }

            radialSeekBar = findViewById(R.id.radialControl);

            // A view reports 0 for its width and height until it has been laid out; the touch math
            // divides these by two to find the knob centre.
            if (rotationImageHeight == 0 || rotationImageWidth == 0) {
                if (rotationImage != null) {
                    rotationImageHeight = rotationImage.getHeight();
                    rotationImageWidth = rotationImage.getWidth();
                }
            }

            gradientColorContainer = findViewById(R.id.layGradientColorView);

            // Dragging the knob sets the angle; the layout listener registered next also receives
            // this dialog.
            rotationImage.setOnTouchListener(new AngleTouchListener());
            rotationImage.getViewTreeObserver().addOnGlobalLayoutListener(new RotationLayoutListener(this));

            radialSeekBar.setOnSeekBarChangeListener(new RadialSeekBarListener(this));
            linearButtonLayout.setOnClickListener(this);
            radialButtonLayout.setOnClickListener(this);
            sweepButtonLayout.setOnClickListener(this);

            // RGB 값 입력 시 0에서 255 사이로 제한
            redEdit.setFilters(new InputFilter[]{new HexRangeFilter(0, 255)});
            greenEdit.setFilters(new InputFilter[]{new HexRangeFilter(0, 255)});
            blueEdit.setFilters(new InputFilter[]{new HexRangeFilter(0, 255)});
            reverseCheck.setOnCheckedChangeListener(this);
            redEdit.setOnEditorActionListener(this);
            greenEdit.setOnEditorActionListener(this);
            blueEdit.setOnEditorActionListener(this);
            hexEdit.setOnEditorActionListener(this);
            // With refresh on stop turned off, a range of 0 to 360 lets the progress value be used
            // directly as the hue in degrees by updatePickerColor.
            huePicker.setOnHuePickedListener(this);
            huePicker.setRefreshOnStopProgress(false);
            huePicker.setMax(360);
            huePicker.setProgress(50);

            // Gives the hue bar the same scroll containers that freezeScrolling handles, whichever
            // of them the layout held.
            huePicker.scrollView = this.scrollView;
            huePicker.multipleScrollView = this.multipleScrollView;
            huePicker.horizontalScrollView = this.horizontalScrollView;
            huePicker.multipleHorizontalScrollView = this.multipleHorizontalScrollView;
            gradientSlider.setOnColorChangeListener(new GradientColorChangeListener(this));

            addColorButton = findViewById(R.id.imgAddNewColor);
            removeColorButton = findViewById(R.id.imgRemoveColor);

            saveButton.setOnClickListener(this);
            rotationLayout.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            addColorButton.setOnClickListener(this);
            removeColorButton.setOnClickListener(this);

            // The hex field gets its own watcher; each RGB field gets a shared watcher class told
            // which field it watches.
            hexEdit.addTextChangedListener(new SearchTextWatcher(this));
            blueEdit.addTextChangedListener(new GradientFieldWatcher(this, blueEdit));
            greenEdit.addTextChangedListener(new GradientFieldWatcher(this, greenEdit));
            redEdit.addTextChangedListener(new GradientFieldWatcher(this, redEdit));

            // Colours every label, field and shadow from the root view's dark or light flag. This
            // has to run before loadGradientPresets and initGradientList below, because
            // addColorItem does nothing until selectedBorderDrawable is set.
            if (rootView != null) {
                if (rootView.darkTheme) {
                    hexEdit.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_bg_dialog_edittext_dark_theme));
                    redEdit.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_bg_dialog_edittext_dark_theme));
                    greenEdit.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_bg_dialog_edittext_dark_theme));
                    blueEdit.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_bg_dialog_edittext_dark_theme));

                    hexEdit.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                    redEdit.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                    greenEdit.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                    blueEdit.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                    linearDegreeLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                    radialDegreeLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                    xTransactionLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                    yTransactionLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));

                    hexLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                    redLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                    greenLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                    blueLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                    reverseCheck.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));

                    xLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                    yLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));

                    linearSelectedImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_selected_tab_border_darktheme));
                    radialSelectedImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_selected_tab_border_darktheme));
                    sweepSelectedImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_selected_tab_border_darktheme));
                    // The one border drawable is reused as the background of every swatch's
                    // selection view.
                    selectedBorderDrawable = ContextCompat.getDrawable(context, R.drawable.ob_color_picker_selected_tab_border_darktheme);

                    styleLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerGroupTitleText_Dark_Theme_Color));
                    previewLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerGroupTitleText_Dark_Theme_Color));
                    colorPickerLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerGroupTitleText_Dark_Theme_Color));
                    presetLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerGroupTitleText_Dark_Theme_Color));

                    linearLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerColorPickerName_Dark_Theme_Color));
                    radialLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerColorPickerName_Dark_Theme_Color));
                    sweepLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerColorPickerName_Dark_Theme_Color));

                    toolbarShadow.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_toolbar_dropshadow_dark_theme));
                    styleShadow.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_toolbar_dropshadow_dark_theme));
                    previewShadow.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_toolbar_dropshadow_dark_theme));
                    pickerShadow.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_toolbar_dropshadow_dark_theme));

                    addDefaultDrawable = ContextCompat.getDrawable(context, R.drawable.ob_color_picker_add_gradient_default_dark_theme);
                    addSelectedDrawable = ContextCompat.getDrawable(context, R.drawable.ob_color_picker_add_gradient_selected_dark_theme);
                    // SRC_IN tints only the drawn pixels of the add and remove icons;
                    // updateAddRemoveButtons switches between these two filters to show whether
                    // each button can act.
                    addDefaultFilter = new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.obColorPickerAddGradientDefaultColorDarkTheme), PorterDuff.Mode.SRC_IN);
                    addSelectedFilter = new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.obColorPickerAddGradientSelectedColorDarkTheme), PorterDuff.Mode.SRC_IN);

                    radialSeekBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_seekbar_progress_dark_theme));
                } else {
                    hexEdit.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_bg_dialog_edittext_light_theme));
                    redEdit.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_bg_dialog_edittext_light_theme));
                    greenEdit.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_bg_dialog_edittext_light_theme));
                    blueEdit.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_bg_dialog_edittext_light_theme));

                    hexEdit.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                    redEdit.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                    greenEdit.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                    blueEdit.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                    linearDegreeLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                    radialDegreeLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                    xTransactionLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                    yTransactionLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));

                    hexLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                    redLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                    greenLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                    blueLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                    reverseCheck.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                    xLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                    yLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));

                    linearSelectedImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_selected_tab_border_light_theme));
                    radialSelectedImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_selected_tab_border_light_theme));
                    sweepSelectedImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_selected_tab_border_light_theme));
                    selectedBorderDrawable = ContextCompat.getDrawable(context, R.drawable.ob_color_picker_selected_tab_border_light_theme);

                    styleLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerGroupTitleText_Light_Theme_Color));
                    previewLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerGroupTitleText_Light_Theme_Color));
                    colorPickerLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerGroupTitleText_Light_Theme_Color));
                    presetLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerGroupTitleText_Light_Theme_Color));

                    linearLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerColorPickerName_Light_Theme_Color));
                    radialLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerColorPickerName_Light_Theme_Color));
                    sweepLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerColorPickerName_Light_Theme_Color));

                    toolbarShadow.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_toolbar_dropshadow_light_theme));
                    styleShadow.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_toolbar_dropshadow_light_theme));
                    previewShadow.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_toolbar_dropshadow_light_theme));
                    pickerShadow.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_toolbar_dropshadow_light_theme));

                    addDefaultDrawable = ContextCompat.getDrawable(context, R.drawable.ob_color_picker_add_gradient_default_light_theme);
                    addSelectedDrawable = ContextCompat.getDrawable(context, R.drawable.ob_color_picker_add_gradient_selected_light_theme);
                    addDefaultFilter = new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.obColorPickerAddGradientDefaultColorLightTheme), PorterDuff.Mode.SRC_IN);
                    addSelectedFilter = new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.obColorPickerAddGradientSelectedColorLightTheme), PorterDuff.Mode.SRC_IN);

                    radialSeekBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_seekbar_progress_light_theme));
                }
            }

            // Order matters: presets must be loaded before the list and first stops are built from
            // them, and restoreTypeSelection clicks a type button, which needs the adapter that
            // initGradientList creates.
            loadGradientPresets();
            initGradientList();
            restoreTypeSelection();
        }
    }

    /**
     * Turns a touch on the knob image into an angle in degrees, updates the angle label, and
     * rotates the image to follow the finger.
     */
    public class AngleTouchListener implements View.OnTouchListener {

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            // Any action other than down or move, such as up or cancel, gives scrolling back to
            // the containers that a press took it from.
            if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
                unfreezeScrolling(GradientColorPickerDialog.this);
            } else {
                freezeScrolling(GradientColorPickerDialog.this);
                GradientColorPickerDialog dialog = GradientColorPickerDialog.this;
                // Touch position relative to the image center, y pointing up
                double x2 = motionEvent.getX() - dialog.rotationImageWidth / 2.0;
                // Flips the y axis so up is positive; for a 100 px tall image a touch at y = 20
                // gives 100 - 20 - 50 = 30.
                double y2 = (double) dialog.rotationImageHeight - motionEvent.getY() - dialog.rotationImageHeight / 2.0;

                // asin of y over the distance gives the angle only within -90 to 90 degrees; the
                // quadrant switch below extends it to a full 0 to 360 turn. A touch at the exact
                // centre gives 0/0, NaN, which casts to 0 later.
                double d2 = Math.asin(y2 / Math.hypot(x2, y2));

                double degrees = d2 * 180.0 / Math.PI;

                // Quadrants are counted counter-clockwise from the upper right; an axis value of 0
                // counts as positive.
                int value;
                if (x2 >= 0) {
                    if (y2 >= 0) {
                        value = 1;
                    } else {
                        value = 4;
                    }
                } else if (y2 >= 0) {
                    value = 2;
                } else {
                    value = 3;
                }
                // Worked cases with |x2| = |y2|, where asin gives ±45: upper right stays 45, upper
                // left 180 - 45 = 135, lower left -(-45) + 180 = 225, lower right -45 + 360 = 315.
                switch (value) {
                    case 1:
                        break;
                    case 2:
                        degrees = 180.0 - degrees;
                        break;
                    case 3:
                        degrees = d2 * -1.0 * 180.0 / Math.PI + 180.0;
                        break;
                    case 4:
                        degrees += 360.0;
                        break;
                    default:
                        degrees = 0.0;
                        break;
                }

                // Converts the counter-clockwise angle to a clockwise one: 45 becomes 315 and 315
                // becomes 45, while 0 would give 360 and is folded back to 0 so angle stays
                // between 0 and 359.
                int intAngle = (int) degrees;
                int angle = (360 - intAngle);
                angle = (360 == angle) ? 0 : angle;
                dialog.angle = angle;
                if (linearDegreeLabel != null) {
                    linearDegreeLabel.setText(String.format("%s%s", String.valueOf(angle), '°'));
                }
                // Rotates by the change since the last event: going from 45 to 90 posts -45,
                // turning the image counter-clockwise on screen with the finger. The new value
                // then becomes the base for the next move.
                applyRotation(dialog, rotationOffset - intAngle);
                rotationOffset = intAngle;
            }
            // Returning true for every action consumes the down event, which Android requires
            // before it delivers the moves that follow.
            return true;
        }
    }

    @Override
    public void onHueStart() { }

    @Override
    public void onProgress(int i) { }

    /**
     * Applies a hue from the bar as a fully saturated, full-brightness colour to the selected
     * stop's actualColor and to the slider; color, which getItemColors reads, is left as it was.
     */
    @Override
    public void onHueChanged(float hue) {
        int color = Color.HSVToColor(new float[]{hue, 1.0f, 1.0f});
        if (selectedItem != null) {
            selectedItem.actualColor = color;
        }

        // The slider runs from black through the chosen colour to white.
        gradientColors = new int[]{Color.BLACK, color, Color.WHITE};
        if (gradientSlider != null) gradientSlider.setGradientColors(gradientColors);

    }

    /**
     * Stops the page containers and the preset list from scrolling so that a drag on the knob
     * turns the knob instead of moving the page.
     */
    public static void freezeScrolling(GradientColorPickerDialog dialog) {
        if (dialog.scrollView != null) dialog.scrollView.setScrollDisabled(true);
        if (dialog.horizontalScrollView != null) dialog.horizontalScrollView.setScrollDisabled(true);
        if (dialog.multipleScrollView != null) dialog.multipleScrollView.setScrollDisabled(true);
        if (dialog.multipleHorizontalScrollView != null)
            dialog.multipleHorizontalScrollView.setScrollDisabled(true);
        if (dialog.gradientListView != null) dialog.gradientListView.setLayoutFrozen(true);
    }

    public static void unfreezeScrolling(GradientColorPickerDialog dialog) {
        if (dialog.scrollView != null) dialog.scrollView.setScrollDisabled(false);
        if (dialog.horizontalScrollView != null) dialog.horizontalScrollView.setScrollDisabled(false);
        if (dialog.multipleScrollView != null) dialog.multipleScrollView.setScrollDisabled(false);
        if (dialog.multipleHorizontalScrollView != null)
            dialog.multipleHorizontalScrollView.setScrollDisabled(false);
        if (dialog.gradientListView != null) dialog.gradientListView.setLayoutFrozen(false);
    }

    /**
     * Posts a relative rotation about the knob's centre and redraws the preview even when the
     * matrix or image is missing, so the angle label and preview stay current.
     */
    public static void applyRotation(GradientColorPickerDialog dialog, int angle) {
        if (dialog.rotationMatrix != null && dialog.rotationImage != null) {
            dialog.rotationMatrix.postRotate(angle, dialog.rotationImageWidth / 2f, dialog.rotationImageHeight / 2f);
            dialog.rotationImage.setImageMatrix(dialog.rotationMatrix);
        }
        dialog.updatePreview();
    }

    /**
     * Removes any pending textRunnable post, for example one queued by scheduleTextApply.
     */
    public static void cancelTextApply(GradientColorPickerDialog dialog) {
        if (dialog.textHandler != null && dialog.textRunnable != null) {
            dialog.textHandler.removeCallbacks(dialog.textRunnable);
        }
    }

    /**
     * Clears views and resources right after closing; the save handler calls its listener before
     * this, since releaseResources nulls gradientListener.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (gradientListener != null) {
            String tag = ObCShapeMainActivity.TAG;
        }
        unbindViews();
        releaseResources();
    }

    /**
     * unbindViews and releaseResources may already have run from dismiss; each step checks for
     * null first, so running them twice is harmless.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unbindViews();
        releaseResources();
    }

    /**
     * Inserts a stop right after the selected one and makes it the new selectedItem. With isLast
     * false its border stays visible and the others are left as they are; with isLast true only
     * the new stop shows its border and the slider and hue bar load its values.
     */
    public final void addColorItem(int color, boolean isLast) {
        if (rootView != null && selectedBorderDrawable != null && PermissionUtil.isContextValid(context) && gradientSlider != null) {
            // With no selection or an empty list the stop goes first. In setColors each new stop
            // becomes the selection, so the next one is placed after it and the input order is
            // kept.
            int index = 0;
            if (selectedItem != null && colorItems != null && colorItems.size() > 0) {
                index = colorItems.indexOf(selectedItem) + 1;
            }
            colorItemLayout = new RelativeLayout(context);

            itemLayoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                itemLayoutParams.setMargins(itemMargin, 0, itemMargin, 0);
            } else {
                itemLayoutParams.setMargins(0, itemMargin, 0, itemMargin);
            }

            // Id and tag both carry nextItemId; the click listener compares the view id with
            // item.id.
            colorItemLayout.setId(nextItemId);
            colorItemLayout.setLayoutParams(itemLayoutParams);
            colorItemLayout.setTag(nextItemId);
            colorItemLayout.setOnClickListener(colorItemClickListener);

            colorImageView = new ImageView(context);
            itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            colorImageView.setLayoutParams(itemLayoutParams);
            colorImageView.setBackground(createColorDrawable(cornerRadius, color));

            selectionImageView = new ImageView(context);
            itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            selectionImageView.setLayoutParams(itemLayoutParams);
            selectionImageView.setBackground(selectedBorderDrawable);

            // The new stop begins with color and actualColor equal and the slider in the middle at
            // 50.
            selectedItem = new GradientColorItem();
            selectedItem.gradientLayout = this.colorItemLayout;
            selectedItem.colorView = this.colorImageView;
            selectedItem.selectionView = this.selectionImageView;
            selectedItem.color = color;
            selectedItem.actualColor = color;
            selectedItem.blackWhitePosition = 50;
            selectedItem.id = nextItemId;

            selectedItem.gradientLayout.addView(selectedItem.colorView);
            selectedItem.gradientLayout.addView(selectedItem.selectionView);
            if (reverseCheck.isChecked()) {
                this.gradientColorContainer.addView(colorItemLayout, index);
                colorItems.add(index, selectedItem);
            } else {
                this.gradientColorContainer.addView(colorItemLayout, index);
                colorItems.add(index, selectedItem);
            }

            // Increments only after the id has been used for the view, the tag and the item.
            nextItemId++;
            if (selectedItem != null) {
                // Callers pass isLast false for all but the final stop of a batch, so the
                // selection pass over every stop runs once at the end.
                if (isLast) {
                    for (GradientColorItem item : this.colorItems) {
                        if (selectedItem.id == item.id) {
                            item.selectionView.setVisibility(View.VISIBLE);
                            gradientSlider.setColorPosition(selectedItem.blackWhitePosition, false);
                            updatePickerColor(selectedItem.actualColor);
                        } else {
                            item.selectionView.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // Refreshes the enabled look of add and remove for the new count.
            updateAddRemoveButtons();
        }
    }

    /**
     * Selects the tapped stop by matching the view id, shows only its border, and loads its saved
     * slider position and actualColor into the controls.
     */
    public View.OnClickListener colorItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (gradientSlider != null) {
                if (colorItems != null) {
                    for (GradientColorItem item : colorItems) {
                        if (v.getId() == item.id) {
                            selectedItem = item;
                            item.selectionView.setVisibility(View.VISIBLE);
                            gradientSlider.setColorPosition(item.blackWhitePosition, false);
                            updatePickerColor(selectedItem.actualColor);
                        } else {
                            item.selectionView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    };

    /**
     * Builds the preset adapter and layout manager, marks the first preset as selected, and
     * creates the starting stops from it, or from blue and green when there are no presets.
     */
    public final void initGradientList() {
        gradientAdapter = new GradientPresetAdapter(context, new GradientPresetAdapter.OnPresetClickListener() {
            @Override
            public void onPresetClick(int position, GradientPreset preset) {
                // A tapped preset replaces the colour stops; the chosen gradient type stays.
                selectedGradient = new GradientPreset(preset.getColorList(), preset.getGradientType(), preset.getIsFree());
                selectedIndex = position;
                setColors(preset.getColorList().clone(), false);
                updatePreview();
            }
        }, gradientPresets);
        // Portrait shows the presets in a horizontal row; landscape uses a single-column vertical
        // grid.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            gradientListView.setLayoutManager(layoutManager);
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            gradientListView.setLayoutManager(gridLayoutManager);
        }
        gradientListView.setAdapter(gradientAdapter);
        // Selecting preset 0 also makes its colours the default list that the add button cycles
        // through.
        if (gradientPresets != null && gradientPresets.size() > 0) {
            selectedGradient = gradientPresets.get(0);
            selectedIndex = 0;
            defaultGradient.setColorList(gradientPresets.get(0).getColorList());
            gradientAdapter.selectedPosition = 0;
            // Before the list has been laid out there may be no holder yet, so the null check
            // skips the highlight and notifyDataSetChanged redraws the rows using
            // selectedPosition.
            GradientPresetAdapter.PresetViewHolder holder = (GradientPresetAdapter.PresetViewHolder) gradientAdapter.recyclerView.findViewHolderForAdapterPosition(0);
            if (holder != null) {
                holder.container.setBackgroundResource(R.drawable.ob_color_picker_select_border);
                holder.selectionView.setVisibility(View.VISIBLE);
            }
            gradientAdapter.notifyDataSetChanged();
        } else {
            defaultGradient.setColorList(new int[]{Color.BLUE, Color.GREEN});
        }
        // Builds the visible stops; isExists is false because the preset is already selected
        // above.
        setColors(defaultGradient.getColorList(), false);
    }

    /**
     * Replaces every stop with the given colours, capped at maxColors and padded up to minColors.
     * An empty array leaves the stops as they are, though with isExists true the preset lookup
     * still runs.
     */
    public final void setColors(int[] colorList, boolean isExists) {
        int len = colorList.length;

        // When true, looks the colours up among the presets; if one matches, it is copied into
        // selectedGradient and the list scrolls to it.
        if (isExists) {
            if (gradientAdapter != null) {
                int index = gradientAdapter.findPresetIndex(colorList);
                if (index >= 0) {
                    selectedGradient = new GradientPreset(gradientPresets.get(index).getColorList(), gradientPresets.get(index).getGradientType(), gradientPresets.get(index).getIsFree());
                    selectedIndex = index;
                    if (gradientListView != null) {
                        gradientListView.smoothScrollToPosition(index);
                    }
                }
                gradientAdapter.notifyDataSetChanged();
            }
        }
        // Clears both the views and the list before rebuilding so that their indexes stay equal.
        if (len > 0 && colorItems != null && PermissionUtil.isContextValid(context) && gradientColorContainer != null) {
            defaultGradient.setColorList(colorList);
            gradientColorContainer.removeAllViews();
            colorItems.clear();
            for (int i = 0; i < len; i++) {
                // If the input has more than maxColors entries, isLast is never true for any added
                // stop, so this branch runs the final selection pass itself before stopping. Seven
                // colours give stops 0 to 4, then this pass at i = 5.
                if (colorItems.size() < maxColors) {
                    addColorItem(colorList[i], (i == (len - 1)));
                } else {
                    if (selectedItem != null) {
                        for (GradientColorItem item : this.colorItems) {
                            if (selectedItem.id == item.id) {
                                item.selectionView.setVisibility(View.VISIBLE);
                                gradientSlider.setColorPosition(selectedItem.blackWhitePosition, false);
                                updatePickerColor(selectedItem.actualColor);
                            } else {
                                item.selectionView.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                }
            }
            // Each click runs the add-stop path in onClick. A one-colour input needs a single
            // click to reach minColors 2.
            for (int i = this.colorItems.size(); i < minColors; i++) {
                addColorButton.performClick();
            }
        }
    }

    /**
     * Moves the hue bar to the colour's hue and rebuilds the slider gradient around the colour.
     * For example 0xFF8040 has hue 60 × 64 / 191 ≈ 20.1, so progress becomes 20.
     */
    public final void updatePickerColor(int color) {
        if (huePicker != null) {
            float hsv[] = new float[3];
            Color.colorToHSV(color, hsv);
            if (huePicker.getProgress() != (int) hsv[0]) {
                // Removing the listener around setProgress keeps any callback from that change
                // away from onHueChanged, which would replace actualColor with the pure hue.
                huePicker.setOnHuePickedListener(null);
                huePicker.setProgress((int) hsv[0]);
                huePicker.setOnHuePickedListener(this);
            }
            gradientColors = new int[]{Color.BLACK, color, Color.WHITE};
            if (gradientSlider != null) gradientSlider.setGradientColors(gradientColors);
        }
    }

    /**
     * Calling show again while showing does nothing; otherwise the window is made full width with
     * content height before it appears.
     */
    @Override
    public void show() {
        if (isShowing()) {
            return;
        }
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        super.show();
    }

    /**
     * Reverses the stops without rebuilding them: the same views are added back in opposite order.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.chkReverse) {
            // Re-add the color item views in reverse order
            ArrayList<View> views = new ArrayList<>();
            for (int i = 0; i < gradientColorContainer.getChildCount(); i++) {
                views.add(gradientColorContainer.getChildAt(i));
            }
            gradientColorContainer.removeAllViews();
            for (int i = views.size() - 1; i >= 0; i--) {
                gradientColorContainer.addView(views.get(i));
            }
            // The list is reversed in step with the views so that index i still names the same
            // stop in both, which the removal path depends on.
            Collections.reverse(colorItems);
            views.clear();
            refreshColorItems();
        }
    }

    /**
     * Clears focus from the text fields first, then acts on the view id for close, save, the three
     * type tabs, the angle list and the add and remove buttons.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        clearEditFocus();
        if (id == R.id.btnClose) {
            dismiss();
        } else if (id == R.id.btnSave) {

            if (gradientListener != null) {
                gradientColors = getItemColors();
                // Defaults to centerX and centerY; a known view size below replaces them with its
                // middle, e.g. 400 × 600 gives 200, 300.
                int cx = centerX;
                int cy = centerY;
                // 뷰 크기 알고 있으면 중심 계산
                if (viewWidth > 0 && viewHeight > 0) {
                    cx = viewWidth / 2;
                    cy = viewHeight / 2;
                }
                if (gradientColors != null) {
                    // Maps the dialog's types 1, 2, 3 to ColorSource types 0, 1, 2. The isFree
                    // value is taken from the selected preset, or 0 when there is none.
                    switch (gradientType) {
                        case 1: {
                            GradientBuilder gb = GradientBuilder.linear();

                            gb.setSize(cx, cy);
                            gb.setColors(gradientColors);
                            gb.setAngle(angle);

                            GradientOutput gradientOutput = gb.output;

                            ColorSource gradientParams = new ColorSource();
                            gradientParams.setColorArray(gradientColors);
                            gradientParams.setGradientType(0);
                            gradientParams.setAngle(angle);
                            gradientParams.setShape(0);

                            if (selectedGradient != null) {
                                gradientParams.setIsFree(selectedGradient.getIsFree());
                            } else {
                                gradientParams.setIsFree(0);
                            }
                            this.gradientListener.onGradientResult(gradientOutput, gradientParams,
                                    (selectedGradient != null) ? selectedGradient.getIsFree() : 0);
                        }
                        break;

                        case 2: {
                            // With a known view size the radius is worked out from the seek bar
                            // value (see computeRadialPercentage); otherwise the stored
                            // radialPercentage is used.
                            float p = radialPercentage;
                            if (viewWidth > 0 && viewHeight > 0) {
                                p = computeRadialPercentage(radialProgress, viewWidth, viewHeight);
                            }

                            GradientBuilder gb = GradientBuilder.radial(p);
                            gb.setSize(cx, cy);
                            gb.setColors(gradientColors);

                            GradientOutput gradientOutput = gb.output;

                            ColorSource gradientParams = new ColorSource();
                            gradientParams.setColorArray(gradientColors);
                            gradientParams.setGradientType(1);
                            // Also records a radius scaled from the seek bar: progress 19 gives
                            // 1.5 × 20 = 30.
                            gradientParams.setGradientRadius(1.5f * (radialProgress + 1));
                            gradientParams.setCalculatedGradientRadiusPercentage(p);
                            gradientParams.setShape(0);

                            if (selectedGradient != null) {
                                gradientParams.setIsFree(selectedGradient.getIsFree());
                            } else {
                                gradientParams.setIsFree(0);
                            }
                            this.gradientListener.onGradientResult(gradientOutput, gradientParams,
                                    (selectedGradient != null) ? selectedGradient.getIsFree() : 0);
                        }
                        break;

                        case 3: {
                            GradientBuilder gb = GradientBuilder.sweep();
                            gb.setSize(cx, cy);
                            gb.setColors(gradientColors);
                            gb.setAngle(angle);
                            GradientOutput gradientOutput = gb.output;

                            ColorSource gradientParams = new ColorSource();
                            gradientParams.setColorArray(gradientColors);
                            gradientParams.setGradientType(2);
                            gradientParams.setAngle(angle);
                            gradientParams.setShape(0);

                            if (selectedGradient != null) {
                                gradientParams.setIsFree(selectedGradient.getIsFree());
                            } else {
                                gradientParams.setIsFree(0);
                            }
                            this.gradientListener.onGradientResult(gradientOutput, gradientParams,
                                    (selectedGradient != null) ? selectedGradient.getIsFree() : 0);
                        }
                        break;
                    }
                }
            }
            // Runs whether or not a listener was set or colours were present.
            dismiss();
        } else if (id == R.id.btnLayLinearGradient) {
            // Linear shows the angle row and hides the other control rows; the adapter gets type
            // index 0 so the presets are drawn to match.
            gradientType = 1;
            if (linearSelectedImage != null && radialSelectedImage != null && sweepSelectedImage != null) {
                radialSelectedImage.setVisibility(View.INVISIBLE);
                sweepSelectedImage.setVisibility(View.INVISIBLE);
                linearSelectedImage.setVisibility(View.VISIBLE);
            }

            if (linearDegreeLayout != null && xTransactionLayout != null && yTransactionLayout != null && radialRadiusLayout != null) {
                linearDegreeLayout.setVisibility(View.VISIBLE);
                xTransactionLayout.setVisibility(View.GONE);
                yTransactionLayout.setVisibility(View.GONE);
                radialRadiusLayout.setVisibility(View.GONE);
            }
            if (gradientAdapter != null) {
                gradientAdapter.typeIndex = 0;
                gradientAdapter.notifyDataSetChanged();
            }
            refreshColorItems();
        } else if (id == R.id.btnLayRadialGradient) {
            // Radial shows only the radius row, and the adapter is told index 1.
            gradientType = 2;
            if (linearSelectedImage != null && radialSelectedImage != null && sweepSelectedImage != null) {
                linearSelectedImage.setVisibility(View.INVISIBLE);
                sweepSelectedImage.setVisibility(View.INVISIBLE);
                radialSelectedImage.setVisibility(View.VISIBLE);
            }

            if (linearDegreeLayout != null && xTransactionLayout != null && yTransactionLayout != null && radialRadiusLayout != null) {
                linearDegreeLayout.setVisibility(View.GONE);
                xTransactionLayout.setVisibility(View.GONE);
                yTransactionLayout.setVisibility(View.GONE);
                radialRadiusLayout.setVisibility(View.VISIBLE);
            }
            if (gradientAdapter != null) {
                gradientAdapter.typeIndex = 1;
                gradientAdapter.notifyDataSetChanged();
            }
            refreshColorItems();

            if (radialSeekBar != null) {

                // Puts the seek bar back to the stored radialProgress when this tab is chosen.
                radialSeekBar.setProgress(radialProgress);
            }

        } else if (id == R.id.btnLaySweepGradient) {
            // Sweep shares the angle row with linear; the adapter is told index 2.
            gradientType = 3;
            if (linearSelectedImage != null && radialSelectedImage != null && sweepSelectedImage != null) {
                linearSelectedImage.setVisibility(View.INVISIBLE);
                radialSelectedImage.setVisibility(View.INVISIBLE);
                sweepSelectedImage.setVisibility(View.VISIBLE);
            }

            if (linearDegreeLayout != null && xTransactionLayout != null && yTransactionLayout != null && radialRadiusLayout != null) {
                linearDegreeLayout.setVisibility(View.VISIBLE);
                xTransactionLayout.setVisibility(View.GONE);
                yTransactionLayout.setVisibility(View.GONE);
                radialRadiusLayout.setVisibility(View.GONE);
            }
            if (gradientAdapter != null) {
                gradientAdapter.typeIndex = 2;
                gradientAdapter.notifyDataSetChanged();
            }
            refreshColorItems();
        } else if (id == R.id.layRotationDegree) {
            try {
                // Linear Gradient Angle [0°, 45°, 90°, 135°, 180°, 225°, 270°, 315°] Select
                ArrayList<String> list = new ArrayList<>();
                list.add("0°");
                list.add("45°");
                list.add("90°");
                list.add("135°");
                list.add("180°");
                list.add("225°");
                list.add("270°");
                list.add("315°");

                OptionListDialog optionListDialog = new OptionListDialog();
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("stockOptions", list);
                bundle.putString("title", "Select Angle");
                optionListDialog.setArguments(bundle);
                optionListDialog.listener = new ConfirmDialogListener() {

                    @Override
                    public void onDialogAction(DialogInterface dialog, int which, @Nullable Object object) {
                        // Maps list positions 0 to 7 to steps of 45 degrees; any other position
                        // leaves angle unchanged, but the rotation below still runs.
                        switch (which) {
                            case 0:
                                angle = 0;
                                break;
                            case 1:
                                angle = 45;
                                break;
                            case 2:
                                angle = 90;
                                break;
                            case 3:
                                angle = 135;
                                break;
                            case 4:
                                angle = 180;
                                break;
                            case 5:
                                angle = 225;
                                break;
                            case 6:
                                angle = 270;
                                break;
                            case 7:
                                angle = 315;
                                break;
                        }

                        // The knob stores counter-clockwise degrees, so the chosen clockwise angle
                        // becomes 360 - angle. Choosing 90 from a knob at 0 posts 0 - 270 = -270
                        // and leaves rotationOffset at 270, the same state a drag to 90 produces.
                        applyRotation(GradientColorPickerDialog.this, GradientColorPickerDialog.this.rotationOffset - (360 - GradientColorPickerDialog.this.angle));
                        GradientColorPickerDialog.this.rotationOffset = 360 - GradientColorPickerDialog.this.angle;

                        if (linearDegreeLabel != null) {

                            linearDegreeLabel.setText(String.format("%s%s", String.valueOf(GradientColorPickerDialog.this.angle), '°'));
                        }
                    }
                };

                // Dialog 오픈!!!
                if (PermissionUtil.isContextValid(context)) {
                    Dialog dialog = optionListDialog.createDialog(context);
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else if (id == R.id.imgAddNewColor) {
            if (PermissionUtil.isContextValid(context)) {
                // At maxColors the tap does nothing; otherwise it locks further taps for 500 ms
                // and adds the next default colour after the selected stop.
                if (!isAddingColor) {
                    if ((colorItems != null) && (colorItems.size() >= maxColors)) {
                        return;
                    }
                    isAddingColor = true;
                    if (actionHandler != null && actionRunnable != null) {
                        actionHandler.postDelayed(actionRunnable, 500);
                    }
                    // Wraps around the default colours: with two colours, colorIndex goes 0, 1,
                    // then 2 wraps to 0.
                    colorIndex++;
                    if (defaultGradient == null) {
                        defaultGradient = new GradientPreset();
                    }
                    if (defaultGradient.getColorList() == null || defaultGradient.getColorList().length <= 0) {
                        defaultGradient.setColorList(new int[]{Color.BLUE, Color.GREEN});
                    }
                    if (colorIndex > (defaultGradient.getColorList().length - 1)) {
                        colorIndex = 0;
                    }
                    addColorItem(defaultGradient.getColorList()[colorIndex], true);
                }
            }
        } else if (id == R.id.imgRemoveColor) {
            if (PermissionUtil.isContextValid(context)) {
                // Only with more than minColors stops and no lock in place is a confirmation
                // shown; the lock is set before the dialog opens.
                if ((colorItems != null) && (colorItems.size() > minColors) && !isAddingColor) {
                    isAddingColor = true;
                    if (actionHandler != null && actionRunnable != null) {
                        actionHandler.postDelayed(actionRunnable, 500);
                    }
                    ConfirmDialog dialog = ConfirmDialog.newInstance(context.getString(R.string.obColorPickerGradientColorRemoveTitle), context.getString(R.string.obColorPickerGradientColorRemoveMSG),
                            context.getString(R.string.obColorPickerGradientColorRemoveYesBtn),
                            context.getString(R.string.obColorPickerGradientColorRemoveNoBtn));
                    dialog.listener = new ConfirmDialogListener() {

                        @Override
                        public void onDialogAction(DialogInterface dialog, int which, @Nullable Object object) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                // Removes the selected stop from both the list and the container
                                // at the same index, after checking again that the count would not
                                // drop below minColors.
                                int index = colorItems.indexOf(selectedItem);
                                if (index < colorItems.size()) {
                                    if (index < gradientColorContainer.getChildCount()) {
                                        int length = colorItems.size() - 1;
                                        if (length >= minColors) {
                                            colorItems.remove(index);
                                            gradientColorContainer.removeViewAt(index);
                                            index = index - 1;
                                            if (index < 0) {
                                                index = 0;
                                            }
                                            // Selects the stop before the removed one, or the new
                                            // first stop when the first was removed: in [A, B, C],
                                            // removing B selects A and removing A selects C.
                                            selectedItem = colorItems.get(index);
                                            updateAddRemoveButtons();
                                            refreshColorItems();
                                        }
                                    }
                                }
                            }
                        }
                    };

                    if (PermissionUtil.isContextValid(context)) {
                        Dialog customDialog = dialog.createDialog(context);
                        if (customDialog != null) {
                            customDialog.show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns one colour per stop in list order, taken from each item's color field; returns null
     * only when colorItems is null.
     */
    public final int[] getItemColors() {
        int[] itemColors = null;
        if (colorItems != null) {
            itemColors = new int[colorItems.size()];
            for (int i = 0; i < colorItems.size(); i++) {
                itemColors[i] = colorItems.get(i).color;
            }
        }
        return itemColors;
    }

    /**
     * Shows the border only on selectedItem and loads its slider position and actualColor; does
     * nothing when there is no selection.
     */
    public final void refreshColorItems() {
        if (selectedItem != null && gradientSlider != null) {
            for (GradientColorItem item : this.colorItems) {
                if (selectedItem.id == item.id) {
                    selectedItem.selectionView.setVisibility(View.VISIBLE);
                    gradientSlider.setColorPosition(selectedItem.blackWhitePosition, false);
                    updatePickerColor(selectedItem.actualColor);
                } else {
                    item.selectionView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Swaps the icon look only: add looks active below maxColors and remove looks active above
     * minColors. With limits 2 and 5, two stops show add active and remove dim.
     */
    public final void updateAddRemoveButtons() {
        if (PermissionUtil.isContextValid(context)) {
            if ((colorItems != null) && (colorItems.size() > 0) && (addColorButton != null) && (removeColorButton != null)
                    && (addDefaultFilter != null) && (addSelectedFilter != null) && (addDefaultDrawable != null) && (addSelectedDrawable != null)) {
                if (colorItems.size() >= maxColors) {
                    addColorButton.setBackground(addDefaultDrawable);
                    addColorButton.setColorFilter(addDefaultFilter);
                } else {
                    addColorButton.setBackground(addSelectedDrawable);
                    addColorButton.setColorFilter(addSelectedFilter);
                }

                if (colorItems.size() > minColors) {
                    removeColorButton.setBackground(addSelectedDrawable);
                    removeColorButton.setColorFilter(addSelectedFilter);
                } else {
                    removeColorButton.setBackground(addDefaultDrawable);
                    removeColorButton.setColorFilter(addDefaultFilter);
                }
            }
        }
    }

    /**
     * Sets the dialog's own title view from a string resource and ignores empty strings; the
     * window's title feature was removed in the constructor.
     */
    @Override
    public void setTitle(int titleId) {
        if ((dialogTitle != null) && PermissionUtil.isContextValid(context)) {
            String title = context.getString(titleId);
            if (title != null && !title.isEmpty()) {
                dialogTitle.setText(title);
            }
        }
    }

    /**
     * RoundRectShape takes eight radii, an x and y pair for each corner, so all four corners get
     * the same radius; the last drawable made is also kept in roundRectDrawable.
     */
    public final Drawable createColorDrawable(int cornerRadius, int color) {
        roundRectDrawable = new ShapeDrawable(new RoundRectShape(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, null, null));
        roundRectDrawable.getPaint().setColor(color);
        return roundRectDrawable;
    }

    /**
     * Drops the context, bitmaps, listener, stops and presets and resets the editing values to
     * their defaults; most methods then return early on their null and context checks.
     */
    public final void releaseResources() {

        if (context != null) {
            context = null;
        }
        // Recycling frees the pixel memory at once; the bitmap cannot be drawn after this, so the
        // field is nulled with it.
        if (rotationBitmap != null) {
            rotationBitmap.recycle();
            rotationBitmap = null;
        }
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
        if (rotationMatrix != null) {
            rotationMatrix = null;
        }
        if (gradientListener != null) {
            gradientListener = null;
        }
        if (selectedBorderDrawable != null) {
            selectedBorderDrawable = null;
        }
        if (gradientColors != null) {
            gradientColors = null;
        }
        if (colorItems != null) {
            colorItems.clear();
            colorItems = null;
        }
        if (selectedItem != null) {
            selectedItem = null;
        }
        if (roundRectDrawable != null) {
            roundRectDrawable = null;
        }
        if (addDefaultDrawable != null) {
            addDefaultDrawable = null;
        }
        if (addSelectedDrawable != null) {
            addSelectedDrawable = null;
        }
        // Pending posts are removed before the handlers are dropped so that a queued runnable does
        // not run afterwards.
        if ((actionHandler != null) && (actionRunnable != null)) {
            actionHandler.removeCallbacks(actionRunnable);
            actionHandler = null;
            actionRunnable = null;
        }
        if (defaultGradient != null) {
            defaultGradient = null;
        }
        if ((textHandler != null) && (textRunnable != null)) {
            textHandler.removeCallbacks(textRunnable);
            textHandler = null;
            textRunnable = null;
        }
        if (gradientPresets != null) {
            gradientPresets.clear();
        }
        // Resets the type to linear, the angle to 0, the radius to 19 and the centre to -1, the
        // values the fields start with.
        gradientPresets = null;
        addDefaultFilter = null;
        addSelectedFilter = null;
        isEditingText = false;
        activeEditText = null;
        selectedColor = Color.WHITE;
        gradientType = 1;
        selectedIndex = -1;
        radialPercentage = 19;
        angle = 0;
        centerX = -1;
        centerY = -1;
        selectedGradient = null;
    }

    /**
     * Detaches listeners from views and nulls the view fields; containers also drop their
     * children.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void unbindViews() {
        if (saveButton != null) {
            saveButton.setOnClickListener(null);
            saveButton = null;
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(null);
            closeButton = null;
        }

        if (hexLabel != null) {
            hexLabel = null;
        }

        if (redLabel != null) {
            redLabel = null;
        }

        if (greenLabel != null) {
            greenLabel = null;
        }

        if (blueLabel != null) {
            blueLabel = null;
        }

        if (xLabel != null) {
            xLabel = null;
        }

        if (yLabel != null) {
            yLabel = null;
        }
        if (dialogTitle != null) {
            dialogTitle = null;
        }

        if (previewLabel != null) {
            previewLabel = null;
        }

        if (linearDegreeLabel != null) {
            linearDegreeLabel = null;
        }

        if (radialDegreeLabel != null) {
            radialDegreeLabel = null;
        }

        if (xTransactionLabel != null) {
            xTransactionLabel = null;
        }

        if (yTransactionLabel != null) {
            yTransactionLabel = null;
        }

        if (linearLabel != null) {
            linearLabel = null;
        }

        if (radialLabel != null) {
            radialLabel = null;
        }

        if (sweepLabel != null) {
            sweepLabel = null;
        }

        if (colorPickerLabel != null) {
            colorPickerLabel = null;
        }

        if (styleLabel != null) {
            styleLabel = null;
        }

        if (presetLabel != null) {
            presetLabel = null;
        }

        if (blueEdit != null) {
            blueEdit.setOnClickListener(null);
            blueEdit.setOnEditorActionListener(null);
            blueEdit.addTextChangedListener(null);
            blueEdit = null;
        }

        if (greenEdit != null) {
            greenEdit.setOnClickListener(null);
            greenEdit.setOnEditorActionListener(null);
            greenEdit.addTextChangedListener(null);
            greenEdit = null;
        }

        if (redEdit != null) {
            redEdit.setOnClickListener(null);
            redEdit.setOnEditorActionListener(null);
            redEdit.addTextChangedListener(null);
            redEdit = null;
        }

        if (hexEdit != null) {
            hexEdit.setOnClickListener(null);
            hexEdit.setOnEditorActionListener(null);
            hexEdit.addTextChangedListener(null);
            hexEdit = null;
        }

        if (previewImage != null) {
            previewImage = null;
        }

        if (linearSelectedImage != null) {
            linearSelectedImage = null;
        }

        if (radialSelectedImage != null) {
            radialSelectedImage = null;
        }

        if (sweepSelectedImage != null) {
            sweepSelectedImage = null;
        }

        if (rotationImage != null) {
            rotationImage.setOnTouchListener(null);
            rotationImage = null;
        }

        if (linearDegreeLayout != null) {
            linearDegreeLayout.removeAllViews();
            linearDegreeLayout = null;
        }

        if (radialRadiusLayout != null) {
            radialRadiusLayout.removeAllViews();
            radialRadiusLayout = null;
        }

        if (xTransactionLayout != null) {
            xTransactionLayout.removeAllViews();
            xTransactionLayout = null;
        }

        if (yTransactionLayout != null) {
            yTransactionLayout.removeAllViews();
            yTransactionLayout = null;
        }

        if (rotationLayout != null) {
            rotationLayout.removeAllViews();
            rotationLayout.setOnClickListener(null);
            rotationLayout = null;
        }

        if (toolbarShadow != null) {
            toolbarShadow = null;
        }

        if (previewShadow != null) {
            previewShadow = null;
        }

        if (pickerShadow != null) {
            pickerShadow = null;
        }

        if (styleShadow != null) {
            styleShadow = null;
        }

        // Removing the adapter disconnects it from the list before both references are dropped.
        if (gradientListView != null) {
            gradientListView.setAdapter(null);
            gradientListView = null;
        }

        if (gradientAdapter != null) {
            gradientAdapter = null;
        }

        if (linearButtonLayout != null) {
            linearButtonLayout.removeAllViews();
            linearButtonLayout.setOnClickListener(null);
            linearButtonLayout = null;
        }

        if (radialButtonLayout != null) {
            radialButtonLayout.removeAllViews();
            radialButtonLayout.setOnClickListener(null);
            radialButtonLayout = null;
        }

        if (sweepButtonLayout != null) {
            sweepButtonLayout.removeAllViews();
            sweepButtonLayout.setOnClickListener(null);
            sweepButtonLayout = null;
        }

        if (radialSeekBar != null) {
            radialSeekBar.setOnSeekBarChangeListener(null);
            radialSeekBar = null;
        }

        if (xTransactionSeekBar != null) {
            xTransactionSeekBar.setOnSeekBarChangeListener(null);
            xTransactionSeekBar = null;
        }

        if (yTransactionSeekBar != null) {
            yTransactionSeekBar.setOnSeekBarChangeListener(null);
            yTransactionSeekBar = null;
        }

        if (reverseCheck != null) {
            reverseCheck.setOnCheckedChangeListener(null);
            reverseCheck = null;
        }
        if (gradientSlider != null) {
            gradientSlider.setOnColorChangeListener(null);
            gradientSlider = null;
        }
        // Also clears the scroll containers that the constructor handed to the hue bar.
        if (huePicker != null) {
            huePicker.setOnHuePickedListener(null);
            huePicker.horizontalScrollView = null;
            huePicker.multipleHorizontalScrollView = null;
            huePicker.scrollView = null;
            huePicker.multipleScrollView = null;

            huePicker = null;
        }
        if (rootView != null) {
            rootView.removeAllViews();
            rootView = null;
        }
        if (scrollView != null) {
            scrollView.removeAllViews();
            scrollView = null;
        }
        if (horizontalScrollView != null) {
            horizontalScrollView.removeAllViews();
            horizontalScrollView = null;
        }
        if (multipleScrollView != null) {
            multipleScrollView.removeAllViews();
            multipleScrollView = null;
        }
        if (multipleHorizontalScrollView != null) {
            multipleHorizontalScrollView.removeAllViews();
            multipleHorizontalScrollView = null;
        }
        if (addColorButton != null) {
            addColorButton.setOnClickListener(null);
            addColorButton = null;
        }
        if (colorItemLayout != null) {
            colorItemLayout.setOnLongClickListener(null);
            colorItemLayout.setOnClickListener(null);
            colorItemLayout = null;
        }

        if (itemLayoutParams != null) {
            itemLayoutParams = null;
        }

        if (colorImageView != null) {
            colorImageView = null;
        }

        if (selectionImageView != null) {
            selectionImageView = null;
        }

        if (gradientColorContainer != null) {
            gradientColorContainer.removeAllViews();
            gradientColorContainer = null;
        }
    }

    /**
     * Rebuilds gradientPresets from the gradient_colors array of the JSON asset. Any failure is
     * caught and printed, and presets parsed before the failure stay in the list.
     */
    public final void loadGradientPresets() {
        try {
            final String data = BitmapUtils.readAssetText(context, "obColorPickerGradientColors.json");
            JSONObject jsonObject = new JSONObject(data);
            JSONArray array = jsonObject.getJSONArray("gradient_colors");
            if (array != null) {
                JSONObject object;
                JSONArray colors;
                int[] colorArray;
                if (gradientPresets != null) {
                    gradientPresets.clear();
                    for (int i = 0; i < array.length(); i++) {
                        object = array.getJSONObject(i);
                        colors = object.getJSONArray("colors");
                        // Only the first two entries of each colors array are read, so every
                        // preset has exactly two stops; fewer than two entries throws and ends the
                        // loop.
                        colorArray = new int[]{Color.parseColor(PermissionUtil.normalizeHex(colors.get(0).toString())),
                                Color.parseColor(PermissionUtil.normalizeHex(colors.get(1).toString()))};
                        // This local shadows the field of the same name, so loading presets never
                        // changes the dialog's current type.
                        int gradientType = object.getInt("gradientType");
                        int isFree = 1;
                        // The index decides the flag: with freeGradientCount 10, index 9 is free
                        // and index 10 onward is not.
                        if (limitFreeGradients) {
                            if (i > (freeGradientCount - 1)) {
                                isFree = 0;
                            }
                        }

                        gradientPresets.add(new GradientPreset(colorArray, gradientType, isFree));
                    }
                }
            }
        } catch (Throwable th) {
            // The stack trace is the only sign of a failed load; the presets may then be empty,
            // and initGradientList falls back to blue and green.
            th.printStackTrace();
        }
    }

    /**
     * Only the Done action is handled and consumed; other actions return false.
     */
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_DONE) {
            applyEditorInput(textView, true);
            return true;
        }
        return false;
    }

    /**
     * Applies an RGB or hex field to the selected stop. isLast true is the Done path, which also
     * clears focus and hides the keyboard.
     */
    public final void applyEditorInput(TextView textView, boolean isLast) {
        if (textView != null && PermissionUtil.isContextValid(context)) {
            // Without isLast, input is applied only while isEditingText is set and the field holds
            // text.
            if (!isLast && (!isEditingText || textView.getText() == null || textView.getText().toString().isEmpty())) {
                return;
            }
            int id = textView.getId();
            if (id == R.id.etColorRed || id == R.id.etColorGreen || id == R.id.etColorBlue) {
                if (redEdit != null && greenEdit != null && blueEdit != null) {
                    if (!textView.getText().toString().isEmpty()) {
                        // The edited channel is parsed and clamped; the other two come from the
                        // stored channel fields.
                        int value = BitmapUtils.clampColor(Integer.parseInt(textView.getText().toString().trim()));
                        if (isLast) {
                            clearEditFocus();
                        }
                        // Resets the slider to the middle, where the new colour is used as it is.
                        gradientSlider.setColorPosition(50, false);
                        // Only the edited channel changes: entering 200 in red with stored green
                        // 10 and blue 20 gives rgb(200, 10, 20).
                        if (id == R.id.etColorRed) {
                            selectedColor = Color.rgb(value, greenValue, blueValue);
                        } else if (id == R.id.etColorGreen) {
                            selectedColor = Color.rgb(redValue, value, blueValue);
                        } else if (id == R.id.etColorBlue) {
                            selectedColor = Color.rgb(redValue, greenValue, value);
                        }
                        if (selectedItem != null) {
                            selectedItem.actualColor = selectedColor;
                        }
                        if (isLast) {
                            KeyboardUtils.hideKeyboard(context, textView);
                        }
                        updatePickerColor(selectedColor);
                    } else {
                        Toast.makeText(context, R.string.obColorPickerEditTextHexStringErrorMessage, Toast.LENGTH_SHORT).show();

                    }
                }
            } else {
                if (id == R.id.etColorHexCode) {
                    String value = textView.getText().toString().trim();
                    if (!value.isEmpty()) {
                        if (isLast) {
                            clearEditFocus();
                        }
                        try {
                            // Invalid hex ends in the catch with nothing changed; valid input is
                            // also written back in the field's canonical form.
                            value = PermissionUtil.normalizeHex(value);
                            int color = Color.parseColor(value);
                            setHexText(value);
                            gradientSlider.setColorPosition(50, false);
                            if (selectedItem != null) {
                                selectedItem.actualColor = color;
                            }

                            updatePickerColor(color);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (isLast) {
                            KeyboardUtils.hideKeyboard(context, textView);
                        }
                    } else {
                        Toast.makeText(context, R.string.obColorPickerEditTextHexStringErrorMessage, Toast.LENGTH_SHORT).show();

                    }
                }
            }
            // Cleared whether or not the input was applied, so a pending scheduleTextApply check
            // sees no active field.
            activeEditText = null;
        }
    }

    /**
     * Acts only when all four fields are still bound.
     */
    public final void clearEditFocus() {
        if (redEdit != null && greenEdit != null && blueEdit != null && hexEdit != null) {
            redEdit.clearFocus();
            greenEdit.clearFocus();
            blueEdit.clearFocus();
            hexEdit.clearFocus();
        }
    }

    /**
     * Strips any '#' before formatting, so "#ff0000" and "ff0000" give the same text; null is
     * formatted as an empty value.
     */
    public final void setHexText(String value) {
        String cleanValue = "";
        if (value != null) {
            cleanValue = value.replace("#", "").trim();
        }
        if (hexEdit != null) {
            hexEdit.setText(PermissionUtil.formatHex(cleanValue));
        }
    }

    /**
     * Posts textRunnable 500 ms later while a field is being edited and holds text. An earlier
     * pending post is not removed here; cancelTextApply does that.
     */
    public static void scheduleTextApply(@NonNull GradientColorPickerDialog dialog) {
        if (dialog.textHandler != null && dialog.textRunnable != null && dialog.activeEditText != null &&
                dialog.isEditingText && dialog.activeEditText.getText() != null && !dialog.activeEditText.getText().toString().isEmpty()) {

            // The hex field waits until exactly six characters are typed; the RGB fields schedule
            // on any non-empty text.
            if (dialog.activeEditText.getId() == dialog.hexEdit.getId()) {
                if (dialog.activeEditText.getText() != null && dialog.activeEditText.getText().length() == 6) {
                    dialog.textHandler.postDelayed(dialog.textRunnable, 500);
                }
            } else {
                dialog.textHandler.postDelayed(dialog.textRunnable, 500);
            }
        }
    }

    /**
     * Clicks the tab for the stored type so that its click handler sets the tab images, visible
     * rows and adapter type index; any unknown type falls back to linear.
     */
    public final void restoreTypeSelection() {
        if (linearButtonLayout == null || radialButtonLayout == null || sweepButtonLayout == null) return;

        switch (gradientType) {
            case 1: // Linear
                linearButtonLayout.performClick();
                break;
            case 2: // Radial
                radialButtonLayout.performClick();
                break;
            case 3: // Sweep
                sweepButtonLayout.performClick();
                break;
            default:
                linearButtonLayout.performClick();
        }
    }

    /**
     * Scales the seek bar value by the mean view side, with a floor of 0.1. For 400 × 600 and
     * progress 19: 500 × 20 × 2.5 / 100 + 0.05 = 250.05.
     */
    public final float computeRadialPercentage(int progress, int width, int height) {
        return Math.max(0.1f, (width + height) / 2f * (progress + 1) * 2.5f / 100f + 0.05f);
    }

    /**
     * Redraws the preview from the stops' color values, the current type, the angle and centerX
     * and centerY.
     */
    public final void updatePreview() {
        if (previewImage == null) return;
        gradientColors = getItemColors();
        // A gradient needs at least two colours, so fewer leaves the preview as it was.
        if ((gradientColors == null) || gradientColors.length < 2) return;

        switch (gradientType) {
            case 1:

                GradientBuilder linear = GradientBuilder.linear();
                linear.setSize(centerX, centerY);
                linear.setColors(gradientColors);
                linear.setAngle(angle);
                linear.into(previewImage);
                if (linearDegreeLabel != null) {

                    linearDegreeLabel.setText(String.format("%s%s", String.valueOf(angle), '°'));
                }
                break;

            // The preview uses the stored radialPercentage even when the view size is known; only
            // save works the radius out from the size.
            case 2:
                GradientBuilder radial = GradientBuilder.radial(radialPercentage);
                radial.setSize(centerX, centerY);
                radial.setColors(gradientColors);
                radial.into(previewImage);
                if (radialDegreeLabel != null) {
                    // Shows the seek bar value counted from one, so progress 19 displays as 20.
                    radialDegreeLabel.setText(String.valueOf(radialProgress + 1));
                }


                break;

            case 3:

                GradientBuilder sweep = GradientBuilder.sweep();
                sweep.setSize(centerX, centerY);
                sweep.setColors(gradientColors);
                sweep.setAngle(angle);
                sweep.into(previewImage);
                break;
        }
    }
}

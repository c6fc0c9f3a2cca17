/*
 * A modal Android dialog for choosing one colour with a hue bar, a saturation/value box, an
 * opacity bar, four numeric channel fields, a hex field and a swatch list read from a JSON asset.
 * Slider moves, typed channels and typed hex codes all end in updateColor, either directly from
 * the hue callback or through applyColor. updateColor recomputes argbColor, hexColor, the solid
 * colour with its separate alpha and the four channel ints, then rewrites the fields and the
 * preview. isUpdatingFields is false while updateColor rewrites the fields, so typed edits can be
 * told apart from programmatic ones, and scheduleUpdate only posts when it is true. Save passes
 * the result to ColorSelectionListener and stores it in history; dismissal and detachment then
 * release the views and reset state, leaving most view and handler fields null.
 */
package unnamed;

import com.gifmaker.videobanner.animated.R;
import androidx.core.content.ContextCompat;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrono.colorpicker.ui.view.ObColorPickerCompatHorizontalScrollView;
import com.talrono.colorpicker.ui.view.ObColorPickerCompatScrollView;
import com.talrono.colorpicker.ui.view.ObColorPickerHuePicker;
import com.talrono.colorpicker.ui.view.ObColorPickerOpacityPicker;
import com.talrono.colorpicker.ui.view.ObColorPickerRootView;
import com.talrono.colorpicker.ui.view.ObColorPickerSatValPicker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ColorPickerDialog extends Dialog implements View.OnClickListener, ObColorPickerHuePicker.OnHuePickedListener, ObColorPickerSatValPicker.OnColorSelectedListener, TextView.OnEditorActionListener, ObColorPickerOpacityPicker.OnOpacityPickedListener {
    public static final String TAG = ColorPickerDialog.class.getSimpleName();
    /**
     * Style resources for the light and dark variants; the constructor's theme argument goes to
     * Dialog unchanged.
     */
    public static final int LIGHT_THEME = R.style.ColorPicker_Light;
    public static final int DARK_THEME = R.style.ColorPicker_Dark;
    /**
     * Receives the save and dismiss callbacks; resetState sets it to null, so nothing is reported
     * after a dismissal has finished.
     */
    public ColorSelectionListener colorSelectionListener;

    /**
     * updateColor compares this with the new colour's hex (alpha removed) while a swatch is
     * selected; when the two differ, the swatch selection is dropped.
     */
    public String lastHexValue;
    /**
     * Uppercased hex strings in asset order; the adapter shows them, and updateColor looks up the
     * current colour here with indexOf, so entries must match its uppercase format.
     */
    public final ArrayList<String> colorSwatches = new ArrayList<>();
    /**
     * Index of the currently selected color swatch in the swatch list.
     * -1 indicates no swatch is explicitly selected.
     */
    public int selectedSwatchIndex = -1;
    /** Check mark of the swatch picked last, and whether the colour still comes from it. */
    public ImageView selectedIcon;
    public boolean isColorSelected;

    /**
     * Full colour including alpha, reported by onColorSaved; it starts as opaque blue and only
     * updateColor changes it.
     */
    public int argbColor;
    /**
     * Text form of the current colour, with alpha unless useHexWithoutAlpha is set; resetState
     * sets it to opaque white.
     */
    public String hexColor;
    /**
     * solidRgb, solidHex and solidAlpha hold the colour without alpha plus the alpha on its own,
     * for onSolidColorSaved.
     */
    public int solidRgb;
    public String solidHex;
    public int solidAlpha;
    public int maxIndex;
    /**
     * Channels of the last composed colour; handleEditorInput keeps three of them and replaces the
     * one whose field was edited.
     */
    public int red, green, blue, alpha;
    public boolean showAlpha;
    /**
     * Stays -1 when the window is missing; portrait selects a hidden soft keyboard and a
     * horizontal swatch row, and anything else selects a one-column vertical grid.
     */
    public int orientation;
    /**
     * The field being typed in; scheduleUpdate checks its id and length, updateColor moves its
     * caret, and handleEditorInput sets it to null when done.
     */
    public EditText focusedEditText;
    /**
     * Starts false, so typed text is ignored until the first updateColor; after that it is false
     * only while updateColor rewrites the fields.
     */
    public boolean isUpdatingFields;
    /**
     * Gates the live preview in onProgress; onHueStart, onHueChanged and resetState set it to
     * false.
     */
    public boolean isSatValDragging;
    public int hueValue;
    /**
     * Chooses between the six-digit field and the eight-digit field, and the hex format used by
     * updateColor, applyHex and the Save history entry.
     */
    public boolean useHexWithoutAlpha;
    public Context context;
    /**
     * uiHandler and updateRunnable carry the delayed apply for typed text; delayHandler and
     * resetRunnable carry the timer started by onHueStart.
     */
    public Handler uiHandler;
    public Runnable updateRunnable;
    public Handler delayHandler;
    public Runnable resetRunnable;
    public ObColorPickerHuePicker huePicker;
    public ObColorPickerOpacityPicker opacityPicker;
    public LinearLayout opacityLayout;
    public ImageView satValBoxImage;
    public ImageView newColorImage;
    public ImageView oldColorImage;
    public TextView saveButton;
    public ImageView closeButton;
    public ObColorPickerRootView rootView;
    public TextView titleView;
    public TextView previewTitle;
    public TextView selectColorLabel;
    public TextView gradientPresetLabel;
    public TextView alphaLabel;
    public TextView hexLabel;
    public TextView redLabel;
    public TextView greenLabel;
    public TextView blueLabel;
    public TextView currentColorLabel;
    public TextView newColorLabel;
    public View toolbarShadow;
    public View previewShadow;
    public View colorPickerShadow;
    public RecyclerView gradientRecycler;
    public EditText redEdit;
    public EditText greenEdit;
    public EditText blueEdit;
    public EditText alphaEdit;
    public EditText hexEdit;
    public EditText hexWithoutAlphaEdit;
    public ObColorPickerCompatScrollView scrollView;
    public ObColorPickerCompatHorizontalScrollView horizontalScrollView;
    public ObColorPickerSatValPicker satValPicker;
    public ColorSwatchAdapter colorAdapter;
    public ColorDrawable backgroundDrawable;
    public LinearLayoutManager linearLayoutManager;
    public GridLayoutManager gridLayoutManager;

    // Applies the typed value after a short delay, once a hex field holds a full code
    public static void scheduleUpdate(ColorPickerDialog dialog) {
        // After resetState both are null, so a late text change after dismissal posts nothing.
        if (dialog.uiHandler == null || dialog.updateRunnable == null) {
            return;
        }

        // Only typed, non-empty text schedules an update. The active hex field waits for a
        // complete code: 6 digits without alpha or 8 with alpha, so "ff00" posts nothing. Every
        // other field posts on each change, with a 500 ms delay.
        if (dialog.focusedEditText != null && dialog.isUpdatingFields && dialog.focusedEditText.getText() != null && !dialog.focusedEditText.getText().toString().isEmpty()) {
            if (dialog.useHexWithoutAlpha) {
                if (dialog.focusedEditText.getId() == dialog.hexWithoutAlphaEdit.getId()) {
                    if (dialog.focusedEditText.getText() != null && dialog.focusedEditText.getText().length() == 6) {
                        dialog.uiHandler.postDelayed(dialog.updateRunnable, 500);
                    }
                } else {
                    dialog.uiHandler.postDelayed(dialog.updateRunnable, 500);
                }
            } else {
                if (dialog.focusedEditText.getId() == dialog.hexEdit.getId()) {
                    if (dialog.focusedEditText.getText() != null && dialog.focusedEditText.getText().length() == 8) {
                        dialog.uiHandler.postDelayed(dialog.updateRunnable, 500);
                    }
                } else {
                    dialog.uiHandler.postDelayed(dialog.updateRunnable, 500);
                }
            }
        }
    }

    /**
     * Removes every pending post of updateRunnable; like scheduleUpdate, it does nothing once
     * resetState has cleared the handler.
     */
    public static void cancelScheduledUpdate(ColorPickerDialog dialog) {
        if (dialog.uiHandler == null || dialog.updateRunnable == null) {
            return;
        }
        dialog.uiHandler.removeCallbacks(dialog.updateRunnable);
    }

    /**
     * Defaults (opaque blue, hue -1, no swatch) are set before the context check, so an early
     * return still leaves a consistent colour state, but with no views or handlers.
     */
    public ColorPickerDialog(Context context, int theme) {
        super(context, theme);
        this.showAlpha = true;
        this.orientation = -1;
        this.focusedEditText = null;
        this.isUpdatingFields = false;
        this.isSatValDragging = false;
        this.hueValue = -1;
        this.selectedSwatchIndex = -1;
        this.useHexWithoutAlpha = false;
        this.maxIndex = 9999;
        this.solidHex = "#0000ff";
        this.solidRgb = Color.parseColor(this.solidHex);
        this.argbColor = Color.parseColor("#ff0000ff");
        this.hexColor = "#ff0000ff";
        this.solidAlpha = 255;
        this.alpha = 255;
        this.context = context;
        if (!PermissionUtil.isContextValid(context)) {
            return;
        }
        // Android requires requestFeature before any content is set, so this must run before
        // setContentView below. The custom title view stands in for the window title.
        if (getWindow() != null) {
            this.orientation = context.getResources().getConfiguration().orientation;
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            if (this.orientation == Configuration.ORIENTATION_PORTRAIT) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        }
        // Both handlers are built on the thread that constructs the dialog; the runnables keep a
        // reference to this dialog.
        this.uiHandler = new Handler();
        this.updateRunnable = new UpdateRunnable(this);
        this.delayHandler = new Handler();
        this.resetRunnable = new ResetRunnable(this, context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the dialog window supplies the root layout parameters.
        View rootView = inflater.inflate(R.layout.ob_solid_color_picker_dialog_root, null);
        setContentView(rootView);
        huePicker = findViewById(R.id.hueBar);
        opacityPicker = findViewById(R.id.opacityBar);
        opacityLayout = findViewById(R.id.opacityLay);
        satValBoxImage = findViewById(R.id.imgSatValBox);
        newColorImage = findViewById(R.id.imgNewSolidColor);
        oldColorImage = findViewById(R.id.imgOldSolidColor);
        saveButton = findViewById(R.id.btnSave);
        closeButton = findViewById(R.id.btnClose);
        this.rootView = findViewById(R.id.colorPickerRoot);
        titleView = findViewById(R.id.txtDialogTitle);
        previewTitle = findViewById(R.id.txtPreview);
        selectColorLabel = findViewById(R.id.txtSelectColor);
        gradientPresetLabel = findViewById(R.id.txtGradientPreset);
        alphaLabel = findViewById(R.id.txtA);
        hexLabel = findViewById(R.id.txtHex);
        redLabel = findViewById(R.id.txtRed);
        greenLabel = findViewById(R.id.txtGreen);
        blueLabel = findViewById(R.id.txtBlue);
        currentColorLabel = findViewById(R.id.txtCurrentColor);
        newColorLabel = findViewById(R.id.txtNewColor);
        toolbarShadow = findViewById(R.id.toolbarShadowView);
        previewShadow = findViewById(R.id.previewShadowView);
        colorPickerShadow = findViewById(R.id.colorPickerShadowView);
        gradientRecycler = findViewById(R.id.listAllGradientColors);
        redEdit = findViewById(R.id.etColorRed);
        greenEdit = findViewById(R.id.etColorGreen);
        blueEdit = findViewById(R.id.etColorBlue);
        alphaEdit = findViewById(R.id.etColorAlpha);
        hexEdit = findViewById(R.id.etColorHexCode);
        hexWithoutAlphaEdit = findViewById(R.id.etColorHexCodeWithoutAlpha);
        // Each channel field gets a filter built with the bounds 0 and 255; the hex fields get
        // none.
        redEdit.setFilters(new InputFilter[]{new HexRangeFilter( 0, 255)});
        greenEdit.setFilters(new InputFilter[]{new HexRangeFilter( 0, 255)});
        blueEdit.setFilters(new InputFilter[]{new HexRangeFilter( 0, 255)});
        alphaEdit.setFilters(new InputFilter[]{new HexRangeFilter( 0, 255)});
        // The inflated container is either a vertical or a horizontal scroll view. The other field
        // stays null, and both are handed to each picker as they are.
        View scrollContainer = findViewById(R.id.scrollView);
        if (scrollContainer instanceof ObColorPickerCompatScrollView)
            this.scrollView = (ObColorPickerCompatScrollView) scrollContainer;
        else if (scrollContainer instanceof ObColorPickerCompatHorizontalScrollView)
            this.horizontalScrollView = (ObColorPickerCompatHorizontalScrollView) scrollContainer;
        huePicker.setOnHuePickedListener(this);
        // Hue progress runs 0..360 and is used directly as the HSV hue in onProgress and
        // applyColor.
        huePicker.setMax(360);
        huePicker.setRefreshOnStopProgress(true);
        huePicker.setObColorPickerCompatScrollView(this.scrollView);
        huePicker.setColorPickerCompatHorizontalScrollView(this.horizontalScrollView);
        opacityPicker.setOnOpacityPickedListener(this);
        opacityPicker.setObColorPickerCompatScrollView(this.scrollView);
        opacityPicker.setColorPickerCompatHorizontalScrollView(this.horizontalScrollView);
        redEdit.setOnEditorActionListener(this);
        greenEdit.setOnEditorActionListener(this);
        blueEdit.setOnEditorActionListener(this);
        alphaEdit.setOnEditorActionListener(this);
        hexEdit.setOnEditorActionListener(this);
        hexWithoutAlphaEdit.setOnEditorActionListener(this);
        saveButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        this.satValPicker = findViewById(R.id.satValBox);
        // Registered before any colour is applied, so the box can react once it has been measured.
        this.satValPicker.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
        this.satValPicker.setOnColorSelectedListener(this);
        this.satValPicker.setObColorPickerCompatScrollView(this.scrollView);
        this.satValPicker.setColorPickerCompatHorizontalScrollView(this.horizontalScrollView);
        // Each field gets its own watcher bound to this dialog; the watchers read isUpdatingFields
        // and focusedEditText, which updateColor manages.
        hexEdit.addTextChangedListener(new HexTextWatcher(this));
        hexWithoutAlphaEdit.addTextChangedListener(new HexNoAlphaTextWatcher(this));
        blueEdit.addTextChangedListener(new BlueTextWatcher(this));
        greenEdit.addTextChangedListener(new GreenTextWatcher(this));
        redEdit.addTextChangedListener(new RedTextWatcher(this));
        alphaEdit.addTextChangedListener(new AlphaTextWatcher(this));
        // Styling only: every field, label and shadow gets the dark or light drawables and
        // colours, chosen by the root view's theme flag.
        if (this.rootView != null && PermissionUtil.isContextValid(context)) {
            // ObColorPickerRootView.b tells whether the dark theme is in use
            if (this.rootView.darkTheme) {
                hexEdit.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_bg_dialog_edittext_dark_theme));
                hexWithoutAlphaEdit.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_bg_dialog_edittext_dark_theme));
                redEdit.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_bg_dialog_edittext_dark_theme));
                greenEdit.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_bg_dialog_edittext_dark_theme));
                blueEdit.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_bg_dialog_edittext_dark_theme));
                alphaEdit.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_bg_dialog_edittext_dark_theme));
                hexEdit.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                hexWithoutAlphaEdit.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                redEdit.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                greenEdit.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                blueEdit.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                alphaEdit.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                alphaLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                hexLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                redLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                greenLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                blueLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                currentColorLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                newColorLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                previewTitle.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerGroupTitleText_Dark_Theme_Color));
                selectColorLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerGroupTitleText_Dark_Theme_Color));
                gradientPresetLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerGroupTitleText_Dark_Theme_Color));
                toolbarShadow.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_toolbar_dropshadow_dark_theme));
                previewShadow.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_toolbar_dropshadow_dark_theme));
                colorPickerShadow.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_toolbar_dropshadow_dark_theme));
            } else {
                hexEdit.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_bg_dialog_edittext_light_theme));
                hexWithoutAlphaEdit.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_bg_dialog_edittext_light_theme));
                redEdit.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_bg_dialog_edittext_light_theme));
                greenEdit.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_bg_dialog_edittext_light_theme));
                blueEdit.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_bg_dialog_edittext_light_theme));
                alphaEdit.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_bg_dialog_edittext_light_theme));

                hexEdit.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                hexWithoutAlphaEdit.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                redEdit.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                greenEdit.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                blueEdit.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                alphaEdit.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                alphaLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                hexLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                redLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                greenLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                blueLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                currentColorLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                newColorLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                previewTitle.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerGroupTitleText_Light_Theme_Color));
                selectColorLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerGroupTitleText_Light_Theme_Color));
                gradientPresetLabel.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerGroupTitleText_Light_Theme_Color));
                toolbarShadow.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_toolbar_dropshadow_light_theme));
                previewShadow.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_toolbar_dropshadow_light_theme));
                colorPickerShadow.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_toolbar_dropshadow_light_theme));
            }
        }
        // Any failure while reading or parsing the asset is caught, so the swatch list may be
        // partial or empty, but the adapter and layout manager are still created.
        if (PermissionUtil.isContextValid(context)) {
            try {
                JSONObject json = new JSONObject(BitmapUtils.readAssetText(context, "obColorPickerColors.json"));
                JSONArray colors = json.getJSONArray("colors");
                if (colors != null) {
                    for (int i = 0; i < colors.length(); i++) {
                        JSONObject obj = colors.getJSONObject(i);
                        String rgb = obj.getString("rgb");
                        // Uppercased so that updateColor's indexOf lookup, which also uppercases,
                        // finds a matching swatch.
                        colorSwatches.add(PermissionUtil.toRgbHex(rgb).toUpperCase());
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            colorAdapter = new ColorSwatchAdapter(context, new SwatchClickListener(this), colorSwatches);
            // Portrait shows the swatches as one horizontal row; any other orientation, including
            // the -1 fallback, uses a grid with one column that scrolls vertically.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                gradientRecycler.setLayoutManager(linearLayoutManager);
            } else {
                gridLayoutManager = new GridLayoutManager(context, 1);
                gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                gradientRecycler.setLayoutManager(gridLayoutManager);
            }
            gradientRecycler.setAdapter(colorAdapter);
        }
    }


    @Override
    public void onHueStart() {
        // A new hue drag turns off live preview and starts a 100 ms timer on delayHandler;
        // onHueChanged cancels that timer if the drag ends first.
        hueValue = -1;
        isSatValDragging = false;
        if (delayHandler != null && resetRunnable != null) {
            delayHandler.postDelayed(resetRunnable, 100);
        }
    }

    @Override
    public void onProgress(int progress) {
        // While isSatValDragging is true, the preview uses the pure hue at full saturation and
        // value, e.g. progress 120 gives 0xFF00FF00. The current opacity is applied on top, and
        // the overlay image is shown in that hue. When the flag is false, only hueValue is
        // recorded.
        this.hueValue = progress;
        boolean isSatValLocal = this.isSatValDragging;
        if (satValBoxImage != null && opacityPicker != null && satValPicker != null && isSatValLocal) {
            float[] hsv = {(float) progress, 1f, 1f};
            if (satValBoxImage.getVisibility() != View.VISIBLE) {
                satValBoxImage.setVisibility(View.VISIBLE);
            }
            int color = Color.HSVToColor(hsv);
            satValBoxImage.setBackgroundColor(color);
            updateColor(color, opacityPicker.getProgress(), satValPicker.canUpdateHexVal, false);
        }
    }

    @Override
    public void onHueChanged(float hue) {
        // End of a hue drag: clears the drag state, cancels the pending timer, and lets the box
        // redraw for the final hue.
        hueValue = -1;
        isSatValDragging = false;
        if (delayHandler != null && resetRunnable != null) {
            delayHandler.removeCallbacks(resetRunnable);
        }
        if (satValPicker == null) {
            return;
        }
        boolean needRefresh = satValPicker.refreshPicker(hue, true);
        // The overlay image is hidden only when refreshPicker reports no refresh and the picker
        // does not need a callback.
        if (!needRefresh && satValBoxImage != null && !satValPicker.getNeedCallBack()) {
            satValBoxImage.setVisibility(View.GONE);
        }
    }

    /**
     * On Save, onColorSaved runs first and then onSolidColorSaved. onDismissed follows on every
     * dismissal, including the one that Save triggers.
     */
    public interface ColorSelectionListener {
        void onColorSaved(int argb, String hex);

        void onSolidColorSaved(int rgb, String hex, int alpha);

        void onDismissed();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (colorSelectionListener != null) {
            colorSelectionListener.onDismissed();
        }
        releaseViews();
        resetState();
    }

    public final void clearEditFocus() {
        // Does nothing at all once any field has been released, so a late click cannot touch
        // detached views.
        if (alphaEdit != null && blueEdit != null && redEdit != null && greenEdit != null && hexEdit != null && hexWithoutAlphaEdit != null) {
            redEdit.clearFocus();
            greenEdit.clearFocus();
            blueEdit.clearFocus();
            alphaEdit.clearFocus();
            hexEdit.clearFocus();
            hexWithoutAlphaEdit.clearFocus();
        }
    }

    /**
     * Restores the colour fields to opaque white and the swatch index to -1, but leaves argbColor,
     * solidRgb, solidHex and solidAlpha unchanged. It also drops pending posts before setting the
     * handlers to null.
     */
    public final void resetState() {
        if (colorSelectionListener != null) {
            colorSelectionListener = null;
        }
        if (context != null) {
            context = null;
        }
        if (gridLayoutManager != null) {
            gridLayoutManager = null;
        }
        if (linearLayoutManager != null) {
            linearLayoutManager = null;
        }
        if (colorSwatches != null) {
            colorSwatches.clear();
        }
        if (uiHandler != null && updateRunnable != null) {
            uiHandler.removeCallbacks(updateRunnable);
            uiHandler = null;
            updateRunnable = null;
        }
        if (delayHandler != null && resetRunnable != null) {
            delayHandler.removeCallbacks(resetRunnable);
            delayHandler = null;
            resetRunnable = null;
        }
        isSatValDragging = false;
        hueValue = -1;
        isUpdatingFields = false;
        focusedEditText = null;
        hexColor = "#ffffffff";
        red = alpha = blue = green = 255;
        selectedSwatchIndex = -1;
        useHexWithoutAlpha = false;
    }

    /**
     * Normalises the typed text with the mode's helper and parses it with Color.parseColor. If
     * parsing throws, the catch skips everything else, so the field and the pickers keep their old
     * state.
     */
    public final void applyHex(String inputHex) {
        try {
            String parsed;
            if (useHexWithoutAlpha) {
                parsed = PermissionUtil.toRgbHex(inputHex);
            } else {
                parsed = PermissionUtil.toArgbHex(inputHex);
            }
            int color = Color.parseColor(parsed);
            setHexFieldText(parsed);
            // With the opacity bar hidden, an 8-character input is rebuilt from its stripped form
            // before use, so the alpha typed into it is not applied.
            if (opacityPicker != null
                    && opacityPicker.getVisibility() != View.VISIBLE) {
                if (inputHex.length() == 8) {
                    String stripped;
                    stripped = PermissionUtil.stripAlpha(inputHex);
                    if (useHexWithoutAlpha) {
                        color = Color.parseColor(PermissionUtil.toRgbHex(stripped));
                    } else {
                        color = Color.parseColor(PermissionUtil.toArgbHex(stripped));
                    }
                }
            }
            // canUpdateHex is false because setHexFieldText has already written the normalised
            // text.
            applyColor(color, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isEditor is true for the Done key: focus is then cleared and the keyboard hidden. Other
     * callers only get through while isUpdatingFields is true and the field has text.
     */
    public final void handleEditorInput(TextView v, boolean isEditor) {
        if (v == null || !PermissionUtil.isContextValid(context)) {
            return;
        }
        if (!isEditor) {
            if (!isUpdatingFields || v.getText() == null || v.getText().toString().isEmpty()) {
                return;
            }
        }
        int id = v.getId();
        if (id == R.id.etColorRed || id == R.id.etColorGreen || id == R.id.etColorBlue || id == R.id.etColorAlpha) {
            if (redEdit != null && greenEdit != null && blueEdit != null && alphaEdit != null) {
                if (!v.getText().toString().isEmpty()) {
                    // The typed number is clamped, then combined with the three stored channels.
                    // For example, with alpha 255, green 128 and blue 0, typing 200 into red gives
                    // 0xFFC88000.
                    int value = Integer.parseInt(v.getText().toString().trim());
                    value = BitmapUtils.clampByte(value);
                    if (isEditor) {
                        clearEditFocus();
                    }
                    int color = -1;
                    if (id == R.id.etColorRed) {
                        color = Color.argb(alpha, value, green, blue);
                    } else if (id == R.id.etColorGreen) {
                        color = Color.argb(alpha, red, value, blue);
                    } else if (id == R.id.etColorBlue) {
                        color = Color.argb(alpha, red, green, value);
                    } else if (id == R.id.etColorAlpha) {
                        color = Color.argb(value, red, green, blue);
                    }
                    if (isEditor) {
                        KeyboardUtils.hideKeyboard(context, v);
                    }
                    // Reaches applyColor with canUpdateHex true, so the hex field is rewritten to
                    // match, and with false as skipGradient, so the swatch selection is
                    // re-evaluated.
                    setColorFromArgb(color, false);
                } else {
                    Toast.makeText(context, R.string.obColorPickerEditTextHexStringErrorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (id == R.id.etColorHexCode) {
            // The hex and six-digit fields take the same path; applyHex decides the format from
            // useHexWithoutAlpha, not from which field was edited.
            String hex = v.getText().toString().trim();
            if (hex != null && !hex.isEmpty()) {
                if (isEditor) {
                    clearEditFocus();
                }
                applyHex(hex);
                if (isEditor) {
                    KeyboardUtils.hideKeyboard(context, v);
                }
            } else {
                Toast.makeText(context, R.string.obColorPickerEditTextHexStringErrorMessage, Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.etColorHexCodeWithoutAlpha) {
            String hex = v.getText().toString().trim();
            if (hex != null && !hex.isEmpty()) {
                if (isEditor) {
                    clearEditFocus();
                }
                applyHex(hex);
                if (isEditor) {
                    KeyboardUtils.hideKeyboard(context, v);
                }
            } else {
                Toast.makeText(context, R.string.obColorPickerEditTextHexStringErrorMessage, Toast.LENGTH_SHORT).show();
            }
        }
        // Reached on every path after the first checks, including the error toasts, so the next
        // edit has to set the field again.
        focusedEditText = null;
    }

    public final void updateColor(int baseColor, int alphaValue, boolean updateHex, boolean skipGradient) {
        // Integer.toHexString drops leading zeros, so the RGB part is left-padded to 6 digits. The
        // ARGB text below is padded to 8: alpha 0x0A over blue gives "a0000ff", which becomes
        // "0a0000ff".
        StringBuilder hexBuilder = new StringBuilder(PermissionUtil.stripAlpha(Integer.toHexString(baseColor)));
        for (int length = hexBuilder.length(); length < 6; ++length) {
            hexBuilder.insert(0, "0");
        }
        solidHex = PermissionUtil.toRgbHex(hexBuilder.toString());
        solidRgb = Color.parseColor(solidHex);
        solidAlpha = alphaValue;
        // The base colour's own alpha is replaced by alphaValue, so the opacity bar, not the
        // incoming colour, decides the stored alpha.
        int composedColor = Color.argb(alphaValue, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
        StringBuilder argbBuilder = new StringBuilder(Integer.toHexString(composedColor));
        for (int argbLength = argbBuilder.length(); argbLength < 8; ++argbLength) {
            argbBuilder.insert(0, "0");
        }
        String argbHex = argbBuilder.toString();
        if (useHexWithoutAlpha) {
            hexColor = solidHex;
        } else {
            hexColor = PermissionUtil.toArgbHex(argbHex);
        }
        argbColor = composedColor;
        // A selected swatch whose hex no longer matches the new colour is deselected: its check
        // mark is hidden and its border reset, if its row is currently bound.
        if (!skipGradient && selectedSwatchIndex != -1 && !lastHexValue.equals(PermissionUtil.stripAlpha(argbHex)) && colorAdapter != null) {
            ColorSwatchAdapter.SwatchViewHolder h = (ColorSwatchAdapter.SwatchViewHolder) colorAdapter.recyclerView.findViewHolderForAdapterPosition(selectedSwatchIndex);
            colorAdapter.selectedIndex = selectedSwatchIndex = -1;
            if (h != null) {
                h.checkMark.setVisibility(View.GONE);
                h.borderView.setBackgroundResource(R.drawable.ob_color_picker_selectborder_transperant);
            }
        } else if (selectedSwatchIndex == -1 && colorAdapter != null && gradientRecycler != null) {
            String swatchHex = PermissionUtil.toRgbHex(PermissionUtil.stripAlpha(argbHex)).toUpperCase();
            colorAdapter.selectedIndex = colorAdapter.colors.indexOf(swatchHex);
            colorAdapter.notifyDataSetChanged();
        }
        red = Color.red(composedColor);
        green = Color.green(composedColor);
        blue = Color.blue(composedColor);
        alpha = Color.alpha(composedColor);
        // The flag is lowered while the fields are rewritten, so their watchers treat the new text
        // as programmatic and scheduleUpdate posts nothing.
        isUpdatingFields = false;
        if (updateHex) setHexFieldText(hexColor);
        if (redEdit != null && greenEdit != null && blueEdit != null && alphaEdit != null) {
            redEdit.setText(String.valueOf(red));
            greenEdit.setText(String.valueOf(green));
            blueEdit.setText(String.valueOf(blue));
            alphaEdit.setText(String.valueOf(alpha));
        }
        // Puts the caret at the end of the rewritten text in the field being typed in, so typing
        // continues after it.
        if (focusedEditText != null) focusedEditText.setSelection(focusedEditText.getText().length());
        if (newColorImage != null) newColorImage.setBackgroundColor(composedColor);
        // Raised again last, so the next keystroke counts as a typed edit.
        isUpdatingFields = true;
    }

    /**
     * Detaches listeners and sets view fields to null so a dismissed dialog keeps no views alive.
     * Every step checks for null first, so calling it twice is harmless.
     */
    public final void releaseViews() {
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
        if (alphaLabel != null) {
            alphaLabel = null;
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
        if (titleView != null) {
            titleView = null;
        }
        if (previewTitle != null) {
            previewTitle = null;
        }
        if (currentColorLabel != null) {
            currentColorLabel = null;
        }
        if (newColorLabel != null) {
            newColorLabel = null;
        }
        if (gradientPresetLabel != null) {
            gradientPresetLabel = null;
        }
        if (selectColorLabel != null) {
            selectColorLabel = null;
        }
        if (newColorImage != null) {
            newColorImage = null;
        }
        if (oldColorImage != null) {
            oldColorImage = null;
        }
        if (focusedEditText != null) {
            focusedEditText = null;
        }
        if (blueEdit != null) {
            blueEdit.setOnClickListener(null);
            blueEdit.setOnEditorActionListener(null);
            blueEdit.addTextChangedListener(null);
            blueEdit = null;
        }
        if (alphaEdit != null) {
            alphaEdit.setOnClickListener(null);
            alphaEdit.setOnEditorActionListener(null);
            alphaEdit.addTextChangedListener(null);
            alphaEdit = null;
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
        if (hexWithoutAlphaEdit != null) {
            hexWithoutAlphaEdit.setOnClickListener(null);
            hexWithoutAlphaEdit.setOnEditorActionListener(null);
            hexWithoutAlphaEdit.addTextChangedListener(null);
            hexWithoutAlphaEdit = null;
        }
        if (opacityLayout != null) {
            opacityLayout.removeAllViews();
            opacityLayout = null;
        }
        if (toolbarShadow != null) {
            toolbarShadow = null;
        }
        if (previewShadow != null) {
            previewShadow = null;
        }
        if (colorPickerShadow != null) {
            colorPickerShadow = null;
        }
        if (gradientRecycler != null) {
            gradientRecycler.setAdapter(null);
            gradientRecycler = null;
        }
        if (colorAdapter != null) {
            colorAdapter = null;
        }
        if (huePicker != null) {
            huePicker.setOnHuePickedListener(null);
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
        if (opacityPicker != null) {
            opacityPicker.setOnOpacityPickedListener(null);
            opacityPicker = null;
        }
        if (backgroundDrawable != null) {
            backgroundDrawable = null;
        }
        if (satValBoxImage != null) {
            satValBoxImage = null;
        }
        if (satValPicker != null) {
            satValPicker.setColorPickerCompatHorizontalScrollView(null);
            satValPicker.setObColorPickerCompatScrollView(null);
            satValPicker.setOnColorSelectedListener(null);
            satValPicker.selectorImage = null;
            satValPicker.canvas = null;
            satValPicker.horizontalShader = null;
            satValPicker.verticalShader = null;
            satValPicker.composeShader = null;
            satValPicker.bitmapDrawable = null;
            // The box bitmap is recycled only when it is not already recycled, and before its
            // reference is dropped. needsInitialRefresh is set so the picker rebuilds its drawing
            // state if it is drawn again.
            if (satValPicker.satValBitmap != null && !satValPicker.satValBitmap.isRecycled()) {
                satValPicker.satValBitmap.recycle();
            }
            satValPicker.satValBitmap = null;
            if (satValPicker.paint != null) {
                satValPicker.paint.reset();
            }
            satValPicker.paint = null;
            satValPicker.removeAllViews();
            satValPicker.needsInitialRefresh = true;
            if (satValPicker.context != null) {
                satValPicker.context = null;
            }
            satValPicker = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseViews();
        resetState();
    }

    public final void setColorFromArgb(int color, boolean updateHex) {
        Integer.toHexString(color);
        applyColor(color, true, updateHex);
    }

    /**
     * Returns without effect once any picker has been released. canUpdateHex tells both pickers
     * whether they may rewrite the hex text; skipGradient is passed on to updateColor.
     */
    public final void applyColor(int color, boolean canUpdateHex, boolean skipGradient) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        if (huePicker == null) {
            return;
        }
        if (satValPicker == null) {
            return;
        }
        if (opacityPicker == null) {
            return;
        }
        satValPicker.setCanUpdateHexVal(canUpdateHex);
        opacityPicker.setCanUpdateHexVal(canUpdateHex);
        // Has no effect on the picker; the value is only read
        if (satValPicker.width > 0) {
            int ignored = satValPicker.height;
        }
        // Store saturation and value in the picker's HSV array
        satValPicker.hsvColor[1] = hsv[1];
        satValPicker.hsvColor[2] = hsv[2];
        // Flags the box to reposition its selector from the new saturation and value.
        satValPicker.needsRepositioning = true;
        int currentHue = huePicker.getProgress();
        int hueFromColor = (int) hsv[0];
        // The hue is truncated, e.g. 210.7 becomes 210. The listener is removed while the bar
        // moves so that the change does not come back through onProgress or onHueChanged.
        if (currentHue != hueFromColor) {
            huePicker.setOnHuePickedListener(null);
            huePicker.setProgress(hueFromColor);
            huePicker.setOnHuePickedListener(this);
        }
        // The opacity listener is removed for the same reason while the bar is set to the colour's
        // alpha.
        opacityPicker.setOnOpacityPickedListener(null);
        opacityPicker.setProgress(Color.alpha(color));
        opacityPicker.setOnOpacityPickedListener(this);
        if (!skipGradient) {
            // When skipGradient is false and the bar reads back a different alpha, the box is
            // refreshed with true and updateColor is skipped here.
            if (opacityPicker.getProgress() != Color.alpha(color)) {
                satValPicker.refreshPicker(hsv[0], true);
                return;
            }
        }
        satValPicker.refreshPicker(hsv[0], false);
        // The alpha is read back from the bar rather than from color, so the stored value is
        // whatever the bar accepted.
        updateColor(color, opacityPicker.getProgress(), satValPicker.canUpdateHexVal, skipGradient);
    }

    /**
     * Every '#' is removed and null becomes empty text. Only the field for the current mode is
     * written, and that write fires its text watcher.
     */
    public final void setHexFieldText(String hexColor) {
        String normalized;
        if (hexColor != null) {
            normalized = hexColor.replace("#", "");
        } else {
            normalized = "";
        }
        if (useHexWithoutAlpha) {
            if (hexWithoutAlphaEdit != null) {
                hexWithoutAlphaEdit.setText(normalized);
            }
        } else {
            if (hexEdit != null) {
                hexEdit.setText(normalized);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        clearEditFocus();
        if (id == R.id.btnSave) {
            if (colorSelectionListener != null) {
                colorSelectionListener.onColorSaved(argbColor, hexColor);
                colorSelectionListener.onSolidColorSaved(solidRgb, solidHex, solidAlpha);
            }
            // Both forms are computed each time, but only the one for the current mode is parsed
            // and stored in history. With no valid context the colour is still reported but not
            // stored.
            String saveHex = PermissionUtil.toArgbHex(hexColor);
            String normalizedHex = PermissionUtil.toRgbHex(hexColor);
            if (PermissionUtil.isContextValid(context)) {
                if (useHexWithoutAlpha) {
                    ColorHistoryStore.saveColor(context, Color.parseColor(normalizedHex));
                } else {
                    ColorHistoryStore.saveColor(context, Color.parseColor(saveHex));
                }
            }
            dismiss();
        } else if (id == R.id.btnClose) {
            dismiss();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        // Only the Done action is handled and consumed; returning false for other actions leaves
        // them to the default editor handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            handleEditorInput(v, true);
            return true;
        }
        return false;
    }

    @Override
    public void setTitle(int titleId) {
        if (titleView == null) {
            return;
        }
        if (!PermissionUtil.isContextValid(context)) {
            return;
        }
        String string = context.getString(titleId);
        if (string != null && !string.isEmpty()) {
            titleView.setText(string);
        }
    }

    @Override
    public void show() {
        // A second call while showing does nothing. The layout is set before super.show so the
        // dialog opens full width and as tall as its content.
        if (isShowing()) {
            return;
        }
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        super.show();
    }
}

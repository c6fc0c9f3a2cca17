/*
 * Builds the swatch row in code from AppConstants.PRESET_COLORS, storing each colour as the view's
 * tag and using this fragment as every swatch's click listener. A tap writes
 * AppConstants.textColor, asks the editor to tint the current sticker, then redraws the borders.
 * updateColor re-checks the current sticker's colorChangeable flag when the view is created and
 * whenever the page becomes visible. listener must be an EditorFragment, since it is cast to one.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gifmaker.videobanner.animated.R;
import com.ui.view.sticker.StickerView;

/**
 * Colour tool of the image sticker panel (StickerEditorFragment). A row of swatches
 * (AppConstants.PRESET_COLORS); a tap tints the selected image sticker through the editor and
 * becomes the shared sticker colour AppConstants.textColor. Stickers whose colours may not change
 * get the row disabled.
 */
public class ColorFragment2 extends BaseFragment2 implements View.OnClickListener {

    public EditListener listener;

    public LinearLayout swatchRow;

    public TextView disabledText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stickertool_color_fragment, container, false);
        swatchRow = view.findViewById(R.id.layoutStickerColors);
        disabledText = view.findViewById(R.id.txtColorDisabled);
        // Sizes are dp converted to pixels; on a density-2.0 screen each swatch is 80 px square
        // with an 8 px margin on each side.
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (40 * density);
        int margin = (int) (4 * density);
        for (int color : AppConstants.PRESET_COLORS) {
            View swatch = new View(inflater.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            swatch.setLayoutParams(params);
            // The tag is the only link from a swatch back to its colour; onClick and syncColor
            // both read it.
            swatch.setTag(color);
            swatch.setOnClickListener(this);
            swatchRow.addView(swatch);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateColor();
    }

    @Override
    public void onClick(View view) {
        // A view without an Integer tag is ignored, so only swatches built in onCreateView act on
        // a click.
        if (!(view.getTag() instanceof Integer)) {
            return;
        }
        int color = (Integer) view.getTag();
        // The shared colour is written before the editor call, so the editor and syncColor both
        // see the new value.
        AppConstants.textColor = color;
        if (listener != null) {
            // applyStickerOpacity is the editor's sticker tint (see its comment); it then calls
            // syncColor here.
            ((EditorFragment) listener).applyStickerOpacity(color);
        }
        // Redraws even when no editor is attached; with one attached, this repeats the redraw the
        // editor already triggered.
        syncColor();
    }

    /**
     * Marks the swatch of the shared sticker colour (AppConstants.textColor) with a border.
     */
    public void syncColor() {
        // Does nothing between onDestroyView and the next onCreateView.
        if (swatchRow == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < swatchRow.getChildCount(); i++) {
            View swatch = swatchRow.getChildAt(i);
            // Every child carries an Integer tag, because onCreateView adds nothing but swatches
            // to the row.
            int color = (Integer) swatch.getTag();
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(color);
            // This is an exact ARGB comparison, so a textColor that matches no preset leaves every
            // swatch unmarked.
            boolean selected = color == AppConstants.textColor;
            // The marked swatch gets a 3 dp stroke and the others 1 dp, which at density 2.0 is 6
            // px against 2 px, each with its own stroke colour.
            shape.setStroke((int) ((selected ? 3 : 1) * density), selected ? 0xFFFF9800 : 0xFF9E9E9E);
            swatch.setBackground(shape);
        }
    }

    /**
     * Re-reads whether the selected image sticker may change colour, enables or disables the
     * swatches to match, and refreshes the selection.
     */
    public void updateColor() {
        if (swatchRow == null) {
            return;
        }
        // The row stays enabled when there is no editor, no sticker view, or a current sticker
        // that is not a StickerItem; only a StickerItem can turn it off.
        boolean enabled = true;
        if (listener != null) {
            StickerView stickerView = ((EditorFragment) listener).stickerView;
            if (stickerView != null) {
                BaseSticker sticker = stickerView.getCurrentSticker();
                if (sticker instanceof StickerItem) {
                    enabled = ((StickerItem) sticker).colorChangeable;
                }
            }
        }
        for (int i = 0; i < swatchRow.getChildCount(); i++) {
            swatchRow.getChildAt(i).setEnabled(enabled);
        }
        // Dimming the whole row to 40% shows the disabled state, since the plain swatch
        // backgrounds have no disabled look of their own.
        swatchRow.setAlpha(enabled ? 1.0f : 0.4f);
        if (disabledText != null) {
            disabledText.setVisibility(enabled ? View.GONE : View.VISIBLE);
        }
        // Borders are redrawn even while disabled, so the current colour stays marked.
        syncColor();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Another page or the canvas may have changed the sticker meanwhile.
        if (isVisibleToUser) {
            updateColor();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (swatchRow != null) {
            // Removing the swatches drops their click references to this fragment; onCreateView
            // builds a fresh set.
            swatchRow.removeAllViews();
            swatchRow = null;
        }
        disabledText = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the editor casts in onClick and updateColor are skipped after detach.
        listener = null;
    }
}

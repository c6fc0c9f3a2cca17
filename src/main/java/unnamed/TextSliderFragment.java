/*
 * Base of the single-slider text tools. Subclasses supply the bundle key, the slider maximum, and
 * how the value is read, stored and applied to a TextSticker. onCreate seeds the shared value from
 * the arguments, and onCreateView sizes the bar and shows that value through putExtras. User drags
 * then store the value and apply it to the editor's current text sticker. onDestroyView drops the
 * view references and onDetach drops the edit listener, so later callbacks do nothing.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.gifmaker.videobanner.animated.R;
import com.ui.view.sticker.StickerView;

/**
 * One-slider text tool (shadow, letter spacing, line spacing), built on R.layout.text_control_fragment
 * like OpacityFragment: a horizontal seek bar in portrait, a vertical one and a cancel button in
 * landscape. The value is kept in a shared AppConstants field, so a tool opened again, or a tab
 * shown again, starts from the sticker's value; each change is applied live to the selected text
 * sticker of the editor.
 */
public abstract class TextSliderFragment extends BaseFragment2 implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Cast to EditorFragment wherever it is used, so whatever is assigned must be one.
     */
    public EditListener editListener;
    public SeekBar seekBar;
    public TextView valueText;
    public ImageView cancelButton;

    /** Bundle key the text editor passes the starting value under. */
    public abstract String argumentKey();

    /** Largest slider value (the smallest is 0). */
    public abstract int maxValue();

    /** Current shared value. */
    public abstract float getValue();

    /** Stores the value in the shared field. */
    public abstract void setValue(float value);

    /** Applies the value to a text sticker. */
    public abstract void applyTo(TextSticker textSticker, float value);

    /**
     * Re-reads the shared value into the seek bar and the label; called by TextEditorFragment when
     * another sticker is selected, and when the tab becomes visible.
     */
    public void putExtras() {
        // The float is rounded to the slider's integer steps, so 12.6 shows as 13. Anything thrown
        // here is only logged.
        try {
            if (seekBar != null) {
                seekBar.setProgress(Math.round(getValue()));
            }
            if (valueText != null) {
                valueText.setText(String.valueOf(Math.round(getValue())));
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // Without the key, the shared field keeps its earlier value and the tool starts from that.
        if (arguments != null && arguments.containsKey(argumentKey())) {
            setValue(arguments.getFloat(argumentKey()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.text_control_fragment, viewGroup, false);
        valueText = (TextView) view.findViewById(R.id.txtValue);
        // Portrait holds a SeekBar, landscape a VerticalSeekBar (a SeekBar too) and a cancel button.
        seekBar = (SeekBar) view.findViewById(R.id.sbControl);
        cancelButton = (ImageView) view.findViewById(R.id.btnCancel);
        if (seekBar != null) {
            // The maximum is set before putExtras, so setProgress does not clamp the value to the
            // old default maximum.
            seekBar.setMax(maxValue());
        }
        putExtras();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (seekBar != null) {
            // Listeners are attached only after putExtras has set the starting progress, so that
            // set causes no edit.
            seekBar.setOnSeekBarChangeListener(this);
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the landscape cancel button reaches here. It pops one back-stack entry, and only if
        // one exists.
        if (view.getId() == R.id.btnCancel) {
            try {
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // The label follows every change, whether from the user or from putExtras.
        if (valueText != null) {
            valueText.setText(String.valueOf(progress));
        }
        // Programmatic updates from putExtras only move the bar.
        if (!fromUser || editListener == null) {
            return;
        }
        // Stored first, so putExtras shows this same value when the tab reappears or another
        // sticker is selected.
        setValue(progress);
        EditorFragment editor = (EditorFragment) editListener;
        // The text sticker view is preferred, with the main sticker view as the fallback.
        StickerView stickerView = editor.textStickerView != null ? editor.textStickerView : editor.stickerView;
        if (stickerView != null) {
            BaseSticker currentSticker = stickerView.getCurrentSticker();
            // Only text stickers take these values.
            if (currentSticker instanceof TextSticker) {
                applyTo((TextSticker) currentSticker, progress);
                // Flags the editor as changed; postInvalidate then redraws the sticker view.
                editor.hasChanges = true;
                stickerView.postInvalidate();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        // One undo record per drag.
        if (editListener != null) {
            ((EditorFragment) editListener).markStickerEdited();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshing on visibility picks up a value changed by another tab or another selected
        // sticker.
        if (isVisibleToUser) {
            putExtras();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are cleared so the destroyed views can no longer call back into this fragment.
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(null);
            seekBar = null;
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }
        valueText = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        editListener = null;
    }
}

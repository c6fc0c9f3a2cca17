/*
 * Adjusts the opacity of the selected text sticker in the editor. onCreate seeds the shared value
 * from the "opacity" argument, and the views read that value when they are built or when the panel
 * becomes visible. Each progress change writes the value back, applies it to the current
 * TextSticker and sets the editor's hasChanges flag. Releasing the thumb asks the editor to mark
 * the sticker edited. Orientation decides which views exist, and view lookup, listener wiring and
 * teardown must branch the same way.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gifmaker.videobanner.animated.R;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.ui.view.sticker.StickerView;

/**
 * Opacity control for the current text sticker. Portrait uses a horizontal seek bar; landscape
 * uses a vertical seek bar plus a cancel button. The value lives in the shared
 * AppConstants.OPACITY.
 */
public class OpacityFragment extends BaseFragment2 implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Set only outside portrait; it is null in portrait and after onDestroyView.
     */
    public VerticalSeekBar verticalSeekBar;
    /**
     * When set, this must be an EditorFragment, because the seek bar callbacks cast it. It is
     * cleared on destroy and on detach, after which a drag only updates the label.
     */
    public EditListener listener;
    public ImageView cancelButton;
    public TextView valueText;
    public SeekBar seekBar;
    /**
     * Set only from the argument in onCreate; the views read AppConstants.OPACITY instead.
     */
    public int opacity = 100;

    /**
     * Pushes the current shared value into whichever seek bar this orientation uses and into the
     * label. Any failure, such as the views not existing yet, is only logged.
     */
    public void syncProgress() {
        try {
            if (getResources().getConfiguration().orientation == 1) {
                if (this.seekBar != null) {
                    this.seekBar.setProgress((int) AppConstants.OPACITY);
                }
            } else if (this.verticalSeekBar != null) {
                this.verticalSeekBar.setProgress((int) AppConstants.OPACITY);
            }
            // The label is updated in both orientations, so valueText must already be set.
            this.valueText.setText(String.valueOf((int) AppConstants.OPACITY));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnCancel) {
            try {
                FragmentManager supportFragmentManager = getFragmentManager();
                // The enclosing manager's back stack is popped only when it has entries; otherwise
                // cancel has no effect.
                if (supportFragmentManager == null || supportFragmentManager.getBackStackEntryCount() <= 0) {
                    getChildFragmentManager().getBackStackEntryCount();
                } else {
                    getFragmentManager().popBackStack();
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key reads as 0, the getInt default. Without any arguments, the shared
            // value keeps whatever it held before.
            opacity = arguments.getInt("opacity");
            // The shared static is written here, before onCreateView reads it.
            AppConstants.OPACITY = (float) opacity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.text_control_fragment, viewGroup, false);
        try {
            valueText = (TextView) view.findViewById(R.id.txtValue);
            // Orientation 1 is Configuration.ORIENTATION_PORTRAIT. Both branches look up the id
            // sbControl, so the inflated layout must supply a SeekBar in portrait and a
            // VerticalSeekBar otherwise, or the cast throws.
            if (getResources().getConfiguration().orientation == 1) {
                seekBar = (SeekBar) view.findViewById(R.id.sbControl);
                seekBar.setProgress((int) AppConstants.OPACITY);
            } else {
                // The cancel button is looked up only in this branch, so it stays null in
                // portrait.
                cancelButton = (ImageView) view.findViewById(R.id.btnCancel);
                verticalSeekBar = (VerticalSeekBar) view.findViewById(R.id.sbControl);
                verticalSeekBar.setProgress((int) AppConstants.OPACITY);
            }
            valueText.setText(String.valueOf((int) AppConstants.OPACITY));
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            listener = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are detached and references dropped, so a recreated view starts from fresh
        // lookups.
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(null);
            seekBar = null;
        }
        if (verticalSeekBar != null) {
            verticalSeekBar.setOnSeekBarChangeListener(null);
            verticalSeekBar = null;
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }
        if (valueText != null) {
            valueText = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (listener != null) {
            listener = null;
        }
    }

    /**
     * This also runs when setProgress changes the value in code, because the user-input flag is
     * ignored. In that case it too writes the shared value and sets hasChanges.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // The label follows the bar even when no listener is set.
        valueText.setText(String.valueOf(seekBar.getProgress()));
        if (listener != null) {
            float progress = seekBar.getProgress();
            // Any listener other than an EditorFragment throws ClassCastException here.
            EditorFragment editor = (EditorFragment) listener;
            AppConstants.OPACITY = progress;
            editor.hasChanges = true;
            StickerView stickerView = editor.textStickerView;
            if (stickerView != null) {
                BaseSticker currentSticker = stickerView.getCurrentSticker();
                // Only a selected TextSticker is changed. For progress 40, the sticker gets
                // opacity 40, its layout is rebuilt and a redraw is requested. With no selection
                // or another sticker type, only the shared value and the change flag are updated.
                if (currentSticker != null && currentSticker instanceof TextSticker) {
                    TextSticker textSticker = (TextSticker) currentSticker;
                    textSticker.setOpacity((int) progress);
                    textSticker.buildLayout();
                    editor.textStickerView.postInvalidate();
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // This runs once per drag gesture, not once per progress step.
        if (listener != null) {
            ((EditorFragment) listener).markStickerEdited();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // This must match the branch in onCreateView, because the fields it uses are set only
        // there.
        if (getResources().getConfiguration().orientation == 1) {
            seekBar.setOnSeekBarChangeListener(this);
        } else {
            cancelButton.setOnClickListener(this);
            verticalSeekBar.setOnSeekBarChangeListener(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        // Syncing happens only when the panel turns visible, such as a pager tab becoming current,
        // so changes made to the shared value while it was hidden show up.
        if (z) {
            syncProgress();
        }
    }
}

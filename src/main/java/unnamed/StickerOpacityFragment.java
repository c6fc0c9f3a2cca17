/*
 * Keeps the selected sticker's opacity in step with a seek bar. onCreate copies the "opacity"
 * argument into the shared value. onCreateView and onViewCreated find the bar for the current
 * orientation and register this fragment on it, and drags write the value back to the shared field
 * and the sticker. listener must hold an EditorFragment, since each event casts it. Ending a drag
 * marks the editor as changed and records an undo step.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import android.content.res.Configuration;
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
 * Opacity control for the current sticker. AppConstants.opacity is the shared value that
 * both seek bars and the text show. Portrait and landscape layouts use the same sbControl id, and
 * only landscape has a cancel button.
 */
public class StickerOpacityFragment extends BaseFragment2 implements SeekBar.OnSeekBarChangeListener, View.OnClickListener
{
    public SeekBar seekBarPortrait;
    public ImageView cancelButton;
    public TextView valueText;
    public EditListener listener;
    public VerticalSeekBar seekBarLandscape;
    /**
     * Default used only when the fragment has no arguments.
     */
    public int opacity = 100;

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        Bundle args = getArguments();
        if (args != null)
        {
            // With arguments but no "opacity" key, getInt yields 0, so the shared value becomes 0.
            opacity = args.getInt("opacity");
            AppConstants.opacity = opacity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        View root = layoutInflater.inflate(R.layout.sticker_control_fragment, viewGroup, false);
        try
        {
            valueText = root.findViewById(R.id.txtValue);
            // When the fragment is not yet added, the landscape branch runs whatever the real
            // orientation is.
            if (isAdded() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                seekBarPortrait = root.findViewById(R.id.sbControl);
                // The shared value is a float and is truncated here, so 57.9 shows as 57.
                seekBarPortrait.setProgress((int) AppConstants.opacity);
            } else
            {
                cancelButton = root.findViewById(R.id.btnCancel);
                seekBarLandscape = root.findViewById(R.id.sbControl);
                seekBarLandscape.setProgress((int) AppConstants.opacity);
            }
            valueText.setText(String.valueOf((int) AppConstants.opacity));

        } catch (Throwable e)
        {
            // A failure while binding views is only logged, and the root is still returned,
            // possibly with some fields left null.
            e.printStackTrace();
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // This relies on onCreateView having found the views for the same orientation; a field
        // left null there fails here.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            seekBarPortrait.setOnSeekBarChangeListener(this);
        } else
        {
            cancelButton.setOnClickListener(this);
            seekBarLandscape.setOnSeekBarChangeListener(this);
        }
    }

    /**
     * Another page may have changed the shared opacity, so the controls refresh each time this one
     * becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
        {
            updateSeekBars();
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.btnCancel)
        {
            try
            {
                FragmentManager fragmentManager = getFragmentManager();
                // Pops only when this fragment's manager has back-stack entries; otherwise nothing
                // is popped.
                if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0)
                {
                    fragmentManager.popBackStack();
                } else
                {
                    getChildFragmentManager().getBackStackEntryCount();
                }
            } catch (Throwable ex)
            {
                ex.printStackTrace();
            }
        }
    }

    public void updateSeekBars()
    {
        try
        {
            // The null checks matter because setUserVisibleHint can call this before the view
            // exists or after onDestroyView cleared the fields.
            if (!(isAdded() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT))
            {
                if (seekBarLandscape != null)
                {
                    seekBarLandscape.setProgress((int) AppConstants.opacity);
                }
            } else
            {
                if (seekBarPortrait != null)
                {
                    seekBarPortrait.setProgress((int) AppConstants.opacity);
                }
            }
            if (valueText != null)
            {
                valueText.setText(String.valueOf((int) AppConstants.opacity));
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        if (listener != null)
        {
            listener = null;
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (listener != null)
        {
            listener = null;
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Listeners are removed before the references are dropped, so no callback reaches a
        // fragment whose view is gone.
        if (seekBarPortrait != null)
        {
            seekBarPortrait.setOnSeekBarChangeListener(null);
            seekBarPortrait = null;
        }
        if (seekBarLandscape != null)
        {
            seekBarLandscape.setOnSeekBarChangeListener(null);
            seekBarLandscape = null;
        }
        if (cancelButton != null)
        {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }
        if (valueText != null)
        {
            valueText = null;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Programmatic setProgress calls, as in updateSeekBars, arrive with fromUser false, so
        // they neither write the shared value nor change the sticker.
        if (fromUser)
        {
            // The label follows the drag even without a listener, but the shared value changes
            // only when a listener is set.
            valueText.setText(String.valueOf(seekBar.getProgress()));
            if (listener != null)
            {
                float value = seekBar.getProgress();
                EditorFragment editorFragment = (EditorFragment) listener;
                AppConstants.opacity = value;
                StickerView stickerView = editorFragment.stickerView;
                if (stickerView != null)
                {
                    BaseSticker currentSticker = stickerView.getCurrentSticker();
                    // Only StickerItem instances take the new opacity; other sticker types are
                    // left unchanged.
                    if (currentSticker != null && currentSticker instanceof StickerItem)
                    {
                        currentSticker.setOpacity((int) value);
                        // postInvalidate schedules a redraw so the new opacity shows.
                        editorFragment.stickerView.postInvalidate();
                    }
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        if (listener != null)
        {
            EditorFragment editorFragment = (EditorFragment) listener;
            // hasChanges is set at every drag end once a listener exists, even with no sticker
            // selected. The undo step, type 7, is recorded only for a StickerItem.
            editorFragment.hasChanges = true;
            StickerView stickerView = editorFragment.stickerView;
            if (stickerView != null)
            {
                BaseSticker currentSticker = stickerView.getCurrentSticker();
                if (currentSticker != null && currentSticker instanceof StickerItem)
                {
                    editorFragment.saveUndoAction(7, currentSticker);
                }
            }
        }
    }
}

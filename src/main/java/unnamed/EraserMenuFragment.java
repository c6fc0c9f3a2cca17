/*
 * Builds the eraser tool's settings panel: a size or threshold slider, a cursor offset slider and
 * a button that swaps the canvas background. The static toolMode, set by newInstance, decides in
 * onViewCreated which range, label and stored starting value from PremiumManager the first slider
 * gets. Slider moves go to the callback, cast to EraserFragment, while dragging and again when the
 * touch ends. The background button flips the static EraserFragment.sReady flag.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.gifmaker.videobanner.animated.R;

/**
 * Eraser tool menu.
 * Use the {@link EraserMenuFragment#newInstance factory method} to
 * create an instance of this fragment.
 */
public class EraserMenuFragment extends BaseFragment2 implements SeekBar.OnSeekBarChangeListener, View.OnClickListener
{
    /**
     * Static, so every instance shares it and the latest newInstance call decides the mode for all
     * of them.
     */
    public static int toolMode;

    public EraserCallback callback = null;

    public TextView offsetValueText;
    public TextView sizeValueText;
    public TextView labelText;
    public LinearLayout bgColorButton;
    public ImageView bgColorIcon;
    public LinearLayout toolPanel;

    // Required empty public constructor
    public EraserMenuFragment() {}

    public static EraserMenuFragment newInstance(EraserCallback callback, int mode)
    {
        EraserMenuFragment fragment = new EraserMenuFragment();
        fragment.callback = callback;
        toolMode = mode;

        return fragment;
    }

    /**
     * Maps progress 0..maxAmount linearly onto LimitConstants.minItems..maxAmount and floors the
     * result. Progress 0 gives minItems and full progress gives about maxAmount, so the brush
     * never goes below the minimum.
     */
    public final int scaleProgress(int progress, int maxAmount) {
        int min = LimitConstants.minItems;
        int max = maxAmount;
        return (int) Math.floor((float) (max - min) / maxAmount * progress + min);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_menu_eraser, container, false);

        offsetValueText = root.findViewById(R.id.seekBarCursorOffsetValue);
        sizeValueText = root.findViewById(R.id.seekBarManualSizeValue);
        labelText = root.findViewById(R.id.seekBarLabel);

        bgColorButton = root.findViewById(R.id.btnBGColor);
        bgColorIcon = root.findViewById(R.id.bgColor);

        toolPanel = root.findViewById(R.id.toolPanel);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        AppCompatSeekBar seekBarSize = view.findViewById(R.id.seekbar_size);
        AppCompatSeekBar seekBarOffset = view.findViewById(R.id.seekbar_offset);

        // Any non-zero mode shows the tool panel, though the final else below hides it again for
        // modes other than 1, 2, 4 and 7.
        boolean enableAdditionalTools = toolMode != 0;

        if (enableAdditionalTools) {
            toolPanel.setVisibility(View.VISIBLE);
        } else {
            toolPanel.setVisibility(View.GONE);
        }

        // The offset slider runs 0..400 while its label shows half the progress, so a stored
        // offset of 150 reads as 75.
        seekBarOffset.setMax(400);
        seekBarOffset.setProgress(PremiumManager.getInstance().getEraserLastOffset());
        offsetValueText.setText(String.format(getString(R.string.text_int),
                PremiumManager.getInstance().getEraserLastOffset() / 2));

        seekBarSize.setEnabled(true);
        // Modes 1 and 2 edit brush size on 0..100, mode 4 edits a threshold on 0..50, and mode 7
        // shows the size with the slider disabled.
        if (toolMode == 1 || toolMode == 2) {
            seekBarSize.setMax(100);
            seekBarSize.setProgress((int)PremiumManager.getInstance().getEraserLastSize());
            labelText.setText(R.string.manual_size);
            sizeValueText.setText(String.format(getString(R.string.text_int),
                    (int)PremiumManager.getInstance().getEraserLastSize()));
        } else if (toolMode == 4) {
            seekBarSize.setMax(50);
            seekBarSize.setProgress(PremiumManager.getInstance().getEraserAutoLastThreshold());
            labelText.setText(R.string.label_threshold);
            sizeValueText.setText(String.format(getString(R.string.text_int),
                    PremiumManager.getInstance().getEraserAutoLastThreshold()));
        } else if (toolMode == 7){
            seekBarSize.setEnabled(false);
            seekBarSize.setMax(100);
            seekBarSize.setProgress((int) PremiumManager.getInstance().getEraserLastSize());
            labelText.setText(R.string.manual_size);
            sizeValueText.setText(String.format(getString(R.string.text_int),
                    (int)PremiumManager.getInstance().getEraserLastSize()));
        } else {
            toolPanel.setVisibility(View.GONE);
        }

        // Listeners are attached only after the starting progress is set, so those setProgress
        // calls never reach the callback.
        seekBarSize.setOnSeekBarChangeListener(this);
        seekBarOffset.setOnSeekBarChangeListener(this);

        bgColorButton.setOnClickListener(this);

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekbar_size:
                if (callback != null) {
                    // While dragging, the scaled size and the raw offset are sent with false, and
                    // onStopTrackingTouch sends the final values with true. Only the offset label
                    // is halved; the offset itself is passed unscaled. The callback must be an
                    // EraserFragment, since it is cast.
                    int p = scaleProgress(progress, seekBar.getMax());
                    sizeValueText.setText(String.format(getString(R.string.text_int), p));
                    ((EraserFragment) callback).setBrushValue(p, false);
                }
                break;
            case R.id.seekbar_offset:
                if (callback != null) {
                    offsetValueText.setText(String.format(getString(R.string.text_int), progress / 2));
                    ((EraserFragment) callback).setBrushOffset(progress, false);
                }
                break;
        }
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.seekbar_size:
                if (callback != null) {
                    // Recomputed from the bar's current progress, because this callback gets no
                    // progress argument.
                    int p = scaleProgress(seekBar.getProgress(), seekBar.getMax());
                    ((EraserFragment) callback).setBrushValue(p, true);
                }
                break;
            case R.id.seekbar_offset:
                if (callback != null) {
                    int p = seekBar.getProgress();
                    ((EraserFragment) callback).setBrushOffset(p, true);
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btnBGColor){
            if(callback != null) {
                // The flag is static on EraserFragment, so its state outlives this menu. When it
                // was true, the light canvas background and dark icon are set; otherwise the dark
                // background and light icon are set.
                if (EraserFragment.sReady) {
                    EraserFragment.sReady = !EraserFragment.sReady;
                    ((EraserFragment) callback).containerView.setBackgroundResource(R.drawable.er_canvas_background);
                    bgColorIcon.setImageResource(R.drawable.er_img_icon_change_bg_dark);
                } else {
                    EraserFragment.sReady = !EraserFragment.sReady;
                    ((EraserFragment) callback).containerView.setBackgroundResource(R.drawable.er_canvas_background_dark);
                    bgColorIcon.setImageResource(R.drawable.er_img_icon_change_bg_light);
                }
            }
        }
    }
}

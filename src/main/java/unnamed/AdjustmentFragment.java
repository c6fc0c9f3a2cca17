/*
 * The host must set listener before the view is created, because onCreateView attaches whatever
 * listener is there at that moment. The fragment detaches it from the bar when its view goes, and
 * drops its own reference in onDestroy.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.gifmaker.videobanner.animated.R;

/**
 * Adjustment sheet of the shape-crop editor: a bar whose moves go to the host's seek bar
 * listener, and a close button.
 */
public class AdjustmentFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = AdjustmentFragment.class.getName();

    public SeekBar.OnSeekBarChangeListener listener;
    public SeekBar seekBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ob_cs_fragment_adjustment, container, false);
        seekBar = view.findViewById(R.id.adjustSeekBar);
        // A null listener is allowed; the bar then moves with no effect.
        seekBar.setOnSeekBarChangeListener(listener);
        view.findViewById(R.id.btnCancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Cancel acts only when there is a back stack entry to pop; otherwise the tap does
        // nothing.
        if (v.getId() == R.id.btnCancel && getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
            // When the listener is the shape-crop activity, it is also told to close its
            // sub-fragment after the pop.
            if (listener instanceof com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity) {
                ((com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity) listener).closeSubFragment();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the listener and dropping the bar keeps the destroyed view from holding on to
        // the host.
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(null);
            seekBar = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }
}

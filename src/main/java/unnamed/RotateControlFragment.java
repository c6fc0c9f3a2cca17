/*
 * Rotation control that drives an EditorFragment through listener. The angle lives in the static
 * AppConstants.rotation: onCreate seeds it from the "rotation" argument, onCreateView and
 * syncProgress show it on the bar at two steps per degree, and user drags convert it back for
 * scaleSticker. Button presses call moveStickerBack or flipStickerHorizontal, and ending a drag or
 * touch calls removeSticker. Landscape uses a vertical bar plus a cancel button.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.gifmaker.videobanner.animated.R;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;

public class RotateControlFragment extends BaseFragment2 implements SeekBar.OnSeekBarChangeListener,
        View.OnClickListener, View.OnTouchListener {

    public SeekBar portraitSeekBar;
    public VerticalSeekBar landscapeSeekBar;
    /**
     * Must be an EditorFragment, since every use casts it; it is set from outside, and once
     * onDestroy or onDetach clears it the callbacks skip the editor.
     */
    public EditListener listener;
    /**
     * Replaced in onCreate by the argument, which reads as 0 when the key is missing.
     */
    public float rotation = 360f;
    public ImageView cancelButton;
    public ImageView clockWiseButton;
    public ImageView antiClockWiseButton;

    // Maps an angle in [-180, 180] to the seek bar's [0, 360] scale.
    public final float mapAngle(float angle) {
        // Positive angles land above the midpoint and negative ones below, so 90 gives 270 and -90
        // gives 90.
        if (angle >= 1 && angle <= 180) {
            return angle + 180;
        }

        if (angle <= -1 && angle >= -180) {
            return 180 - Math.abs(angle);
        }

        // 0, values strictly between -1 and 1, and anything beyond 180 either way all map to the
        // midpoint 180.
        return 180;
    }

    /**
     * Shows the shared angle on whichever bar this orientation uses, and the null checks cover
     * calls before onCreateView or after onDestroyView.
     */
    public void syncProgress() {
        try {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (portraitSeekBar != null) {
                    // Doubling gives half-degree steps: 90 degrees maps to 270, so to progress
                    // 540.
                    portraitSeekBar.setProgress((int) (mapAngle(AppConstants.rotation) * 2));
                }
            } else {
                if (landscapeSeekBar != null) {
                    landscapeSeekBar.setProgress((int) (mapAngle(AppConstants.rotation) * 2));
                }
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress calls from this class arrive with fromUser false, so showing the angle never
        // calls back into the editor.
        if (fromUser) {
            if (listener != null) {
                // Converts the seek bar position back to an angle in [-180, 180].
                int angle = Math.round((seekBar.getProgress() / (float) 2));
                float newAngle = 180f;
                // Traces: 540 gives 270 and then 90; 180 gives 90 and then -90; 0 gives -180; 720
                // gives 360 and keeps 180.
                if (angle >= 181 && angle <= 359) {
                    newAngle = Math.abs(180f - angle);
                } else if (angle >= 1 && angle <= 179) {
                    newAngle = -(180f - angle);
                } else if (angle == 0) {
                    newAngle = -180f;
                } else if (angle != 360) {
                    newAngle = 0f;
                }

                ((EditorFragment) listener).scaleSticker(newAngle);
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            ((EditorFragment) listener).removeSticker();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN selects a button id; other actions switch on NO_ID, which matches no
        // case, so each press gives one step.
        switch (motionEvent.getAction() == MotionEvent.ACTION_DOWN ? view.getId() : View.NO_ID) {
            case R.id.btnAntiClockWiseRotate:
                if (listener != null) {
                    ((EditorFragment) listener).moveStickerBack();
                }
                break;
            case R.id.btnClockWiseRotate:
                if (listener != null) {
                    ((EditorFragment) listener).flipStickerHorizontal();
                }
                break;
        }

        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (listener != null) {
                ((EditorFragment) listener).removeSticker();
            }
        }
        // Returning true consumes every event, so the buttons' own click handling never runs.
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.text_rotate_ui_control_fragment, container, false);

        // Failures are logged and the view is still returned; onViewCreated relies on the fields
        // found here for the same orientation, and cancelButton exists only in landscape.
        try {
            antiClockWiseButton = view.findViewById(R.id.btnAntiClockWiseRotate);
            clockWiseButton = view.findViewById(R.id.btnClockWiseRotate);

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                portraitSeekBar = view.findViewById(R.id.uiControl);
                portraitSeekBar.setProgress((int) (mapAngle(AppConstants.rotation) * 2));
            } else {
                cancelButton = view.findViewById(R.id.btnCancel);
                landscapeSeekBar = view.findViewById(R.id.sbControl);
                landscapeSeekBar.setProgress((int) (mapAngle(AppConstants.rotation) * 2));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        antiClockWiseButton.setOnTouchListener(this);
        clockWiseButton.setOnTouchListener(this);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitSeekBar.setOnSeekBarChangeListener(this);
        } else {
            cancelButton.setOnClickListener(this);
            landscapeSeekBar.setOnSeekBarChangeListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnCancel) {
            try {
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    getChildFragmentManager().getBackStackEntryCount();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Writing the shared static before onCreateView runs lets the bar start at the passed
            // angle.
            rotation = args.getFloat("rotation");
            AppConstants.rotation = rotation;
        }
    }

    @Override
    public void onDestroyView() {
        // Unhooking listeners and dropping view references lets the destroyed views be collected
        // while the fragment lives on, and each check skips views this orientation never found.
        super.onDestroyView();
        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }

        if (portraitSeekBar != null) {
            portraitSeekBar.setOnSeekBarChangeListener(null);
            portraitSeekBar = null;
        }

        if (landscapeSeekBar != null) {
            landscapeSeekBar.setOnSeekBarChangeListener(null);
            landscapeSeekBar = null;
        }

        if (clockWiseButton != null) {
            clockWiseButton.setOnTouchListener(null);
            clockWiseButton = null;
        }

        if (antiClockWiseButton != null) {
            antiClockWiseButton.setOnTouchListener(null);
            antiClockWiseButton = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            listener = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (listener != null) {
            listener = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-shows the angle each time the fragment becomes visible, since the shared
        // AppConstants.rotation may have changed while it was hidden.
        if (isVisibleToUser) {
            syncProgress();
        }
    }
}

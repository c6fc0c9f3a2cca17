/*
 * Rotation panel for the editor, built from a seek bar and two rotate buttons that drive the
 * EditorFragment held in listener. Portrait uses a horizontal bar; landscape uses a vertical bar
 * plus a cancel button. The current angle lives in the shared AppConstants.ANGLE, filled from the
 * "rotation" argument in onCreate and shown as seek progress mirrorAngle(ANGLE) * 2.
 * onProgressChanged maps user moves back to an angle for the editor. Views are bound in
 * onCreateView, get their listeners in onViewCreated, and both are released in onDestroyView.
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

public class RotationFragment extends BaseFragment2
        implements SeekBar.OnSeekBarChangeListener,
        View.OnClickListener,
        View.OnTouchListener {

    public EditListener listener;

    public ImageView antiClockwiseButton, clockwiseButton, cancelButton;
    public SeekBar seekBar;
    public VerticalSeekBar verticalSeekBar;

    // Maps an angle in [-180, 180] onto the seek bar's [0, 360] range.
    public final float mirrorAngle(float angle) {
        // Worked: 90 gives 270, -90 gives 90, -180 gives 0 and 180 gives 360. Angles strictly
        // between -1 and 1, and any outside [-180, 180], give 180, the same as 0.
        if (angle >= 1.0f && angle <= 180.0f) {
            return 180.0f + angle;
        } else if (angle <= -1.0f && angle >= -180.0f) {
            return 180.0f - Math.abs(angle);
        }
        return 180.0f;
    }


    /**
     * Kept when there are no arguments; in that case AppConstants.ANGLE is left as it was.
     */
    public float rotation = 360;

    /**
     * Pushes AppConstants.ANGLE into the bar this orientation uses. The null checks cover calls
     * from setUserVisibleHint before onCreateView or after onDestroyView. Example: ANGLE 45 gives
     * 225 * 2 = 450.
     */
    public void updateSeekBarProgress() {

        try {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (seekBar != null) {
                    seekBar.setProgress((int) (mirrorAngle(AppConstants.ANGLE) * 2.0f));
                }

            } else {
                if (verticalSeekBar != null) {
                    verticalSeekBar.setProgress((int) (mirrorAngle(AppConstants.ANGLE) * 2.0f));
                }

            }

        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the landscape cancel button is registered for clicks. It closes the panel by
        // popping the containing manager's back stack when that stack has entries, and any
        // Throwable is printed rather than thrown.
        if (view.getId() == R.id.btnCancel) {
            try {
                FragmentManager fragmentManager;
                if ((fragmentManager = getFragmentManager()) != null && fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    getChildFragmentManager().getBackStackEntryCount();
                }
            } catch (Throwable r0) {
                r0.printStackTrace();
            }

        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arg = getArguments();
        if (arg != null) {
            // Bundle.getFloat returns 0 when the key is absent. The value is also written to the
            // shared AppConstants.ANGLE, which the seek bars read.
            rotation = arg.getFloat("rotation");
            AppConstants.ANGLE = rotation;

        }

    }

    @Override

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup parent,
                             Bundle bundle) {
        View rootView = inflater.inflate(R.layout.text_rotate_ui_control_fragment,
                parent,
                false);
        try {
            antiClockwiseButton = (ImageView) rootView.findViewById(R.id.btnAntiClockWiseRotate);
            clockwiseButton = (ImageView) rootView.findViewById(R.id.btnClockWiseRotate);
            // Orientation decides which views are looked up. onViewCreated uses these fields
            // without null checks, so each layout variant must contain the views looked up for its
            // orientation.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                seekBar = rootView.findViewById(R.id.uiControl);
                seekBar.setProgress((int) (mirrorAngle(AppConstants.ANGLE) * 2.0f));


            } else {

                cancelButton = (ImageView) rootView.findViewById(R.id.btnCancel);
                verticalSeekBar = rootView.findViewById(R.id.sbControl);
                verticalSeekBar.setProgress((int) (mirrorAngle(AppConstants.ANGLE) * 2.0f));
            }


        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the editor reference on destroy and on detach stops the fragment from holding
        // or calling an editor that is gone.
        if (listener != null) {
            listener = null;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are cleared and references dropped so this fragment does not keep the
        // destroyed views.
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

        if (clockwiseButton != null) {
            clockwiseButton.setOnTouchListener(null);
            clockwiseButton = null;
        }

        if (antiClockwiseButton != null) {
            antiClockwiseButton.setOnTouchListener(null);
            antiClockwiseButton = null;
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
    public void onProgressChanged(SeekBar seekBar, int seekProgress,
                                  boolean fromTouch) {


        // Skips programmatic changes, so setProgress from updateSeekBarProgress or onCreateView
        // does not echo back to the editor.
        if (!fromTouch || listener == null) {
            return;
        }
        // Converts the seek bar's [0, 360] range back to an angle in [-180, 180].
        int progress = Math.round((float) seekBar.getProgress() / 2.0f);
        float scaleFactor = 180.0f;

        // The branches give progress - 180 for 1..359, -180 for 0 and 180 for 360; anything else,
        // such as a value above 360, gives 0. Worked: bar progress 540 rounds to 270 and yields
        // 90, the reverse of mirrorAngle(90) * 2 = 540.
        if (progress >= 181 && progress <= 359) {

            scaleFactor = Math.abs(180.0f - progress);

        } else if (progress >= 1 && progress <= 179) {

            scaleFactor = 0 - (180.0f - progress);

        } else if (progress == 0) {

            scaleFactor = -180.0f;

        } else if (progress != 360) {

            scaleFactor = 0;
        }
        // The listener must be an EditorFragment or the cast throws ClassCastException; the angle
        // goes to its scaleSticker.
        EditListener editListener = this.listener;
        ((EditorFragment) editListener).scaleSticker(scaleFactor);

    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Lifting the finger from the bar ends the edit through the editor's removeSticker.
        if (listener != null) {
            EditorFragment editorFragment = (EditorFragment) listener;
            editorFragment.removeSticker();
            return;
        }

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN selects a button by id; other actions map to View.NO_ID and match no
        // case. The anticlockwise button calls moveStickerBack and the clockwise one calls
        // flipStickerHorizontal.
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

        // Releasing either button ends the edit the same way onStopTrackingTouch does.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && listener != null) {
            ((EditorFragment) listener).removeSticker();
        }
        // Returning true consumes every event, so the buttons' own click handling does not run.
        return true;

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both buttons get the touch listener in every orientation. The click listener goes only
        // on the landscape cancel button, the only orientation where it is looked up.
        antiClockwiseButton.setOnTouchListener(this);
        clockwiseButton.setOnTouchListener(this);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            seekBar.setOnSeekBarChangeListener(this);

        } else {
            cancelButton.setOnClickListener(this);
            verticalSeekBar.setOnSeekBarChangeListener(this);
        }


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-reads AppConstants.ANGLE each time the page becomes visible.
        if (isVisibleToUser) {
            updateSeekBarProgress();
        }
    }
}

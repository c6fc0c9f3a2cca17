/*
 * Rotation panel for the sticker selected in the shape-crop editor. The seek bar holds twice a
 * shifted angle: normalizeAngle maps a sticker angle in -180..180 onto 0..360, and
 * onProgressChanged maps it back before rotating. The two arrow buttons nudge the sticker a tenth
 * of a degree per click. Each rotation copies the sticker's matrix into the view's moveMatrix,
 * post-rotates it about the view's midPoint, writes it back and redraws. host must be the
 * ObCShapeMainActivity, because every handler casts it to reach the sticker view.
 */
package unnamed;

import com.gifmaker.videobanner.animated.R;
import androidx.fragment.app.FragmentManager;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;
import com.talrono.obshapecrop.ui.view.sticker.ObCShapeStickerView;

public class RotateFragment extends Fragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    public SeekBar rotateSeekBar;
    public ImageView clockWiseButton;
    public ImageView antiClockWiseButton;
    public StickerEditHost host;

    /**
     * Shifts a signed angle by 180 so that -180..180 lands on 0..360: 90 becomes 270, -90 becomes
     * 90, -180 becomes 0 and 180 becomes 360. Values strictly between -1 and 1, or beyond ±180
     * (such as 0, 0.5 or 360), map to the centre value 180.
     */
    public final float normalizeAngle(float angle) {
        if (angle >= 1 && angle <= 180) {
            angle = angle + 180;
        } else if (angle <= -1 && angle >= -180) {
            angle = 180 - Math.abs(angle);
        } else {
            angle = 180;
        }
        return angle;
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();

        // Cancel pops this fragment manager's back stack when it has entries; otherwise nothing is
        // popped.
        if (id == ViewIds.btnCancel) {
            try {
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    getChildFragmentManager().getBackStackEntryCount();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (id == ViewIds.btnAntiClockWiseRotate) {
            if (host != null) {
                float angle;
                ObCShapeStickerView stickerView = ((ObCShapeMainActivity) host).stickerView;
                // beginTransform runs before the lock check, so it is called even when the sticker
                // is locked and no rotation follows.
                stickerView.beginTransform();
                if (stickerView.isLocked())
                    return;
                ShapeSticker sticker = stickerView.handlingSticker;
                if (sticker != null) {
                    // Starts from the sticker's own matrix, so the rotation is added to its
                    // current pose instead of replacing it.
                    stickerView.moveMatrix.set(sticker.matrix);
                    float currentRotationAngle = stickerView.handlingSticker.getCurrentAngle();
                    if (Math.round(currentRotationAngle) <= 0) {
                        angle = 1f;
                    } else {
                        angle = Math.round(currentRotationAngle);
                    }
                    // The applied step is a fixed -0.1 degrees, which turns the sticker
                    // counterclockwise on screen.
                    angle = -0.1f;
                    stickerView.moveMatrix.postRotate(angle, stickerView.midPoint.x, stickerView.midPoint.y);
                    sticker.matrix.set(stickerView.moveMatrix);
                    // changed marks the sticker view as edited, and invalidate schedules a redraw
                    // with the new matrix.
                    stickerView.changed = true;
                    stickerView.invalidate();
                }
            }
        } else if (id == ViewIds.btnClockWiseRotate) {
            if (host != null) {
                float angle;
                ObCShapeStickerView stickerView = ((ObCShapeMainActivity) host).stickerView;
                stickerView.beginTransform();
                if (stickerView.isLocked())
                    return;
                ShapeSticker sticker = stickerView.handlingSticker;
                if (sticker != null) {
                    stickerView.moveMatrix.set(sticker.matrix);
                    float currentRotationAngle = stickerView.handlingSticker.getCurrentAngle();
                    if (Math.round(currentRotationAngle) >= 0) {
                        angle = 0.1f;
                    } else {
                        angle = Math.round(currentRotationAngle);
                    }
                    // Clockwise counterpart of the anticlockwise step: a fixed +0.1 degrees about
                    // the same midpoint.
                    angle = 0.1f;
                    stickerView.moveMatrix.postRotate(angle, stickerView.midPoint.x, stickerView.midPoint.y);
                    sticker.matrix.set(stickerView.moveMatrix);
                    stickerView.changed = true;
                    stickerView.invalidate();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.ob_cs_rotate_ui_control_fragment, container, false);
        try {
            antiClockWiseButton = (ImageView) view.findViewById(ViewIds.btnAntiClockWiseRotate);
            clockWiseButton = (ImageView) view.findViewById(ViewIds.btnClockWiseRotate);
            rotateSeekBar = (SeekBar) view.findViewById(ViewIds.uiControl);
            float currentAngle = 360;
            // Starts the bar at the centre: 360 normalizes to 180, giving progress 360, which
            // onProgressChanged would read back as angle 180 and target 0.
            rotateSeekBar.setProgress((int) (normalizeAngle(currentAngle) * 2));

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the view and host references, so a later setUserVisibleHint or progress callback
        // sees null and does nothing.
        if (rotateSeekBar != null) {
            rotateSeekBar = null;
        }
        if (clockWiseButton != null) {
            clockWiseButton = null;
        }
        if (antiClockWiseButton != null) {
            antiClockWiseButton = null;
        }
        if (host != null) {
            host = null;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags rotate the sticker. setProgress calls from onCreateView and
        // setUserVisibleHint arrive with fromUser false and are ignored.
        if (fromUser && host != null) {

            // Undoes the doubling and rounds half steps up: progress 361 gives 180.5, then 181.
            float angle = Math.round((float) seekBar.getProgress() / 2);
            // Traced through the branches: 270 gives 90, 50 gives -130, 0 gives -180, 360 keeps
            // 180, and 180 reaches the last branch and gives 0.
            float newAngle = 180;

            // Inverse of normalizeAngle().
            if (angle >= 181 && angle <= 359) {
                newAngle = Math.abs(180 - angle);
            } else if (angle >= 1 && angle <= 179) {
                newAngle = 0 - (180 - angle);
            } else if (angle == 0) {
                newAngle = -180;
            } else if (angle != 360) {
                newAngle = 0;
            }

            ObCShapeStickerView stickerView = ((ObCShapeMainActivity) host).stickerView;
            stickerView.beginTransform();
            if (stickerView.isLocked())
                return;
            ShapeSticker sticker = stickerView.handlingSticker;
            if (sticker != null) {
                stickerView.moveMatrix.set(sticker.matrix);
                float currentAngle = stickerView.handlingSticker.getCurrentAngle();
                // The target is absolute, so only the difference is rotated. A sticker at 30
                // dragged to 90 is rotated by 60.
                float rotatedAngle = newAngle - currentAngle;
                stickerView.moveMatrix.postRotate(rotatedAngle, stickerView.midPoint.x, stickerView.midPoint.y);
                sticker.matrix.set(stickerView.moveMatrix);
                stickerView.changed = true;
                stickerView.invalidate();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (host != null) {
            ObCShapeMainActivity activity = (ObCShapeMainActivity) host;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both arrow buttons pass this fragment to a RepeatTouchListener instead of setting a
        // plain click listener.
        antiClockWiseButton.setOnTouchListener(new RepeatTouchListener(400, 100, this));
        clockWiseButton.setOnTouchListener(new RepeatTouchListener(400, 100, this));
        rotateSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                // The visibility hint can arrive before onCreateView has assigned the bar, hence
                // the null check.
                if (rotateSeekBar != null) {
                    // Syncs the bar to the selected sticker's angle each time the page becomes
                    // visible, or to the centre when no sticker is selected.
                    float currentAngle = 360;
                    if (host != null) {
                        ShapeSticker sticker = ((ObCShapeMainActivity) host).stickerView.handlingSticker;
                        if (sticker != null) {
                            currentAngle = sticker.getCurrentAngle();
                        }
                    }
                    rotateSeekBar.setProgress((int) (normalizeAngle(currentAngle) * 2));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}

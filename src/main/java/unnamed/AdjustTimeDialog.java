/*
 * Bottom sheet that lets the user edit a start and end time as separate hour, minute and second
 * fields. onCreateDialog builds the view, fills the fields from the START_TIME and END_TIME
 * millisecond arguments and keeps END_DURATION as the upper limit. The OK button and the keyboard
 * Done action on the end-second field both run applyTimeRange. It joins the fields, converts them
 * to milliseconds through PermissionUtils, checks them against that limit and hands the pair to
 * the ProgressCallback before dismissing. The back icon only dismisses.
 */
package unnamed;

import com.gifmaker.videobanner.animated.R;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.reflect.Field;

public class AdjustTimeDialog extends BaseBottomSheetFragment implements View.OnClickListener {

    public EditText startHoursInput;
    public EditText startMinuteInput;
    public EditText startSecondInput;
    public EditText endHoursInput;
    public EditText endMinuteInput;
    public EditText endSecondInput;
    public Button okButton;
    public ImageView backButton;
    public ProgressCallback listener;
    /**
     * Total length in milliseconds, read from the END_DURATION argument. Without arguments it
     * stays 0, so any end time above zero fails the duration check.
     */
    public long endDuration;

    /**
     * Does nothing without a listener. The three checks run only while the host activity is alive
     * and the fragment is added. Otherwise isTimeValid stays true and the values go to the
     * listener unchecked. When a check fails, a toast is shown and the dialog stays open for
     * correction.
     */
    public final void applyTimeRange() {
        if (listener != null) {
            long start = PermissionUtils.toMillis(PermissionUtils.joinTimeParts(startHoursInput.getText().toString(), startMinuteInput.getText().toString(), startSecondInput.getText().toString()));
            long endTime = PermissionUtils.toMillis(PermissionUtils.joinTimeParts(endHoursInput.getText().toString(), endMinuteInput.getText().toString(), endSecondInput.getText().toString()));
            long fulDuration = endDuration;

            boolean isTimeValid = true;
            if (PermissionUtils.isActivityAlive(activity) && isAdded()) {

                String songDurationString = PermissionUtils.formatDuration(fulDuration);

                // A zero-length range is rejected with the same message as a reversed one.
                if ((endTime - start) == 0) {
                    isTimeValid = false;
                    Toast.makeText(activity, getString(R.string.obaudiopicker_err_time_enter), Toast.LENGTH_LONG).show();
                } else if (endTime > fulDuration || start > fulDuration) {
                    isTimeValid = false;
                    Toast.makeText(activity, String.format(getString(R.string.obaudiopicker_err_time_end_song_duration), songDurationString), Toast.LENGTH_SHORT).show();
                } else if (endTime < start) {
                    isTimeValid = false;
                    Toast.makeText(activity, getString(R.string.obaudiopicker_err_time_enter), Toast.LENGTH_LONG).show();
                }
            }



            if (isTimeValid) {
                // The listener is called before dismissing. The state-loss variant of dismiss does
                // not throw when the activity has already saved its state.
                listener.onProgress(start, endTime);
                if (PermissionUtils.isActivityAlive(activity) && isAdded()){
                    dismissAllowingStateLoss();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        final int id = v.getId();

        if (id == ViewIds4.btnOk) {
            applyTimeRange();

        } else if (id == ViewIds4.back) {
            if (PermissionUtils.isActivityAlive(activity) && isAdded()) {
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The cast relies on the base class building a BottomSheetDialog. The layout is inflated
        // without a parent and set as its content.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View contentView = View.inflate(getContext(), R.layout.obaudiopicker_layout_adjustment_time, null);
        dialog.setContentView(contentView);
        startMinuteInput = (EditText) contentView.findViewById(ViewIds4.editStartMinute);
        startSecondInput = (EditText) contentView.findViewById(ViewIds4.editStartSecond);
        endMinuteInput = (EditText) contentView.findViewById(ViewIds4.editEndMinute);
        endSecondInput = (EditText) contentView.findViewById(ViewIds4.editEndSecond);
        startHoursInput = (EditText) contentView.findViewById(ViewIds4.editStartHours);
        endHoursInput = (EditText) contentView.findViewById(ViewIds4.editEndHours);
        okButton = (Button) contentView.findViewById(ViewIds4.btnOk);
        backButton = (ImageView) contentView.findViewById(ViewIds4.back);
        okButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        if (getArguments() != null) {

            if (PermissionUtils.isActivityAlive(activity) && isAdded()) {

                long startTime = getArguments().getLong("START_TIME");
                endDuration = getArguments().getLong("END_DURATION");

                // Milliseconds are split by integer division, which drops any leftover
                // milliseconds. For example, 3725999 gives 3725 seconds: 1 hour, 62 % 60 = 2
                // minutes and 5 seconds. Hours are not wrapped, so 90000 seconds shows 25 hours.
                long seconds = startTime / 1000;
                int hours = (int) (seconds / 3600);
                int minutes = (int) ((seconds / 60) % 60);
                int second = (int) (seconds % 60);

                startHoursInput.setText(String.format(getString(R.string.obaudiopicker_format_time), hours));
                startMinuteInput.setText(String.format(getString(R.string.obaudiopicker_format_time), minutes));
                startSecondInput.setText(String.format(getString(R.string.obaudiopicker_format_time), second));

                long endTime = getArguments().getLong("END_TIME");

                long endTimeSecond = endTime / 1000;
                int endHour = (int) (endTimeSecond / 3600);
                int endMinute = (int) ((endTimeSecond / 60) % 60);
                int endSecond = (int) (endTimeSecond % 60);

                endHoursInput.setText(String.format(getString(R.string.obaudiopicker_format_time), endHour));
                endMinuteInput.setText(String.format(getString(R.string.obaudiopicker_format_time), endMinute));
                endSecondInput.setText(String.format(getString(R.string.obaudiopicker_format_time), endSecond));
            }
        }


        try {
            // Reads BottomSheetDialog's private behavior field by reflection and turns off hiding,
            // so the sheet cannot be dragged down to hide. If the field is missing or
            // inaccessible, the exception is printed and the sheet keeps its default behaviour.
            Field behaviorField = dialog.getClass().getDeclaredField("behavior");
            behaviorField.setAccessible(true);
            final BottomSheetBehavior behavior = (BottomSheetBehavior) behaviorField.get(dialog);
            behavior.setHideable(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


        // Done on the last field submits the same way as the OK button and consumes the action.
        // Other actions fall through to default handling.
        endSecondInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_DONE) {
                    applyTimeRange();
                    return true;
                }
                return false;
            }
        });


        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


}

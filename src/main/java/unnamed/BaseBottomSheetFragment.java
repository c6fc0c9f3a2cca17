/*
 * Stores the host in activity when it is a FragmentActivity and builds one ProgressDialog on it
 * the first time a spinner is asked for; onDestroy dismisses it. Shows are not counted, so one
 * hideProgressBar undoes any number of showProgressBarWithoutHide calls.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.gifmaker.videobanner.animated.R;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the audio picker's bottom sheets (editors, recorder, time adjustment): keeps the host
 * activity from onAttach and shows a blocking progress dialog on request.
 */
public class BaseBottomSheetFragment extends BottomSheetDialogFragment {

    public FragmentActivity activity;

    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity is never cleared here, so it keeps the last host after detaching.
        // getLifecycleActivity, by contrast, reads the framework's value.
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
        }
    }

    @Override
    public void onDestroy() {
        hideProgressBar();
        super.onDestroy();
    }

    /** The activity this sheet is attached to, or null once detached. */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    /** Shows a spinner that stays until hideProgressBar; built once and reused. */
    public void showProgressBarWithoutHide() {
        // The dialog needs a live window to attach to. Otherwise nothing is shown, and the next
        // call tries again.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(R.string.obaudiopicker_please_wait));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgressBar() {
        // Dismissing keeps the dialog object, so the next show reuses it with the same message.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}

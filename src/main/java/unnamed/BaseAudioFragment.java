/*
 * Keeps the host as baseActivity only when it is an ObBaseAudioActivity, so under any other host
 * every toolbar and dialog method does nothing. The toolbar helpers write into the host's toolbar
 * and title view fields and check each of them for null. One ProgressDialog per fragment is
 * created on the first show, reused after that, and dismissed in onDestroy.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gifmaker.videobanner.animated.R;
import com.talrono.audiopicker.ui.activity.ObBaseAudioActivity;

/**
 * Base of the audio picker's list screens hosted by ObBaseAudioActivity: keeps the host, drives
 * its toolbar and shows a blocking progress dialog on request.
 */
public class BaseAudioFragment extends Fragment {

    public ObBaseAudioActivity baseActivity;

    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Under any other host baseActivity stays null, so the toolbar is left alone and no
        // spinner appears.
        if (context instanceof ObBaseAudioActivity) {
            baseActivity = (ObBaseAudioActivity) context;
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialog from staying on screen after the fragment is gone.
        hideProgressBar();
        super.onDestroy();
    }

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    /** Hides the host's toolbar (screens shown inside a pager have their own header). */
    public void hideToolbar() {
        if (baseActivity != null && baseActivity.toolBar != null) {
            baseActivity.toolBar.setVisibility(View.GONE);
        }
    }

    public void setToolbarTitle(String title) {
        if (baseActivity != null && baseActivity.titleView != null) {
            baseActivity.titleView.setText(title);
        }
    }

    public void setToolbarTitle(int titleId) {
        if (baseActivity != null) {
            // The string is resolved through the host, so without a host the title stays as it is.
            setToolbarTitle(baseActivity.getString(titleId));
        }
    }

    /** Shows a spinner that stays until hideProgressBar; built once and reused. */
    public void showProgressBarWithoutHide() {
        // The dialog is built on the host's context and needs a live window. Without a host, or
        // with a finishing one, the call is skipped and a later call tries again.
        if (baseActivity == null || baseActivity.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(baseActivity);
            progressDialog.setMessage(baseActivity.getString(R.string.obaudiopicker_please_wait));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        // Shows are not counted: repeated calls while it is open do nothing, and one
        // hideProgressBar closes it.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /** Like showProgressBarWithoutHide, with the given message (an open spinner takes the new text). */
    public void showDefaultProgressBarWithoutHide(String message) {
        showProgressBarWithoutHide();
        // The dialog is still null when the host was missing or finishing, and then the message is
        // dropped.
        if (progressDialog != null) {
            progressDialog.setMessage(message);
        }
    }

    public void hideProgressBar() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}

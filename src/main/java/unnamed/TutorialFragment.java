/*
 * Keeps the host activity when it is a BaseFragmentTutorialVideoActivity and can show a blocking
 * please-wait dialog over it. The reference is taken in onAttach and cleared in onDetach. The
 * dialog, once created, is reused and is dismissed only in onDestroy.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;

import com.gifmaker.videobanner.animated.R;
import com.ui.activity.BaseFragmentTutorialVideoActivity;

public class TutorialFragment extends Fragment {
    public BaseFragmentTutorialVideoActivity tutorialActivity;
    public ProgressDialog progressDialog;

    @Override
    @TargetApi(23)
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseFragmentTutorialVideoActivity) {
            this.tutorialActivity = (BaseFragmentTutorialVideoActivity) context;
        }
    }

    @Override
    public void onDestroy() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        this.tutorialActivity = null;
        super.onDetach();
    }

    public void showProgressBarWithoutHide() {
        // The dialog is built once with spinner style 0, made indeterminate and not cancellable,
        // and later calls only re-show it if hidden, so repeated calls never stack dialogs.
        if (ActivityUtils.isActivityAlive(this.tutorialActivity)) {
            if (this.progressDialog == null) {
                this.progressDialog = new ProgressDialog(this.tutorialActivity, R.style.RoundedProgressDialog);
                this.progressDialog.setMessage(getString(R.string.please_wait));
                this.progressDialog.setProgressStyle(0);
                this.progressDialog.setIndeterminate(true);
                this.progressDialog.setCancelable(false);
                this.progressDialog.show();
            } else if (!this.progressDialog.isShowing()) {
                this.progressDialog.show();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On API 23 and above the Context overload already sets the reference, so this overload
        // acts only on older versions.
        if (Build.VERSION.SDK_INT < 23 && (activity instanceof BaseFragmentTutorialVideoActivity)) {
            this.tutorialActivity = (BaseFragmentTutorialVideoActivity) activity;
        }
    }
}

/*
 * Base fragment that keeps a reference to its host BaseFragmentActivity while attached and uses it
 * to drive the host's action bar, its title view and one blocking progress dialog. The host is
 * stored in onAttach and cleared in onDetach, so the toolbar helpers need the fragment to be
 * attached when they are called. The progress dialog is created on the first show, reused on later
 * shows, and dismissed in onDestroy.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gifmaker.videobanner.animated.R;
import com.ui.activity.BaseFragmentActivity;

import java.io.Serializable;

public class BaseFragment4 extends Fragment implements Serializable {

    public BaseFragmentActivity baseActivity;

    private ProgressDialog progressDialog;

    public BaseFragment4 createFragment(Bundle extra) {

        return null;

    }

    /**
     * The activity this fragment is attached to, or null when detached.
     */
    public FragmentActivity getLifecycleActivity() {

        return getActivity();

    }

    public void hideProgressBar() {

        if (progressDialog != null) {

            progressDialog.dismiss();

        }

    }

    public void hideToolbar() {

        // Needs the fragment to be attached, because baseActivity is null before onAttach and
        // after onDetach.
        BaseActivity2 baseActivity2 = baseActivity;

        if (baseActivity2.getSupportActionBar() != null) {

            baseActivity2.getSupportActionBar().hide();

        }

    }

    @Override
    @TargetApi(23)
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof BaseFragmentActivity) {

            baseActivity = (BaseFragmentActivity) context;

        }

    }

    /**
     * On API 23 and above the Context overload already stores the host, so this overload stores it
     * only on older versions.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            if (activity instanceof BaseFragmentActivity) {

                baseActivity = (BaseFragmentActivity) activity;

            }

        }


    }

    @Override
    public void onDestroy() {

        // Dismissed before super.onDestroy so the dialog is not left on screen once the fragment
        // is gone.
        hideProgressBar();

        super.onDestroy();

    }

    @Override
    public void onDetach() {
        baseActivity = null;
        super.onDetach();

    }

    public void removeToolBarElevation() {

        BaseActivity2 baseActivity2 = baseActivity;

        // Any failure, including a null host, is printed and then ignored, so the call never
        // throws.
        try {

            if (baseActivity2.getSupportActionBar() != null) {

                baseActivity2.getSupportActionBar().setElevation(0.0F);

            }

        } catch (Throwable ex) {

            ex.printStackTrace();

        }

    }

    public void setToolbarTitle(int titleId) {

        if (baseActivity.titleView != null) {

            baseActivity.titleView.setText(titleId);

        }

    }

    public void setToolbarTitle(String title) {

        if (baseActivity.titleView != null) {

            baseActivity.titleView.setText(title);

        }

    }

    public void setToolbarTitleBold() {

        if (baseActivity.titleView != null) {

            baseActivity.titleView.setTypeface(baseActivity.titleView.getTypeface(), Typeface.BOLD);

        }

    }

    public void showProgressBarWithoutHide() {

        // Nothing is shown when ActivityUtils reports the host as not alive, which includes the
        // detached case.
        if (ActivityUtils.isActivityAlive(baseActivity)) {

            if (progressDialog == null) {

                progressDialog = new ProgressDialog(baseActivity, R.style.RoundedProgressDialog);

                progressDialog.setMessage(getResources().getString(R.string.please_wait));

                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

                progressDialog.setIndeterminate(true);

                // Back presses cannot close the dialog, so only hideProgressBar or onDestroy
                // removes it.
                progressDialog.setCancelable(false);

                progressDialog.show();

            } else {

                // An existing dialog is shown again with the message it was first built with.
                if (!progressDialog.isShowing()) {

                    progressDialog.show();

                }

            }

        }

    }

    public void showProgressBarWithoutHide(String message) {

        if (ActivityUtils.isActivityAlive(baseActivity)) {

            // The message is used only when the dialog is first created. For example, a later call
            // with "Saving" while the dialog exists re-shows the old text.
            if (progressDialog == null) {

                progressDialog = new ProgressDialog(baseActivity, R.style.RoundedProgressDialog);

                progressDialog.setMessage(message);

                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

                progressDialog.setIndeterminate(true);

                progressDialog.setCancelable(false);

                progressDialog.show();

            } else {

                if (!progressDialog.isShowing()) {

                    progressDialog.show();

                }

            }

        }

    }

}

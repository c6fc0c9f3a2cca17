/*
 * Records any Activity host in onAttach and clears it in onDetach, so every helper does nothing
 * outside that span. Titles go to the font picker host's titleView field when the host is that
 * activity, and otherwise to the Activity title. A single ProgressDialog is created on first
 * demand and kept across shows. onDestroy dismisses it, and that runs before onDetach drops the
 * host.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gifmaker.videobanner.animated.R;
import com.talrono.obfontpicker.ui.activity.ObFontBaseFragmentActivity;

/**
 * Base of the font picker screens (also known as FontBaseFragment): keeps the host activity,
 * writes the toolbar title and shows a blocking progress dialog.
 */
public class BaseFragment extends Fragment {

    public Activity baseActivity;

    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            baseActivity = (Activity) context;
        }
    }

    @Override
    public void onDestroy() {
        // The dialog must not outlive the activity it was built on.
        hideProgressBar();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        baseActivity = null;
        super.onDetach();
    }

    /** Title goes to the host's own title view when it has one, else to the activity title. */
    public void setToolbarTitle(String title) {
        // The branch is chosen by the host's type, not by its title view. A font picker host with
        // a null titleView gets no title at all, not an activity title.
        if (baseActivity instanceof ObFontBaseFragmentActivity) {
            TextView titleView = ((ObFontBaseFragmentActivity) baseActivity).titleView;
            if (titleView != null) {
                titleView.setText(title);
            }
        } else if (baseActivity != null) {
            baseActivity.setTitle(title);
        }
    }

    public void setToolbarTitle(int titleId) {
        if (baseActivity != null) {
            // The string is looked up through the host, so the int form also does nothing while
            // detached.
            setToolbarTitle(baseActivity.getString(titleId));
        }
    }

    /** Shows a spinner that stays until hideProgressBar; built once and reused. */
    public void showProgressBarWithoutHide() {
        // The host must pass ActivityUtils.isActivityAlive before a dialog window is attached to
        // it. Otherwise the call is skipped.
        if (!ActivityUtils.isActivityAlive(baseActivity)) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(baseActivity);
            progressDialog.setMessage(baseActivity.getString(R.string.ob_font_please_wait));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgressBar() {
        // Only an open dialog is dismissed; with none open, nothing happens.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}

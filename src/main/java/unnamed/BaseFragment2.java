/*
 * Caches the FragmentActivity host between onAttach and onDetach and builds one loading dialog on
 * it when first needed. showLoading and dismissLoading are not counted, so two shows need only one
 * dismiss. onDestroy dismisses the dialog before onDetach clears the host. getLifecycleActivity
 * reads the framework's getActivity rather than the cached field.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gifmaker.videobanner.animated.R;

/**
 * Base of the editor and catalog fragments: keeps the host activity (baseActivity, also
 * getLifecycleActivity()) and shows a blocking "please wait" dialog through showLoading /
 * dismissLoading (hideProgressBar does the same).
 */
public class BaseFragment2 extends Fragment {

    public FragmentActivity baseActivity;

    /**
     * Null until the first showLoading; after that the same dialog is reused.
     */
    public ProgressDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentActivity) {
            baseActivity = (FragmentActivity) context;
        }
    }

    @Override
    public void onDestroy() {
        // The dialog must not outlive the activity it was built on.
        dismissLoading();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared after super.onDetach, so baseActivity is still set while the framework detaches.
        baseActivity = null;
    }

    /**
     * The activity this fragment is attached to, or null when detached.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    /**
     * Shows the spinner dialog; it is built once and reused, and cannot be cancelled by the user.
     */
    public void showLoading() {
        // isAdded is checked too, because getString below throws when the fragment is not
        // attached.
        if (!ActivityUtils.isActivityAlive(baseActivity) || !isAdded()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(baseActivity);
            loadingDialog.setMessage(getString(R.string.screens_please_wait));
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadingDialog.setIndeterminate(true);
            loadingDialog.setCancelable(false);
        }
        // Calls made while the dialog is open do nothing.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void hideProgressBar() {
        dismissLoading();
    }
}

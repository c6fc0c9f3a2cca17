/*
 * Records the host in onAttach when the context is an Activity and clears it in onDetach, so
 * baseActivity is null outside the attached span.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Base of the in-house ads tabs: keeps the host activity while attached.
 */
public class BaseAdsFragment extends Fragment {

    public Activity baseActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            baseActivity = (Activity) context;
        }
    }

    @Override
    public void onDetach() {
        baseActivity = null;
        super.onDetach();
    }
}

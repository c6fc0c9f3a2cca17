/*
 * Fragment that relays onActivityResult to a settable listener, so code that is not a fragment can
 * receive results.
 */
package unnamed;

import android.content.Intent;

/**
 * A hosted fragment that wants the activity results BaseFragmentActivity receives. The host
 * finds it by its class-name tag and forwards each result; the fragment hands it to
 * resultListener.
 */
public class ActivityResultFragment extends BaseFragment4 {

    public interface ResultListener {
        void onResult(int requestCode, int resultCode, Intent data);
    }

    public ResultListener resultListener;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The listener is optional; results arriving while none is set are dropped after the
        // superclass handling.
        if (resultListener != null) {
            resultListener.onResult(requestCode, resultCode, data);
        }
    }
}

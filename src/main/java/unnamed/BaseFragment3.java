/*
 * Gives both activity and baseActivity the same host in onAttach, but only when it is a
 * BaseCompatActivity, and nulls both in onDetach. Under any other host both stay null, while
 * getLifecycleActivity still returns the framework's activity.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the audio picker's tab screens (music, recordings, my music, text to speech...): keeps the
 * host activity from onAttach, under both names the screens use. The tabs live in
 * ObAudioPickerMainActivity, and some of them also in ObBaseAudioActivity; both are
 * BaseCompatActivity.
 */
public class BaseFragment3 extends Fragment {

    public BaseCompatActivity activity;
    public BaseCompatActivity baseActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseCompatActivity) {
            activity = (BaseCompatActivity) context;
            baseActivity = activity;
        }
    }

    @Override
    public void onDetach() {
        activity = null;
        baseActivity = null;
        super.onDetach();
    }

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}

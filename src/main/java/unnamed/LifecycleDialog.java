/*
 * Gives dialog fragments one accessor for their host activity, returning exactly what getActivity
 * returns.
 */
package unnamed;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Dialog fragment base that names its host activity getLifecycleActivity().
 */
public class LifecycleDialog extends DialogFragment {

    /**
     * The activity this dialog is attached to, or null when detached.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}

/*
 * Each picker is bound to one owner, a fragment or an activity, and the constructor leaves the
 * other null. getContext and startForResult try the fragment first and fall back to the activity.
 * requestCode is stored for subclasses, but startForResult sends the code given as its own
 * argument.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Base of the pickers that start a system chooser for a result. The result comes back to the
 * fragment (or activity) that owns the picker, under requestCode.
 */
public abstract class BaseIntentPicker {
    public final Fragment fragment;
    public final Activity activity;
    public final int requestCode;

    public BaseIntentPicker(Fragment fragment, int requestCode) {
        this.fragment = fragment;
        this.activity = null;
        this.requestCode = requestCode;
    }

    public BaseIntentPicker(Activity activity, int requestCode) {
        this.fragment = null;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /**
     * The context the picker works in: the fragment's activity, or the activity itself. Null
     * once the fragment is detached.
     */
    public Context getContext() {
        if (fragment != null) {
            return fragment.getActivity();
        }
        return activity;
    }

    /**
     * Starts the chooser; the owner's onActivityResult receives the answer.
     */
    public void startForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            // Starting through the fragment sends the result to the fragment's onActivityResult
            // rather than to its activity's.
            fragment.startActivityForResult(intent, requestCode);
        } else if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}

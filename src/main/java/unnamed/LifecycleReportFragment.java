/*
 * Attaches a headless framework Fragment to an activity so the activity's lifecycle callbacks
 * become androidx Lifecycle events. injectIfNeeded adds one instance under a fixed tag. After
 * that, each lifecycle override calls the superclass method and passes the matching event to
 * dispatch, which hands it to the activity's LifecycleRegistry.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LifecycleRegistryOwner;

public class LifecycleReportFragment extends Fragment {

    /**
     * A LifecycleRegistryOwner activity takes priority. A LifecycleOwner is served only when its
     * lifecycle is a LifecycleRegistry. Any other activity, or none, drops the event.
     */
    public final void dispatch(Lifecycle.Event event) {
        Activity activity = getActivity();
        if (activity instanceof LifecycleRegistryOwner) {
            ((LifecycleRegistryOwner) activity).getLifecycle().handleLifecycleEvent(event);
            return;
        }

        if (activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
            if (lifecycle instanceof LifecycleRegistry) {
                ((LifecycleRegistry) lifecycle).handleLifecycleEvent(event);
            }
        }
    }

    /**
     * Looks up the tag first so repeated calls keep a single fragment. executePendingTransactions
     * runs the commit immediately, so the lookup in a call made right afterwards already finds it.
     */
    public static void injectIfNeeded(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        if (manager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            manager.beginTransaction().add(new LifecycleReportFragment(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag")
                    .commit();
            manager.executePendingTransactions();
        }
    }


    /**
     * ON_CREATE comes from onActivityCreated, so it is sent after the activity's own onCreate has
     * finished.
     */
    @Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		dispatch(Lifecycle.Event.ON_CREATE);
	}

	@Override
	public void onResume() {
		super.onResume();
		dispatch(Lifecycle.Event.ON_RESUME);
	}

	/**
	 * Every override calls super before dispatching, so each event follows the fragment's own
	 * state change.
	 */
	@Override
	public void onStart() {
		super.onStart();
		dispatch(Lifecycle.Event.ON_START);
	}

	@Override
	public void onPause() {
		super.onPause();
		dispatch(Lifecycle.Event.ON_PAUSE);
	}

	@Override
	public void onStop() {
		super.onStop();
		dispatch(Lifecycle.Event.ON_STOP);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dispatch(Lifecycle.Event.ON_DESTROY);
	}
}

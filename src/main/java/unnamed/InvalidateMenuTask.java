/*
 * Clears the shared EraserFragment.sMenuInvalidated flag, then has the host activity rebuild its
 * options menu, but only while that activity is alive and the fragment is still added.
 */
package unnamed;

public class InvalidateMenuTask implements Runnable {

    public final EraserFragment fragment;

    public InvalidateMenuTask(EraserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        EraserFragment.sMenuInvalidated = false;
        if (ActivityUtils.isActivityAlive(fragment.activity) && fragment.isAdded())
            fragment.activity.supportInvalidateOptionsMenu();
    }
}

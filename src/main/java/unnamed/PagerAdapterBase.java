/*
 * Shared constructor for the editor's tab pager adapters.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Base of the editor's tab pager adapters: a FragmentStatePagerAdapter whose pages still receive
 * setUserVisibleHint, which the tool fragments use to refresh their controls when shown.
 */
public abstract class PagerAdapterBase extends FragmentStatePagerAdapter {

    public PagerAdapterBase(FragmentManager fragmentManager) {
        // BEHAVIOR_SET_USER_VISIBLE_HINT keeps the setUserVisibleHint calls on page change, which
        // PatternFragment uses to resync its selection.
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }
}

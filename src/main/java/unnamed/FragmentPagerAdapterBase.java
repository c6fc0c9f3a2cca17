/*
 * Subclasses still supply the pages and their count; this base only fixes the lifecycle flag
 * passed to FragmentPagerAdapter.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Base of the font picker's tab adapter: a FragmentPagerAdapter (pages stay in memory) whose
 * pages still receive setUserVisibleHint.
 */
public abstract class FragmentPagerAdapterBase extends FragmentPagerAdapter {

    public FragmentPagerAdapterBase(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }
}

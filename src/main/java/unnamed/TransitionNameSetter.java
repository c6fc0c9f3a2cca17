/*
 * Runnable that assigns shared-element transition names in pairs. For each index below count it
 * names one shared view and one target view from the matching entries of their name lists. All
 * four lists must hold at least count entries, otherwise get throws IndexOutOfBoundsException.
 */
package unnamed;

import androidx.fragment.app.FragmentTransitionImpl;

import android.view.View;

import java.util.ArrayList;

public class TransitionNameSetter implements Runnable {

    public final int count;
    public final ArrayList sharedViews;
    public final ArrayList sharedNames;
    public final ArrayList targetViews;
    public final ArrayList targetNames;

    public TransitionNameSetter(FragmentTransitionImpl transitionHost, int count, ArrayList sharedViews, ArrayList sharedNames, ArrayList targetViews, ArrayList targetNames) {
        this.count = count;
        this.sharedViews = sharedViews;
        this.sharedNames = sharedNames;
        this.targetViews = targetViews;
        this.targetNames = targetNames;
    }

    public void run() {
        // For count 2, entries 0 and 1 of each view list receive entries 0 and 1 of the matching
        // name list; count 0 changes nothing.
        for (int i = 0; i < count; i++) {
            ViewCompatHelper.setTransitionName((View) sharedViews.get(i), (String) sharedNames.get(i));
            ViewCompatHelper.setTransitionName((View) targetViews.get(i), (String) targetNames.get(i));
        }
    }
}

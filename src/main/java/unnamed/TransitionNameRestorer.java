package unnamed;

import androidx.fragment.app.FragmentTransitionImpl;

import android.view.View;

import java.util.ArrayList;
import java.util.Map;

/**
 * When run, renames each listed view's transition name by looking up its current name in the map.
 * The host passed to the constructor is not kept.
 */
public class TransitionNameRestorer implements Runnable {
    public final ArrayList views;
    public final Map nameMap;

    public TransitionNameRestorer(FragmentTransitionImpl host, ArrayList list, Map map) {
        this.views = list;
        nameMap = map;
    }

    @Override
    public void run() {
        // The size is read once, so the list must not change while run loops.
        int size = this.views.size();
        for (int i = 0; i < size; i++) {
            View view = (View) this.views.get(i);
            String currentName = ViewCompatHelper.getTransitionName(view);
            // A current name missing from the map yields null from get, and that null is passed to
            // setTransitionName.
            ViewCompatHelper.setTransitionName(view, (String) nameMap.get(currentName));
        }
    }
}

package unnamed;

import com.ui.view.fab.FloatingActionMenu;

/**
 * Posted after the last show step of a FloatingActionMenu: marks the menu as open.
 */
public class FabMenuOpenedRunnable implements Runnable {
    public final FloatingActionMenu menu;

    public FabMenuOpenedRunnable(FloatingActionMenu menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        menu.onOpened();
    }
}

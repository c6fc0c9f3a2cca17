/*
 * Toggles a FloatingActionMenu when clicked. An open menu is closed, animated or not according to
 * the menu's animated flag. A closed menu starts its background and icon animations, then posts
 * each visible child button's show on the menu's handler one step apart, and finally posts
 * FabMenuOpenedRunnable one step after the last.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.view.View;

import com.ui.view.fab.FloatingActionButton;
import com.ui.view.fab.FloatingActionMenu;

public class FabMenuClickListener implements View.OnClickListener {

    public final FloatingActionMenu menu;

    public FabMenuClickListener(FloatingActionMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        FloatingActionMenu menu = this.menu;
        boolean animated;
        if (menu.animated) {
            animated = true;
        } else {
            animated = false;
        }
        if (menu.opened) {
            menu.close(animated);
        } else if (!menu.opened) {
            if (menu.backgroundColor != 0) {
                menu.showBackgroundAnimator.start();
            }
            if (menu.iconAnimated) {
                // A dedicated toggle set takes precedence. Otherwise any running close animation
                // is cancelled before the open one starts, so the two do not run on the icon
                // together.
                AnimatorSet animatorSet = menu.iconToggleSet;
                if (animatorSet != null) {
                    animatorSet.start();
                } else {
                    menu.closeAnimatorSet.cancel();
                    menu.openAnimatorSet.start();
                }
            }
            menu.menuOpening = true;
            int visibleButtonsCount = 0;
            int delay = 0;
            // Children are walked from last to first, and only visible FloatingActionButtons take
            // a slot. With animationDelayPerItem 50 and three visible buttons, the shows run at 0,
            // 50 and 100 ms. The opened runnable runs at (3 + 1) × 50 = 200 ms.
            for (int i = menu.getChildCount() - 1; i >= 0; i--) {
                View v = menu.getChildAt(i);
                if (v instanceof FloatingActionButton && v.getVisibility() != View.GONE) {
                    visibleButtonsCount++;
                    menu.uiHandler.postDelayed(new FabShowRunnable(menu, (FloatingActionButton)v, animated), delay);
                    delay += menu.animationDelayPerItem;
                }
            }
            menu.uiHandler.postDelayed(new FabMenuOpenedRunnable(menu), (visibleButtonsCount + 1) * menu.animationDelayPerItem);
        }
    }
}

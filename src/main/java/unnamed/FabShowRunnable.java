/*
 * Shows one button of a floating action menu and its label, unless the menu is open. The label is
 * found as the button's view tag under R.id.fab_label.
 */
package unnamed;

import android.view.View;

import com.gifmaker.videobanner.animated.R;
import com.ui.view.fab.FloatingActionButton;
import com.ui.view.fab.FloatingActionMenu;

public class FabShowRunnable implements Runnable {
  public final FloatingActionMenu menu;
  public final FloatingActionButton button;
  public final boolean animate;

  public FabShowRunnable(
      FloatingActionMenu menu,
      FloatingActionButton button,
      boolean animate) {
    this.menu = menu;
    this.button = button;
    this.animate = animate;
  }

  @Override
  public void run() {
    // While the menu is open, nothing is shown.
    if (menu.menuOpened) {
      return;
    }

    // The menu's own main button is not shown here. Only its label can be.
    if (button != menu.menuButton) {
      button.show(animate);
    }
    FabLabelView fabLabelView = (FabLabelView) button.getTag(R.id.fab_label);
    if (fabLabelView != null && fabLabelView.labelEnabled) {
      // The hide animation is cancelled before the show animation starts, so the two don't
      // overlap. Without animation, the label just becomes visible.
      if (animate && fabLabelView.showAnimation != null) {
        fabLabelView.hideAnimation.cancel();
        fabLabelView.startAnimation(fabLabelView.showAnimation);
      }
      fabLabelView.setVisibility(View.VISIBLE);
    }
  }
}

/*
 * Tints the toolbar's navigation icon white with SRC_ATOP when constructed. The toolbar must
 * already have a navigation icon, or this throws; the host argument is not used.
 */
package unnamed;

import android.graphics.PorterDuff;

import androidx.appcompat.widget.Toolbar;

import com.gifmaker.videobanner.animated.R;

public class ToolbarTinter {
    public Toolbar toolbar;

    public ToolbarTinter(Toolbar toolbar, ToolbarHost host) {
        this.toolbar = toolbar;
        toolbar.getNavigationIcon().setColorFilter(this.toolbar.getResources().getColor(R.color.obaudiopicker_white), PorterDuff.Mode.SRC_ATOP);
    }
}

package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Hides the loading view once a load ends, whether it failed or succeeded. Both callbacks return
 * false.
 */
public class HideOnLoadListener2 implements ImageLoadListener {
    public final ImageLoadHolder.ViewHolder target;

    public HideOnLoadListener2(ImageLoadHolder holder, ImageLoadHolder.ViewHolder target) {
        this.target = (ImageLoadHolder.ViewHolder) target;
    }

    @Override
    public boolean onLoadFailed(LoadException e, Object model, DataSource2 loadTarget, boolean isFirstResource) {
        target.loadingView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Object arg, Object arg2, DataSource2 dataSource2, DataSource dataSource, boolean b) {
        Drawable resource = (Drawable) arg;
        target.loadingView.setVisibility(View.GONE);
        return false;
    }
}

/*
 * Glide request listener that hides a view holder's loading indicator when the image load ends,
 * whether it failed or succeeded. Both callbacks return false, so Glide still applies its default
 * handling and sets the resource or error drawable on the target.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;

public class HideOnLoadListener2 implements RequestListener {
    public final FeaturedOtherAdapter.ViewHolder target;

    /**
     * The adapter argument is not stored; only the view holder is kept.
     */
    public HideOnLoadListener2(FeaturedOtherAdapter holder, FeaturedOtherAdapter.ViewHolder target) {
        this.target = (FeaturedOtherAdapter.ViewHolder) target;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target loadTarget, boolean isFirstResource) {
        target.loadingView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Object arg, Object arg2, Target dataSource2, DataSource dataSource, boolean b) {
        Drawable resource = (Drawable) arg;
        target.loadingView.setVisibility(View.GONE);
        return false;
    }
}

/*
 * Glide target whose loaded resource arrives in onResourceReady and is cast to Drawable there, so
 * a load yielding any other type throws ClassCastException.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class DrawableAdapter extends SimpleTarget {

	public DrawableAdapter(final StickerCatalogSync wrapped) {
	}

	@Override
	public void onResourceReady(final Object drawable, final Transition transition) {
		Drawable d = (Drawable) drawable;
	}

}

package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Image target whose constructor and bindDrawable leave their arguments unused.
 */
public class DrawableAdapter extends ImageTarget {

	public DrawableAdapter(final StickerCatalogSync wrapped) {
	}

	@Override
	public void bindDrawable(final Object drawable, final SizeReadyCallback transition) {
		Drawable d = (Drawable) drawable;
	}

}

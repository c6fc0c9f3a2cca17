/*
 * Loads GIF resources into image views and reads GIF view attributes from XML. applyGifResource
 * decodes a raw, drawable or mipmap resource into a GifDrawable and sets it as the view's image or
 * background. readResourceId calls applyGifResource for the android src and background attributes,
 * so building a GifImageViewAttributes already applies any GIF it can decode. setLoopCount passes
 * a count to the native handle of a GifDrawable and ignores other drawables.
 */
package unnamed;

import com.gifmaker.videobanner.animated.R;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import pl.droidsonroids.gif.GifInfoHandle;

public final class GifUtils {

	/**
	 * For any other type, applyGifResource returns false and readResourceId returns 0.
	 */
	public static final List<String> SUPPORTED_RESOURCE_TYPES = Arrays.asList("raw", "drawable", "mipmap");

	public static void setLoopCount(int loopCount, Drawable drawable) {
		if (drawable instanceof GifDrawable) {
			GifInfoHandle handle = ((GifDrawable) drawable).mNativeInfoHandle;
			handle.setLoopCount(loopCount);
		}
	}

	/**
	 * Returns false without touching the view when the view has no resources, the type is
	 * unsupported, or decoding throws. Otherwise setSrc true sets the image and false sets the
	 * background.
	 */
	public static boolean applyGifResource(ImageView view, boolean setSrc, int resId) {
		Resources resources = view.getResources();
		if (resources == null) {
			return false;
		}
		try {
			if (!SUPPORTED_RESOURCE_TYPES.contains(resources.getResourceTypeName(resId))) {
				return false;
			}

			Drawable drawable = new GifDrawable(resources, resId);
			if (setSrc) view.setImageDrawable(drawable);
			else view.setBackground(drawable);
			return true;
		} catch (IOException | Resources.NotFoundException e) {
			return false;
		}
	}

	public static class GifAttributes {
		public final int loopCount;

		public boolean freezesAnimation;

		public GifAttributes() {
			// -1 matches the default the styled constructor uses when loopCount is not set.
			this.loopCount = -1;
			this.freezesAnimation = false;
		}

		public GifAttributes(View view, AttributeSet attrs, int defStyle, int styleId) {
			TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.GifView, defStyle, styleId);
			this.freezesAnimation = a.getBoolean(R.styleable.GifView_freezesAnimation, false);
			this.loopCount = a.getInt(R.styleable.GifView_loopCount, -1);
			// The TypedArray is recycled only after both values are read from it.
			a.recycle();
		}
	}

	public static class GifImageViewAttributes extends GifAttributes {
		public final int srcResId;
		public final int backgroundResId;

		public GifImageViewAttributes() {
			this.srcResId = 0;
			this.backgroundResId = 0;
		}

		public GifImageViewAttributes(ImageView view, AttributeSet attrs, int defStyle, int styleId) {
			super(view, attrs, defStyle, styleId);
			this.srcResId = readResourceId(view, attrs, true);
			this.backgroundResId = readResourceId(view, attrs, false);
		}

		// Returns the resource id only when it is a supported type that could not be applied as a GIF
		public static int readResourceId(ImageView view, AttributeSet attrs, boolean isSrc) {
			// 0 is the default when the attribute is missing or is not a resource reference, so
			// such views skip the lookup and return 0.
			int resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", isSrc ? "src" : "background", 0);
			if (resId > 0) {
				String resType = view.getResources().getResourceTypeName(resId);
				if (SUPPORTED_RESOURCE_TYPES.contains(resType) && !applyGifResource(view, isSrc, resId)) {
					return resId;
				}
			}
			return 0;
		}
	}
}

/*
 * Draws one Lottie image layer. getImage finds the bitmap for the layer's refId through the
 * drawable's ImageAssetManager. It rebuilds that manager when the view context changes, and it
 * caches loaded bitmaps on the manager. draw and getBounds both scale the bitmap by
 * LottieUtils.getScale(). A value callback on COLOR_FILTER sets an animated color filter that draw
 * applies to the paint.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.io.IOException;

public class LottieImageLayer extends ChooseOptions {
  public final Paint paint = new LottiePaint(3);
  /**
   * Source and destination rectangles reused by every draw call.
   */
  public final Rect src = new Rect();
  public final Rect dst = new Rect();

  /**
   * Null until a color-filter callback is added. It is cleared again when that callback is null.
   */
  public BaseSource<ColorFilter, ColorFilter> colorFilterAnimation;

  public LottieImageLayer(ChooseRequest lottieDrawable, LayerModel layerModel) {
    super(lottieDrawable, layerModel);
  }

  @SuppressWarnings("SuspiciousNameCombination")
  @Override public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    // The bounds from the superclass are replaced only when a bitmap is available. For example, a
    // 100x50 bitmap at scale 2 becomes 0,0,200,100 before mapping through boundsMatrix.
    super.getBounds(outBounds, parentMatrix, applyParents);
    Bitmap bitmap = getImage();
    if (bitmap != null) {
      float width = bitmap.getWidth() * LottieUtils.getScale();
      float height = bitmap.getHeight() * LottieUtils.getScale();
      outBounds.set(0, 0, width, height);
      boundsMatrix.mapRect(outBounds);
    }
  }

  @Override public <T> void addValueCallback(T property, ValueCallback<T> callback) {
    // Every property goes to the key-path resolver. Only the color filter also sets up a local
    // animation.
    keyPathResolver.resolve(property, callback);
    if (property == LottieProperties.COLOR_FILTER) {
      if (callback == null) {
        colorFilterAnimation = null;
      } else {
        colorFilterAnimation = new ValueCallbackAnimation<ColorFilter, ColorFilter>(callback, null);
      }
    }
  }

  @Override public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    Bitmap bitmap = getImage();
    // A missing or recycled bitmap draws nothing, since drawing a recycled bitmap throws.
    if (bitmap == null || bitmap.isRecycled()) {
      return;
    }

    float density = LottieUtils.getScale();

    paint.setAlpha(parentAlpha);
    if (colorFilterAnimation != null) {
      paint.setColorFilter(colorFilterAnimation.getValue());
    }
    // Saves before concatenating the parent matrix and restores afterwards, so the transform
    // doesn't carry over to later drawing on the canvas.
    canvas.save();
    canvas.concat(parentMatrix);

    src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
    // The destination is the bitmap's size times the scale, truncated. For example, 100x50 at
    // scale 1.5 gives 150x75.
    dst.set(0, 0, (int) (bitmap.getWidth() * density), (int) (bitmap.getHeight() * density));

    canvas.drawBitmap(bitmap, src, dst, paint);
    canvas.restore();
  }

  public final Bitmap getImage() {
    String refId = layerModel.refId;
    ChooseRequest lottieDrawable = request;
    Drawable.Callback callback = lottieDrawable.getCallback();
    Bitmap bitmap = null;
    ImageAssetManager mImageAssetManager;
    // With no callback there is no manager, and the method returns null.
    if (callback == null) {
      mImageAssetManager = null;
    } else {
      ImageAssetManager current = lottieDrawable.imageAssetManager;
      if (current != null) {
        Drawable.Callback viewCallback = lottieDrawable.getCallback();
        Context context;
        // A context is known only when the callback is a View.
        if (viewCallback == null || !(viewCallback instanceof View)) {
          context = null;
        } else {
          context = ((View) viewCallback).getContext();
        }
        // Drop the cached manager when the view's context has changed.
        if (!(context == null && current.context == null || current.context.equals(context))) {
          lottieDrawable.imageAssetManager = null;
        }
      }
      // An images source takes priority over an images folder. If neither is set, the manager
      // stays null.
      if (lottieDrawable.imageAssetManager == null) {
        if (lottieDrawable.imagesSource != null) {
          lottieDrawable.imageAssetManager = new ImageAssetManager(lottieDrawable.getCallback(),
              lottieDrawable.imagesSource, lottieDrawable.bitmapProvider, lottieDrawable.composition.images, true);
        } else {
          String imagesFolder = lottieDrawable.imagesFolder;
          if (imagesFolder != null && !imagesFolder.isEmpty()) {
            lottieDrawable.imageAssetManager = new ImageAssetManager(lottieDrawable.getCallback(),
                lottieDrawable.imagesFolder, lottieDrawable.bitmapProvider, lottieDrawable.composition.images, false);
          }
        }
      }
      mImageAssetManager = lottieDrawable.imageAssetManager;
    }
    if (mImageAssetManager != null) {
      // An unknown refId gives a null asset and a null result.
      ImageAsset imageAsset = mImageAssetManager.imageAssets.get(refId);
      if (imageAsset != null) {
        Bitmap cachedBitmap = imageAsset.bitmap;
        if (cachedBitmap != null) {
          bitmap = cachedBitmap;
        } else {
          BitmapProvider bitmapProvider = mImageAssetManager.bitmapProvider;
          // A bitmap provider takes over loading completely. Its result is cached only when it is
          // non-null.
          if (bitmapProvider != null) {
            bitmap = bitmapProvider.fetch(imageAsset);
            if (bitmap != null) {
              mImageAssetManager.putBitmap(refId, bitmap);
            }
          } else {
            String filename = imageAsset.fileName;
            BitmapFactory.Options inContext = new BitmapFactory.Options();
            // The decoder is given inScaled and this inDensity, so BitmapFactory may rescale the
            // image to the device density.
            inContext.inScaled = true;
            inContext.inDensity = 160;
            try {
              // This IllegalStateException is not an IOException, so the catch below does not stop
              // it and it reaches the caller.
              if (TextUtils.isEmpty(mImageAssetManager.imagesFolder)) {
                throw new IllegalStateException("You must set an images folder before loading an image. Set it with LottieComposition#setImagesFolder or LottieDrawable#setImagesFolder");
              }
              String imagePath = mImageAssetManager.imagesFolder + filename;
              if (imagePath != null && !imagePath.isEmpty()) {
                // One '/' means an assets path, more mean a file system path.
                int slashCount = imagePath.length() - imagePath.replaceAll("/", "").length();
                if (slashCount != 0) {
                  Bitmap resized;
                  if (slashCount == 1) {
                    Bitmap decoded = BitmapFactory.decodeStream(mImageAssetManager.context.getAssets().open(imagePath),
                        null, inContext);
                    if (decoded == null) {
                      // A failed decode returns null and caches nothing, so the next call tries
                      // again.
                      return bitmap;
                    }
                    // Resized to the asset's declared width and height, and cached under refId.
                    resized = LottieUtils.resizeBitmap(decoded, imageAsset.width, imageAsset.height);
                    mImageAssetManager.putBitmap(refId, resized);
                  } else {
                    int defaultMode = AppConstants3.DEFAULT_MODE;
                    File fileInput = imagePath.length() == 0 ? null : new File(imagePath.replace("file://", ""));
                    Bitmap bitmapOriginal = BitmapFactory.decodeFile(fileInput.getAbsolutePath(), inContext);
                    if (bitmapOriginal == null) {
                      return bitmap;
                    }
                    resized = LottieUtils.resizeBitmap(bitmapOriginal, imageAsset.width, imageAsset.height);
                    mImageAssetManager.putBitmap(refId, resized);
                  }
                  bitmap = resized;
                }
              }
            } catch (IOException e) {
              // The image could not be read; no bitmap is returned.
            }
          }
        }
      }
    }
    return bitmap;
  }
}

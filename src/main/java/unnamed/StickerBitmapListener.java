package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;
import com.ui.view.sticker.StickerView;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;

public class StickerBitmapListener implements RequestListener<Bitmap> {
  public final ObCShapeMainActivity activity;

  public StickerBitmapListener(ObCShapeMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
    this.activity.dismissProgress();
    String str = ObCShapeMainActivity.TAG;
    this.activity.onStickerLoadFinished();
    return false;
  }

  @Override
  public boolean onResourceReady(Bitmap resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
    this.activity.dismissProgress();
    String str = ObCShapeMainActivity.TAG;
    // A mutable copy gives the sticker its own bitmap, apart from the one Glide delivered.
    Bitmap bitmap = resource.copy(resource.getConfig(), true);
    BitmapDrawable drawable = new BitmapDrawable(this.activity.getResources(), bitmap);
    try {
      StickerItem item = new StickerItem(drawable);
      String path = this.activity.imagePath;
      String utilsTag = ShapeFileStorage.logTag;
      item.imagePath = path != null && !path.startsWith("file://") ? "file://" + path : path;
      item.opacity = 100;
      // Opacity 100 becomes alpha 255, from 100 × 2.55.
      item.drawable.setAlpha((int) (100 * 2.55));
      item.flipped = false;
      StickerView stickerView = this.activity.stickerView;
      // add right away once laid out, otherwise wait for layout
      if (ViewCompatHelper.isLaidOut(stickerView)) {
        stickerView.addSticker(item, 1, 1);
      } else {
        stickerView.post(new AddStickerRunnable(stickerView, item, 1, 1));
      }
      this.activity.onStickerLoadFinished();
      return false;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }
}

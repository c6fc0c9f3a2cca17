package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Image-load callbacks for a category row. The progress view is hidden either way, and the
 * container background and content visibility then reflect failure or success.
 */
public class CategoryImageListener implements ImageLoadListener {

    public final CategoryAdapter item;
    public final CategoryAdapter.ViewHolder viewHolder;

    public CategoryImageListener(CategoryAdapter item, CategoryAdapter.ViewHolder viewHolder) {
        this.item = item;
        this.viewHolder = viewHolder;
    }

    @Override
    public boolean onLoadFailed(LoadException e, Object model, ImageTarget target, boolean isFirstResource) {
        viewHolder.progressView.setVisibility(View.GONE);
        // Colour lookups need item.context, so they are skipped when isContextValid rejects it,
        // while the progress view is still hidden.
        if (PermissionUtils.isContextValid(item.context)) {
            viewHolder.containerView.setBackgroundColor(ColorCompat.getColor(item.context, AudioPickerColors.obaudiopicker_category_bg_color));
            viewHolder.contentView.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Object oRes, Object model, ImageTarget target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) oRes;
        viewHolder.progressView.setVisibility(View.GONE);
        // On success the background turns transparent and the content becomes visible, the reverse
        // of the failure branch.
        if (PermissionUtils.isContextValid(item.context)) {
            viewHolder.containerView.setBackgroundColor(ColorCompat.getColor(item.context, AudioPickerColors.obaudiopicker_color_trans));
            viewHolder.contentView.setVisibility(View.VISIBLE);
        }
        return false;
    }
}

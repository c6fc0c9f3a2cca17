/*
 * Click handler for one image row that passes the row's image id and compressed image to the
 * adapter's listener.
 */
package unnamed;

import android.view.View;

public class ItemClickListener3 implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final ImageAdapter.ViewHolder holder;

    public ItemClickListener3(ImageAdapter imageAdapter, ImageAdapter.ViewHolder viewHolder) {
        this.adapter = imageAdapter;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        // RecyclerView reports -1 while the row has no position, for example during removal, so
        // such clicks and clicks with no listener are ignored.
        if (this.adapter.clickListener != null && this.holder.getAdapterPosition() != -1) {
            ImageAdapter adapter = this.adapter;
            adapter.clickListener.onImageClick(adapter.images.get(this.holder.getAdapterPosition()).getImgId(), this.adapter.images.get(this.holder.getAdapterPosition()).getCompressedImg());
        }
    }
}

package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of gallery photos for the photo picker. A tap selects or deselects a photo: mode 1 keeps a
 * single selection, any other mode up to maxCount, with the selection order shown on each photo.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {

    public static final int MODE_SINGLE = 1;

    /** Told when the selection changes; both hooks are optional. */
    public interface SelectionCallback {
        default void onSelectionChanged(int selectedCount) {
        }

        default void onMaxCountReached(int maxCount) {
        }
    }

    public final Context context;
    public final int mode;
    public final int columnCount;
    public final ArrayList<PhotoItem> photos = new ArrayList<>();
    public final ArrayList<PhotoItem> selectedItems = new ArrayList<>();
    public int maxCount = 1;
    public SelectionCallback selectionCallback;

    public PhotoAdapter(Context context, Cursor cursor, int mode, int columnCount) {
        this.context = context;
        this.mode = mode;
        this.columnCount = Math.max(1, columnCount);
        swapCursor(cursor);
    }

    /** Replaces the photos with the rows of a MediaStore images cursor (null clears them). */
    public void swapCursor(Cursor cursor) {
        photos.clear();
        if (cursor != null && !cursor.isClosed()) {
            int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (dataColumn >= 0 && cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(dataColumn);
                    if (path != null && new File(path).exists()) {
                        photos.add(new PhotoItem(path, PhotoItem.TYPE_IMAGE));
                    }
                } while (cursor.moveToNext());
            }
        }
        notifyDataSetChanged();
    }

    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (PhotoItem item : selectedItems) {
            paths.add(item.path);
        }
        return paths;
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int size = parent.getWidth() > 0 ? parent.getWidth() / columnCount
                : context.getResources().getDisplayMetrics().widthPixels / columnCount;
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView badge = new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        int badgeSize = Math.round(24 * density);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0xFF2196F3);
        badge.setBackground(circle);
        badge.setTextColor(Color.WHITE);
        badge.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(badgeSize, badgeSize, Gravity.TOP | Gravity.END);
        int margin = Math.round(4 * density);
        badgeParams.setMargins(margin, margin, margin, margin);
        cell.addView(badge, badgeParams);
        return new PhotoHolder(cell, imageView, badge);
    }

    @Override
    public void onBindViewHolder(@NonNull final PhotoHolder holder, int position) {
        final PhotoItem item = photos.get(position);
        Glide.with(context).load(new File(item.path)).centerCrop().into(holder.imageView);
        int order = selectedItems.indexOf(item);
        if (order >= 0) {
            holder.badge.setVisibility(View.VISIBLE);
            holder.badge.setText(String.valueOf(order + 1));
            holder.imageView.setAlpha(0.7f);
        } else {
            holder.badge.setVisibility(View.GONE);
            holder.imageView.setAlpha(1f);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggle(item);
            }
        });
    }

    private void toggle(PhotoItem item) {
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
        } else if (mode == MODE_SINGLE) {
            selectedItems.clear();
            selectedItems.add(item);
        } else if (selectedItems.size() >= maxCount) {
            if (selectionCallback != null) {
                selectionCallback.onMaxCountReached(maxCount);
            }
            Toast.makeText(context, "You can select up to " + maxCount + " photos", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selectedItems.add(item);
        }
        notifyDataSetChanged();
        if (selectionCallback != null) {
            selectionCallback.onSelectionChanged(selectedItems.size());
        }
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public static class PhotoHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView badge;

        public PhotoHolder(View itemView, ImageView imageView, TextView badge) {
            super(itemView);
            this.imageView = imageView;
            this.badge = badge;
        }
    }
}

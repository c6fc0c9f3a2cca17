/*
 * Callers fill the public frames list and the adapter shows the bitmaps in list order. Each cell
 * is an ImageView built in code with a fixed size, with no layout file.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The trimmer's strip of video frames: one thumbnail per item, each a tenth of the selection
 * width.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameHolder> {

    public final Context context;
    /**
     * The adapter does not watch this list, so callers must send a notify call after changing it.
     */
    public final ArrayList<Bitmap> frames = new ArrayList<>();

    public FrameAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public FrameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // CENTER_CROP fills the fixed cell and cuts off what overflows, rather than leaving bars.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Integer division, e.g. FRAMES_WIDTH 1000 gives 100 px cells, so ten cells span the
        // width; any remainder pixels are dropped.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(
                VideoTrimConstants.FRAMES_WIDTH / 10, VideoTrimConstants.FRAME_HEIGHT));
        return new FrameHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull FrameHolder holder, int position) {
        // A frame that could not be decoded is null and leaves its cell empty.
        holder.imageView.setImageBitmap(frames.get(position));
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    public static class FrameHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public FrameHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}

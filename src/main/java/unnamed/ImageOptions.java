/*
 * Immutable options copied field by field from a mutable Builder. The builder has public fields
 * set directly, with no setters and no build method, and is then passed to the constructor.
 */
package unnamed;

import android.content.Context;

/**
 * Look of the gallery photo picker: the image loader for its thumbnails, the toolbar back icon and
 * the toolbar colour. Built through ImageOptions.Builder and handed to ImagePicker.init.
 */
public class ImageOptions {
    public final Context context;
    public final ImageRequestManager imageLoader;
    public final int backIcon;
    public final int color;

    public static class Builder {
        public Context context;
        public ImageRequestManager imageLoader;
        public int backIcon;
        public int color;
    }

    public ImageOptions(Builder builder) {
        this.context = builder.context;
        this.imageLoader = builder.imageLoader;
        this.backIcon = builder.backIcon;
        this.color = builder.color;
    }
}

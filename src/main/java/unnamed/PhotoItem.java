package unnamed;

import java.io.Serializable;

/**
 * One photo of the picker's grid: its file path and media type (1 = image).
 */
public class PhotoItem implements Serializable {

    public static final int TYPE_IMAGE = 1;

    public final String path;
    public final int mediaType;

    public PhotoItem(String path, int mediaType) {
        this.path = path;
        this.mediaType = mediaType;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PhotoItem && path != null && path.equals(((PhotoItem) other).path);
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }
}

/*
 * Immutable album record for the photo picker that can be passed between Android components as a
 * Parcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A gallery album for the photo picker's loader: id -1 (TYPE_DEFAULT) stands for all photos
 * ("Recent").
 */
public class AlbumItem implements Parcelable {

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_BUCKET = 1;

    public final int type;
    public final long id;
    public final String name;
    public final long count;
    public final String coverPath;

    public AlbumItem(int type, long id, String name, long count, String coverPath) {
        this.type = type;
        this.id = id;
        this.name = name;
        this.count = count;
        this.coverPath = coverPath;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: int, long, string, long,
     * string. Changing one side without the other misreads every later field.
     */
    protected AlbumItem(Parcel in) {
        type = in.readInt();
        id = in.readLong();
        name = in.readString();
        count = in.readLong();
        coverPath = in.readString();
    }

    /** True for the album of all photos. */
    public boolean isAll() {
        // Either test alone is enough. A TYPE_DEFAULT item counts as all photos whatever its id,
        // and so does any item with id -1, even one of TYPE_BUCKET.
        return type == TYPE_DEFAULT || id == -1L;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeLong(count);
        dest.writeString(coverPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AlbumItem> CREATOR = new Creator<AlbumItem>() {
        @Override
        public AlbumItem createFromParcel(Parcel in) {
            return new AlbumItem(in);
        }

        @Override
        public AlbumItem[] newArray(int size) {
            // Only allocates; the entries stay null until they are filled.
            return new AlbumItem[size];
        }
    };
}

/*
 * Data holder for a picked file that Android components can pass around as a Parcelable; the
 * Parcel constructor and writeToParcel must stay mirror images of each other or fields arrive
 * shifted.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked media file: its local path plus what the picker learned about it.
 */
public class MediaItem implements Parcelable {

    /**
     * All fields are public and mutable; strings may be null, since writeString accepts null and
     * readString returns it, and numbers start at 0.
     */
    public String path;
    public String uri;
    public String mimeType;
    public String name;
    public long size;
    public long duration;
    public int width;
    public int height;

    /**
     * Lets the system rebuild items and arrays of items from a Parcel, as the Parcelable contract
     * requires.
     */
    public static final Parcelable.Creator<MediaItem> CREATOR = new Parcelable.Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel source) {
            return new MediaItem(source);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    public MediaItem() {
    }

    /**
     * Reads in write order: four strings, then two longs, then two ints. A new field must go in at
     * the same position in both methods, or every later field is read from the wrong place.
     */
    public MediaItem(Parcel source) {
        path = source.readString();
        uri = source.readString();
        mimeType = source.readString();
        name = source.readString();
        size = source.readLong();
        duration = source.readLong();
        width = source.readInt();
        height = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads them.
        dest.writeString(path);
        dest.writeString(uri);
        dest.writeString(mimeType);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        // Nothing written here is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public String toString() {
        // Leaves out uri, name, width and height.
        return "MediaItem{path='" + path + "', mimeType='" + mimeType + "', size=" + size + ", duration=" + duration + "}";
    }
}

package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A media item returned by EditorHelper, with an optional preview image path.
 */
public class PickedMedia extends MediaItem {

    public String previewPath;

    public static final Parcelable.Creator<PickedMedia> CREATOR = new Parcelable.Creator<PickedMedia>() {
        @Override
        public PickedMedia createFromParcel(Parcel source) {
            return new PickedMedia(source);
        }

        @Override
        public PickedMedia[] newArray(int size) {
            return new PickedMedia[size];
        }
    };

    public PickedMedia() {
    }

    public PickedMedia(Parcel source) {
        super(source);
        previewPath = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(previewPath);
    }
}

/*
 * Adds a long timestamp to MediaItem's parceled state, and CREATOR lets Android rebuild single
 * instances and arrays from a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class DurationParcelable extends MediaItem {

    public long timestamp;

    public static final Parcelable.Creator<DurationParcelable> CREATOR = new Parcelable.Creator<DurationParcelable>() {
        @Override
        public DurationParcelable createFromParcel(Parcel source) {
            return new DurationParcelable(source);
        }

        @Override
        public DurationParcelable[] newArray(int size) {
            return new DurationParcelable[size];
        }
    };

    public DurationParcelable(Parcel source) {
        super(source);
        // Read after the parent's fields because writeToParcel writes the long after them, and
        // swapping the order on either side would misread the data.
        timestamp = source.readLong();
    }

    public DurationParcelable() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(timestamp);
    }
}

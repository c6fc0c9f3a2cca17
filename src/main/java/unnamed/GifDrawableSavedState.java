/*
 * Saved view state holding one native GIF playback-state array per drawable, with null where a
 * drawable is not a GifDrawable. The constructor captures the arrays, restoreState applies the
 * entry at a given index back to a drawable, and the Parcel methods write the count and then each
 * array in order so CREATOR rebuilds the same layout.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import pl.droidsonroids.gif.GifInfoHandle;

public class GifDrawableSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<GifDrawableSavedState> CREATOR = new Parcelable.Creator<GifDrawableSavedState>() {
        @Override
        public GifDrawableSavedState createFromParcel(Parcel parcel) {
            return new GifDrawableSavedState(parcel);
        }

        @Override
        public GifDrawableSavedState[] newArray(int size) {
            return new GifDrawableSavedState[size];
        }
    };

    public final long[][] savedStates;

    /**
     * Index i in savedStates matches position i in drawableArr, so restoreState must be given the
     * drawables in the same order.
     */
    public GifDrawableSavedState(Parcelable parcelable, Drawable... drawableArr) {
        super(parcelable);
        this.savedStates = new long[drawableArr.length][];
        for (int i = 0; i < drawableArr.length; i++) {
            if (drawableArr[i] instanceof GifDrawable) {
                long[][] jArr = this.savedStates;
                GifDrawable gifDrawable = (GifDrawable) drawableArr[i];
                GifInfoHandle gifInfoHandle = gifDrawable.infoHandle;
                // The native state is read while holding the handle's lock, so it is not read
                // during other code synchronized on the same handle.
                synchronized (gifInfoHandle) {
                    jArr[i] = GifInfoHandle.getSavedState(gifInfoHandle.gifInfoPtr);
                }
            } else {
                this.savedStates[i] = null;
            }
        }
    }

    public void restoreState(Drawable drawable, int i) {
        long[][] jArr = this.savedStates;
        // Nothing happens when no state was saved at this index or the drawable is not a
        // GifDrawable; an index at or beyond savedStates.length throws
        // ArrayIndexOutOfBoundsException.
        if (jArr[i] != null && (drawable instanceof GifDrawable)) {
            GifDrawable gifDrawable = (GifDrawable) drawable;
            int applySavedState;
            GifInfoHandle gifInfoHandle = gifDrawable.infoHandle;
            long[] jArr2 = this.savedStates[i];
            Bitmap bitmap = gifDrawable.bitmap;
            synchronized (gifInfoHandle) {
                // The native restore writes into the drawable's bitmap under the handle's lock,
                // and its returned int is passed on to applySavedState.
                applySavedState = GifInfoHandle.restoreSavedState(gifInfoHandle.gifInfoPtr, jArr2, bitmap);
            }
            gifDrawable.applySavedState(applySavedState);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // Length first, then each array; Parcel writes a null array as length -1, which
        // createLongArray reads back as null, so non-GIF slots survive the round trip.
        parcel.writeInt(this.savedStates.length);
        for (Object writeLongArray : this.savedStates) {
            parcel.writeLongArray((long[]) writeLongArray);
        }
    }

    private GifDrawableSavedState(Parcel parcel) {
        super(parcel);
        // Reads in exactly the order writeToParcel wrote: the count, then one long array per slot.
        this.savedStates = new long[parcel.readInt()][];
        int i = 0;
        while (true) {
            long[][] jArr = this.savedStates;
            if (i < jArr.length) {
                jArr[i] = parcel.createLongArray();
                i++;
            } else {
                return;
            }
        }
    }
}

/*
 * Single-method callback that receives a Parcelable result.
 */
package unnamed;

import android.os.Parcelable;

public interface ParcelableCallback2 {
    void onResult(Parcelable result);
}

/*
 * Parcelable handler whose handleIntent gets a context, string list, flag, int and ResultListener,
 * and returns a boolean.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;

import java.util.ArrayList;

public interface ParcelableCallback extends Parcelable {
    boolean handleIntent(Context context, ArrayList<String> intent, boolean bool1,
                         int int1, ResultListener callback);
}

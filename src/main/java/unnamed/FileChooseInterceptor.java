/*
 * Contract for a hook that runs between the user's choice and the picker's result. It is
 * Parcelable so that it can travel to the picker inside an Intent extra.
 */
package unnamed;

import android.app.Activity;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Passed to the photo picker as "PARAM_FILE_CHOOSE_INTERCEPTOR" to check or process the chosen
 * files first. Returning true lets the picker return them at once; returning false keeps the picker
 * open, and the interceptor finishes later through callback.finishWithResult.
 */
public interface FileChooseInterceptor extends Parcelable {
    boolean interceptFileChoose(Activity activity, ArrayList<String> paths, boolean original, int resultCode, FileChooseCallback callback);
}

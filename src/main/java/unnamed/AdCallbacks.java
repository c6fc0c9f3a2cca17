/*
 * Callback contract with four notifications, each pairing an int action with a string, boolean,
 * view or object payload.
 */
package unnamed;

import android.view.View;

public interface AdCallbacks {
    void notifyString(int action, String message);

    void notifyBoolean(int action, Boolean result);

    void notifyView(View view, int action);

    void notifyObject(int action, Object extra);
}

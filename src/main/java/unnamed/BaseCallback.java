/*
 * Gives ActionCallback implementers a default update that does nothing.
 */
package unnamed;

import android.content.Context;

public abstract class BaseCallback implements ActionCallback {
    @Override
    public void update(Context context, RequestData requestData, ResponseData responseData) {

    }
}

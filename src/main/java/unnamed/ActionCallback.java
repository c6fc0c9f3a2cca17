/*
 * Callback that receives the context with the request and response of one call.
 */
package unnamed;

import android.content.Context;

/**
 * Told about a request and its response (BaseCallback ignores it).
 */
public interface ActionCallback {
    void update(Context context, RequestData requestData, ResponseData responseData);
}

/*
 * Fetches a session token through BaseNetworkTask's execute. On a FetchException it reports the
 * message to the listener, if one is set, and returns null.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class SessionTokenTask extends BaseNetworkTask {

    public SessionTokenTask(Activity context) {
        super(context, 6444);

    }

    public SessionTokenTask(Fragment context) {
        super(context, 6444);

    }

    public String fetchSessionToken() {
        String sessionToken = null;
        try {
            sessionToken = execute();
        } catch (FetchException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e.getMessage());
            }
        }
        return sessionToken;
    }

}

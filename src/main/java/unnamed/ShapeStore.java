package unnamed;

import android.app.Activity;

public class ShapeStore extends ImageResultHandler {

    /**
     * 4222 is handed to the superclass unchanged.
     */
    public ShapeStore(Activity activity) {
        super(activity, 4222);
    }


    /**
     * Returns null when fetch fails, after forwarding the message to the callback if one is set.
     */
    public String fetchToken() {
        try {
            return fetch();
        } catch (FetchException ex) {
            ex.printStackTrace();
            if (callback != null) {
                callback.onError(ex.getMessage());
            }
        }

        return null;
    }

}
